package game.ai;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.military.command.TaskForceCommand;
import game.military.lists.Units;
import game.movement.orders.DisbandOrder;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A military attitude that weighs disbanding: a task force with no enemy about disbands on a
 * square of its own civilization, but not on an empty square that nobody owns.
 */
public class MilitaryAttitudeTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(43);
  }

  @Test
  public void aQuietForceDisbandsOnlyOnItsOwnSquare() {
    Civilization gauls = RomeScenario.civ("Gauls");
    TaskForceCommand warband = (TaskForceCommand) RomeScenario.taskForce("Gauls", "Warband");
    warband.getAttitude(warband).setDisband(1);

    Square unowned = Coordinator.getSquare(4, 1);
    unowned.getPopulationData().setPopulation(0);
    assertNull(unowned.getCivilization());
    warband.setSquare(unowned);
    Units.mapUnitsToSquares();
    gauls.getAI().issueOrders();
    assertTrue(warband.hasOrders());
    assertFalse(warband.getOrder() instanceof DisbandOrder);

    warband.cancelAllOrders();
    Square gallic = Coordinator.getSquare(3, 0);
    assertSame(gauls, gallic.getCivilization());
    warband.setSquare(gallic);
    Units.mapUnitsToSquares();
    gauls.getAI().issueOrders();
    assertTrue(warband.getOrder() instanceof DisbandOrder);
  }
}
