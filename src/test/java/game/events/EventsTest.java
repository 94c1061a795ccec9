/*
 * Checks the turn and year events of the scenario rome, loaded with seed 29 and bulletins shown as
 * windows. The test calls Events.checkEvents again and again while it advances TurnId. After each
 * call it reads the bulletin windows open through BulletinWindows. An event must fire only once,
 * and its bulletins appear one after another as each is closed.
 */
package game.events;

import static org.junit.Assert.*;

import game.economics.Economy;
import game.economics.orders.GovtEconOrder;
import game.geography.RomeScenario;
import game.gui.GameSettingsDialog;
import game.manager.TurnId;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scenario's turn and year events: each fires once, on its turn or year, showing its
 * bulletins one after the other and giving its production orders.
 */
public class EventsTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(29);
    GameSettingsDialog.showBulletins = true;
  }

  @Test
  public void eventsFireOnTheirTurnOrYearWithTheirBulletins() throws Exception {
    assertTrue(TurnId.isTurn(1));
    Events.checkEvents();
    List open = BulletinWindows.open();
    assertEquals(1, open.size());
    assertTrue(((String) open.get(0)).startsWith("The First Punic War: Rome has united central Italy."));
    // Closing the first bulletin brings up the event's second one.
    BulletinWindows.closeAll();
    assertEquals(Arrays.asList(new String[] {"The First Punic War: Guard your cities, keep your "
      + "people fed, and take Carthago to win the war."}), BulletinWindows.open());
    BulletinWindows.closeAll();

    // A second check on the same turn shows nothing, so the event does not fire twice.
    Events.checkEvents();
    TurnId.increment(5);
    Events.checkEvents();
    assertEquals(0, BulletinWindows.open().size());

    Economy carthage = RomeScenario.civ("Carthage").getGovernment().getEconomy();
    assertNull(carthage.getGovtEconOrders().getGovtEconOrder("Trireme"));
    // Ten more after turn 1, and Carthage's event adds a Trireme order at level 0.1 and an Army
    // Supplies order.
    TurnId.increment(5);
    Events.checkEvents();
    assertEquals(Arrays.asList(new String[] {"Carthage arms: The Council of Carthage hires "
      + "soldiers and builds ships."}), BulletinWindows.open());
    GovtEconOrder ships = carthage.getGovtEconOrders().getGovtEconOrder("Trireme");
    assertNotNull(ships);
    assertEquals(0.1f, ships.getLevel(), 0f);
    assertNotNull(carthage.getGovtEconOrders().getGovtEconOrder("Army Supplies"));
    BulletinWindows.closeAll();
  }
}
