package game.technology;

import static org.junit.Assert.*;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Technologies;
import game.libraries.general.Rand;
import game.military.WallArchetype;
import game.manager.Main;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Research and the quantities that follow it, for Rome in the scenario rome.
 */
public class TechnologyTurnTest
{
private static Civilization rome;
private static Technologies technologies;

@BeforeClass
public static void load() throws Exception
  {
  Main.read();
  Rand.setSeed(9);
  Main.start(null);
  rome = Coordinator.getCivilization("Rome");
  technologies = rome.getTechnologies();
  }

/** The level one turn's research points give, as the scenario's growth figures say. */
private static float nextLevel(String name,float level,float points)
  {
  TechnologyData data = TechnologyData.get(name);
  return level+(float)Math.pow(points,GlobalData.getDiminishingReturns()*data.getDiminishingReturns())
    *GlobalData.getGrowthRate()*data.getGrowthRate()/(1f+GlobalData.getUpkeep()*data.getUpkeep()*level);
  }

@Test
public void researchRaisesKnowledgeAndHelpersActivateTechnologies()
  {
  float tactics = technologies.getKnowledge("Tactics");
  float masonry = technologies.getKnowledge("Masonry");

  // Combat gives Tactics 0.7 of its points; Iron Working, inactive, gets nothing
  technologies.addToResearch("Combat",10f,"Combat");
  new TechnologyTurn();
  assertEquals(nextLevel("Tactics",tactics,7f),technologies.getKnowledge("Tactics"),1e-5);
  assertTrue(technologies.getKnowledge("Tactics")>tactics);
  assertEquals("no research, no change",masonry,technologies.getKnowledge("Masonry"),0);
  assertEquals("Iron Working waits for its helper",0f,technologies.getKnowledge("Iron Working"),0);

  // Bronze Working, 1, is above its requirement 0.5: Iron Working opens on the next turn, then learns
  new TechnologyTurn();
  technologies.addToResearch("Combat",10f,"Combat");
  new TechnologyTurn();
  assertTrue(technologies.getKnowledge("Iron Working")>0);
  }

@Test
public void aHelperBelowItsRequirementNeitherOpensNorSlowsATechnology()
  {
  // new levels: Bronze Working at its start level 0, below the 0.5 Iron Working requires of it
  TechnologiesImplementation gallic = new TechnologiesImplementation(Coordinator.getCivilization("Gauls").getAI());
  gallic.calculateNewLevels();
  gallic.calculateNewLevels();
  assertFalse(gallic.isActive("Iron Working"));

  // opened all the same, it learns as if it had no helper
  gallic.setActive("Iron Working",true);
  gallic.addToResearch("Combat",10f,"Combat");
  gallic.calculateNewLevels();
  assertEquals(nextLevel("Iron Working",0f,3f),gallic.getKnowledge("Iron Working"),1e-5);
  }

@Test
public void parameterLevelsFollowKnowledge()
  {
  // Roman camp: a Wooden fort (defense 1.5, health 100) given its own defense 2 + 0.5 Tactics
  WallArchetype camp = WallArchetype.get("Roman camp");
  ParameterLevel defense = camp.getDefenseLevel(rome);
  assertEquals(2f+0.5f*technologies.getKnowledge("Tactics"),defense.getLevel(),1e-5);
  assertEquals(100f,camp.getHealthLevel(rome).getLevel(),0);
  technologies.setKnowledge("Tactics",3f);
  assertEquals(3.5f,defense.getLevel(),1e-5);

  // a merge takes the other's base level if it has one, and its weight for a technology
  Parameter parameter = new Parameter(camp.getDefenseStrength());
  Parameter.TechnologyWeights masonry = new Parameter.TechnologyWeights();
  masonry.name = "Masonry";
  Parameter.TechnologyWeights tactics = new Parameter.TechnologyWeights();
  tactics.name = "Tactics";
  tactics.weight = 2f;
  Parameter other = new Parameter();
  other.addTechnology(masonry);
  other.addTechnology(tactics);
  parameter.merge(other);
  technologies.setKnowledge("Masonry",0.5f);
  assertEquals(2f+2f*3f+0.5f,new ParameterLevel(parameter,technologies).getLevel(),1e-5);
  assertEquals("the model is left as it was",3.5f,defense.getLevel(),1e-5);
  }
}
