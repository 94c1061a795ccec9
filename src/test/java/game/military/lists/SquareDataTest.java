package game.military.lists;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The per-square view of the task forces (Units.mapUnitsToSquares and SquareData): who stands
 * where, who is an enemy there, battles, and who takes a square held by one civilization alone.
 */
public class SquareDataTest {
  static Civilization rome, carthage, gauls;

  @BeforeClass
  public static void load() {
    RomeScenario.load(5);
    rome = RomeScenario.civ("Rome");
    carthage = RomeScenario.civ("Carthage");
    gauls = RomeScenario.civ("Gauls");
  }

  /**
   * Rome is at war with the Gauls and at peace with Carthage; a force that moves in is seen once
   * the view is rebuilt, and two enemies on one square meet in battle.
   */
  @Test
  public void theViewFindsForcesEnemiesAndEncounters() {
    Square roma = Coordinator.getSquare("Roma");
    assertTrue(Units.hasUnit(roma, rome));
    assertEquals(1, Units.getNumberOfCivilizations(roma));
    assertTrue(Units.hasEnemy(roma, gauls));
    assertFalse(Units.hasEnemy(roma, carthage));
    assertFalse(Units.hasEnemy(roma, rome));
    assertFalse(Units.hasEnemy(Coordinator.getSquare(0, 0), gauls));
    assertNull(Units.getLandEncounter(roma));

    Square capua = Coordinator.getSquare("Capua");
    RomeScenario.taskForce("Gauls", "Warband").setSquare(capua);
    Units.mapUnitsToSquares();
    assertEquals(2, Units.getNumberOfCivilizations(capua));
    assertFalse(Units.hasUnit(Coordinator.getSquare("Alesia"), gauls));
    Units.Encounter encounter = Units.getLandEncounter(capua);
    assertNotNull(encounter);
    assertTrue(encounter.tf0.size() > 0 && encounter.tf1.size() > 0);
  }

  /**
   * A force alone on a peopled square takes it when the square has no owner or its owner is an
   * enemy, and leaves it to an owner at peace.
   */
  @Test
  public void aLoneForceTakesAnUnownedOrEnemySquare() {
    Square unowned = Coordinator.getSquare(4, 2), roman = Coordinator.getSquare(5, 4),
      peaceful = Coordinator.getSquare(6, 4);
    unowned.setCivilization(null);
    assertNull(unowned.getCivilization());
    assertTrue(unowned.getPopulation() >= 1);
    TaskForce warband = RomeScenario.taskForce("Gauls", "Warband");
    warband.setSquare(unowned);
    RomeScenario.taskForce("Carthage", "Sacred Band").setSquare(peaceful);
    Units.mapUnitsToSquares();
    assertSame(gauls, unowned.getCivilization());
    assertSame(rome, peaceful.getCivilization());

    warband.setSquare(roman);
    Units.mapUnitsToSquares();
    assertSame(gauls, roman.getCivilization());
  }
}
