/*
 * Runs population turns on the scenario that Main loads, and checks three things: growth or
 * starvation driven by a square's food, migration between squares of one civilization, and
 * disbanded units adding their personnel to a square's people. The class setup runs once and
 * builds a single game state. All tests share it, so a square one test changes stays changed for
 * the others. The count helper sums one ethnicity's people in a square; the migration and disband
 * checks compare it before and after.
 */
package game.population;

import static org.junit.Assert.*;

import game.economics.EconomicsTurn;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.Unit;
import game.libraries.general.Rand;
import game.military.lists.Units;
import game.people.Ethnicity;
import game.manager.Main;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Growth, migration and returning soldiers on the scenario rome, after the economics turn has set
 * the food aside, as in a turn.
 */
public class PopulationTurnTest
{
  /**
   * Runs once for the whole class: the seed set before Main.start makes the started game
   * repeatable, and one economics turn runs before any population turn.
   */
  @BeforeClass
  public static void economicsTurn() throws Exception
  {
    Main.read();
    Rand.setSeed(17);
    Main.start(null);
    new EconomicsTurn();
  }

  /** The people of that ethnicity in the square. */
  private static float count(Square square, Ethnicity ethnicity)
  {
    // Starting at zero means a square without that ethnicity returns 0. Elements are matched by
    // identity, and every element of that ethnicity is added.
    float count = 0;
    for (Iterator i = square.getPopulationData().populationIterator(); i.hasNext();) {
      PopulationElement element = (PopulationElement) i.next();
      if (element.getEthnicity() == ethnicity) count += element.getPopulation();
    }
    return count;
  }

  @Test
  public void peopleGrowWithFoodAndStarveWithout()
  {
    Square fed = Coordinator.getSquare("Roma"), starved = Coordinator.getSquare(2, 2);
    float fedBefore = fed.getPopulation(), starvedBefore = starved.getPopulation();
    // Forces the two extremes before the turn: Roma gets far more food than it can eat, and square
    // (2,2) gets none.
    fed.getSquareEconomy().getInfrastructureHere("food for people").setValue(1e9f);
    starved.getSquareEconomy().getInfrastructureHere("food for people").setValue(0);
    // Reseeding makes the random parts of PopulationTurn repeat whatever the earlier tests drew.
    Rand.setSeed(17);
    new PopulationTurn();
    // 4% at most, less a thousand emigrants at most, and some immigrants
    assertTrue(fed.getPopulation() + " after " + fedBefore, fed.getPopulation() > 1.02f * fedBefore);
    assertTrue(fed.getPopulation() + " after " + fedBefore, fed.getPopulation() < 1.04f * fedBefore + 5000);
    // nearly all die: 4% stay, and a few thousand may come
    assertTrue(starved.getPopulation() + " after " + starvedBefore, starved.getPopulation() < 0.2f * starvedBefore);
    assertTrue(starved.getPopulation() > 0);
  }

  @Test
  public void migrantsLeaveForTheTarget()
  {
    // The seed fixes which target each Migration picks, so the same origin is found on every run.
    Rand.setSeed(23);
    for (Iterator i = Coordinator.mapIterator(); i.hasNext();) {
      Square square = (Square) i.next();
      // Squares that are missing, unowned or empty cannot send migrants and are passed over.
      if (square == null || square.getCivilization() == null || !square.getPopulationData().isPopulated()) continue;
      Migration migration = new Migration(square);
      Square target = migration.getTarget();
      // Only the first origin whose target is peopled is tested; the return ends the loop there,
      // and the fail below is reached only if no such pair exists.
      if (target == null || !target.getPopulationData().isPopulated()) continue;
      assertSame(square.getCivilization(), target.getCivilization());
      // the first group larger than 500 sends 500
      Ethnicity ethnicity = ((PopulationElement) square.getPopulationData().populationIterator().next()).getEthnicity();
      float from = square.getPopulation(), to = target.getPopulation(), group = count(target, ethnicity);
      migration.carryOut();
      // The tolerance absorbs float rounding on large sums. For example, an origin of 30000 must
      // end at 29500.
      assertEquals(from - 500, square.getPopulation(), 1e-2);
      assertEquals(to + 500, target.getPopulation(), 1e-2);
      assertEquals(group + 500, count(target, ethnicity), 1e-2);
      return;
    }
    fail("no migration between peopled squares");
  }

  @Test
  public void disbandedSoldiersJoinTheirPeople()
  {
    Square roma = Coordinator.getSquare("Roma");
    Unit unit = null;
    // Keeps the last unit whose command stands on Roma; unit stays null if there is none.
    for (Iterator i = Units.iterator(); i.hasNext();) {
      Unit next = (Unit) i.next();
      if (next.getCommand().getSquare() == roma) unit = next;
    }
    Ethnicity romans = Ethnicity.get("Romans"), carthaginians = Ethnicity.get("Carthaginians");
    float total = roma.getPopulation(), punic = count(roma, carthaginians), roman = count(roma, romans);
    // Changing the unit's ethnicity before disbanding sends its people into the Carthaginian
    // group, so the Roman count must stay the same.
    unit.setEthnicity("Carthaginians");
    // Only the part not lost to the civilization's dispersal comes back. For example, 500
    // personnel with dispersal 0.2 return 400 people.
    float returned = unit.getPersonnel() * (1 - unit.getCivilization().getDispersal());
    assertTrue(returned > 0);
    unit.disband();
    assertEquals(total + returned, roma.getPopulation(), 1e-1);
    assertEquals(punic + returned, count(roma, carthaginians), 1e-1);
    assertEquals(roman, count(roma, romans), 1e-1);
    // The returned people join an existing group or form one, and Roma ends with exactly two
    // population entries.
    assertEquals(2, roma.getPopulationData().size());
  }
}
