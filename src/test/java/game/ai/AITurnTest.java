package game.ai;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.government.CivilizationClass;
import game.government.administration.GovernmentProfile;
import game.interfaces.Civilization;
import game.interfaces.Government;
import game.interfaces.TaskForce;
import game.military.lists.Units;
import game.player.Player;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The AI phase of the turn: the computer gives each of its task forces an order, unless orders
 * are switched off (-no); the player's task forces are left to the player.
 */
public class AITurnTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(17);
  }

  @Test
  public void theComputerOrdersItsTaskForcesWhenOrdersAreAllowed() {
    CivilizationClass rome = (CivilizationClass) RomeScenario.civ("Rome");
    Player.setCivilization(rome);
    rome.setPlayerAI();

    Units.allowOrders = false;
    new AITurn();
    assertEquals(0, withOrders(RomeScenario.civ("Carthage")));
    assertEquals(0, withOrders(RomeScenario.civ("Gauls")));

    Units.allowOrders = true;
    new AITurn();
    assertEquals(2, withOrders(RomeScenario.civ("Carthage")));
    assertEquals(1, withOrders(RomeScenario.civ("Gauls")));
    assertEquals(0, withOrders(rome));
  }

  /**
   * The policy search leaves the government profile as the ruler's preferences give it, both
   * after changes it turns down and after a proposal that the ruler does not adopt.
   */
  @Test
  public void policiesNotAdoptedLeaveNoTraceInTheGovernmentProfile() {
    Civilization rome = RomeScenario.civ("Rome");
    Government government = rome.getGovernment();
    government.initGovernmentProfile();
    new PoliciesAI(rome).adjustPolicies();
    assertProfileFromPreferences(government);
    new PoliciesAI(rome).proposePolicies();
    assertProfileFromPreferences(government);
  }

  private static void assertProfileFromPreferences(Government government) {
    GovernmentProfile left = government.getFutureGovernmentProfile();
    government.initGovernmentProfile();
    GovernmentProfile made = government.getFutureGovernmentProfile();
    assertEquals(made.getTaxRate(), left.getTaxRate(), 1e-4);
  }

  /** The number of the civilization's task forces that have an order. */
  private static int withOrders(Civilization civ) {
    int count = 0;
    for (Iterator i = civ.getHighCommand().taskForceIterator(); i.hasNext();)
      if (((TaskForce) i.next()).hasOrders())
        count++;
    return count;
  }
}
