/*
 * Checks when Civilizations.gameEnded becomes true in the scenario rome, loaded with seed 37: when
 * Rome holds Carthago, and when TurnId reaches 250.
 */
package game.events;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.government.Civilizations;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.manager.TurnId;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The end of the game: Rome's victory when it holds Carthago, and the scenario's own end in the
 * year 250.
 */
public class VictoryTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(37);
  }

  @Test
  public void victoriesEndTheGame() {
    assertFalse(Civilizations.gameEnded());
    Square carthago = Coordinator.getSquare("Carthago");
    carthago.setCivilization(RomeScenario.civ("Rome"));
    assertTrue(Civilizations.gameEnded());
    // Handing Carthago back ends the victory, so the ending is worked out from the current owner.
    carthago.setCivilization(RomeScenario.civ("Carthage"));
    assertFalse(Civilizations.gameEnded());

    // Forty-nine steps of 5 reach 245, which is not yet the end. The fiftieth step reaches 250 and
    // ends the game.
    for (int year = 0; year < 245; year += 5)
      TurnId.increment(5);
    assertFalse(Civilizations.gameEnded());
    TurnId.increment(5);
    assertTrue(Civilizations.gameEnded());
  }
}
