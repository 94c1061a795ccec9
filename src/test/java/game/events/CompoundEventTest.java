package game.events;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.gui.GameSettingsDialog;
import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The scenario's compound events: "Roman expansion" (a union: Rome has thirty squares and a
 * million and a half people) and "Fall of Carthage" (a join: Rome holds Carthago, or Carthage is
 * no more).
 */
public class CompoundEventTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(31);
    GameSettingsDialog.showBulletins = true;
    Events.checkEvents();
    BulletinWindows.closeAll();
    BulletinWindows.closeAll();
  }

  @Test
  public void aUnionNeedsAllItsPartsAndAJoinAnyOne() throws Exception {
    assertTrue(RomeScenario.civ("Rome").getGovernment().getNumberOfSquares() >= 30);
    Events.checkEvents();
    assertEquals(0, BulletinWindows.open().size());

    Square roma = Coordinator.getSquare("Roma");
    roma.getPopulationData().addPopulation(1500000f - roma.getPopulation());
    Events.checkEvents();
    assertEquals(Arrays.asList(new String[] {"A great power: Rome rules thirty squares and a "
      + "million and a half people."}), BulletinWindows.open());
    BulletinWindows.closeAll();

    Coordinator.getSquare("Carthago").setCivilization(RomeScenario.civ("Rome"));
    Events.checkEvents();
    assertTrue(BulletinWindows.open().contains("Carthago delenda est: Carthage has fallen."));
    BulletinWindows.closeAll();
  }
}
