package game.military;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Administration;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The unit types of the base data and of the scenario: lookup, where a civilization can
 * raise them given the technologies their elements require, and the units they make.
 */
public class UnitArchetypeTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(3);
  }

  private static Administration province(String square) {
    return Coordinator.getSquare(square).getAdministration().getSuperior();
  }

  /**
   * Legionaries require Bronze Working at level 1: Rome (1) raises legions at Latium's capital,
   * the Gauls (0.8) nowhere, though they raise spearmen; ships are raised at the port.
   */
  @Test
  public void archetypesAreRaisedWhereTheirRequirementsAreMet() {
    UnitArchetype legion = UnitArchetype.get("Legion");
    UnitArchetype spearman = UnitArchetype.get("Spearman");
    assertNotNull(legion);
    assertNotNull(spearman);
    assertNull(UnitArchetype.get("Catapult"));

    Square roma = Coordinator.getSquare("Roma");
    assertSame(roma, legion.buildSquare(province("Roma")));
    assertNull(legion.buildSquare(province("Alesia")));
    assertSame(Coordinator.getSquare("Alesia"), spearman.buildSquare(province("Alesia")));
    assertSame(Coordinator.getSquare("Carthago"),
               UnitArchetype.get("Trireme").buildSquare(province("Carthago")));
    assertEquals("Militia", UnitArchetype.getRiotUnit(RomeScenario.civ("Rome")));
  }

  /**
   * A unit made for a civilization and a square comes in a new task force of its high command on
   * that square, with the men of its elements; one made for a task force joins it.
   */
  @Test
  public void createInstanceMakesUnitsInTaskForces() {
    Civilization rome = RomeScenario.civ("Rome");
    Square tarquinii = Coordinator.getSquare("Tarquinii");
    int forces = rome.getHighCommand().getNumberOfSubCommands();
    Unit legion = (Unit) UnitArchetype.get("Legion").createInstance(rome, tarquinii);
    TaskForce taskForce = legion.getCommand();
    assertEquals(forces + 1, rome.getHighCommand().getNumberOfSubCommands());
    assertSame(rome, taskForce.getCivilization());
    assertSame(tarquinii, taskForce.getSquare());
    assertEquals(500f, legion.getPersonnel(), 0.01f);

    Unit archer = (Unit) UnitArchetype.get("Archer").createInstance(taskForce);
    assertSame(taskForce, archer.getCommand());
    assertEquals(900f, taskForce.getPersonnel(), 0.01f);
  }
}
