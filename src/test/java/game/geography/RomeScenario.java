package game.geography;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.TaskForce;
import game.libraries.general.Rand;
import game.manager.Main;

import java.util.Iterator;

/**
 * Starts the scenario "rome" through game.manager.Main, with the computer playing every
 * civilization ("Computer only") and the random generator seeded.
 */
public class RomeScenario {
  public static void load(int seed) throws Exception {
    Main.read();
    Rand.setSeed(seed);
    Main.start(null);
  }

  public static Civilization civ(String name) {
    return Coordinator.getCivilization(name);
  }

  /** The task force of that name, or null. */
  public static TaskForce taskForce(String civilization, String name) {
    Iterator i = civ(civilization).getHighCommand().taskForceIterator();
    while (i.hasNext()) {
      TaskForce taskForce = (TaskForce) i.next();
      if (taskForce.getName().equals(name))
        return taskForce;
    }
    return null;
  }
}
