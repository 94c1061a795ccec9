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
 * The per-square view of the task forces (Units.mapUnitsToSquares and SquareData): who takes a
 * square held by one civilization alone.
 */
public class SquareDataTest {
  static Civilization rome, gauls;

  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(5);
    rome = RomeScenario.civ("Rome");
    gauls = RomeScenario.civ("Gauls");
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

  /** A selected square with no task force or wall on it has nothing to merge. */
  @Test
  public void nothingMergesOnASquareWithoutForces() {
    Square sea = Coordinator.getSquare(8, 3);
    Units.mapUnitsToSquares();
    assertNull(Units.getSquareData(sea));
    Coordinator.setSelectedSquare(sea);
    assertFalse(Units.mergeable(rome));
  }
}
