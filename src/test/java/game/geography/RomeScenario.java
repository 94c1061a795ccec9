package game.geography;

import game.data.FileInput;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.TaskForce;
import game.libraries.general.Rand;
import game.military.lists.Units;
import game.scenarios.ScenarioFile;

import java.util.Iterator;

/**
 * Loads the scenario "rome" as game.manager.Main does, with the computer playing every
 * civilization, and seeds the random generator.
 */
public class RomeScenario {
  public static void load(int seed) {
    FileInput.read();
    new ScenarioFile().parseFile("rome");
    Coordinator.assignColors();
    Coordinator.setMapKnowledge();
    Units.mapUnitsToSquares();
    Rand.setSeed(seed);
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
