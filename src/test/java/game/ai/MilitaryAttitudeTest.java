package game.ai;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.military.ElementArchetype;
import game.military.UnitArchetype;
import game.military.command.TaskForceCommand;
import game.military.lists.Units;
import game.movement.Destination;
import game.movement.orders.DisbandOrder;
import game.technology.Requirement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A military attitude that weighs disbanding: a task force with no enemy about disbands on a
 * square of its own civilization, but not on an empty square that nobody owns. Also the plans to
 * take a square, with the resources they weigh.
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

  /** The resources of a square without troops hold no command, and neither does their copy. */
  @Test
  public void anEmptySquareIsSimulatedWithoutCommand() {
    Square empty = Coordinator.getSquare(0, 4);
    assertNull(Units.getSquareData(empty));
    assertNull(new CommandResources(empty).getSimulationData().getCommand());
  }

  /**
   * When no unit the civilization can build gives what taking a square needs, the reinforcements
   * cost more than the square is worth, so the plan is weighed on the force alone.
   */
  @Test
  public void reinforcementsNoneCanBuildAreNotWeighed() {
    Requirement unknown = new Requirement();
    unknown.setTechnology("Unknown");
    unknown.setKnowledge(1);
    String[] units = {"Spearman", "Archer", "Horseman", "Trireme", "Legion"};
    for (int i = 0; i < units.length; i++)
      ((ElementArchetype) UnitArchetype.get(units[i]).getElements().next()).addRequirement(unknown);
    RomeScenario.civ("Gauls").getAI().initialize();
    TaskForce warband = RomeScenario.taskForce("Gauls", "Warband");
    TakeSquarePlan plan = new TakeSquarePlan(new CommandResources(warband.simulateCommand(null), 0),
                                             new Destination(Coordinator.getSquare("Roma")), 1);
    try {
      plan.simulate();
      assertFalse(plan.getSuccess().succeeded());
    } finally {
      unknown.setKnowledge(0);
    }
  }
}
