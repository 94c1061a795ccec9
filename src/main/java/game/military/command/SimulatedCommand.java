package game.military.command;

import game.ai.MilitaryAttitude;
import game.interfaces.Army;
import game.interfaces.Civilization;
import game.interfaces.TaskForce;

/**
 * An army outside the civilization's command tree, holding copies of task forces for the AI to
 * simulate fights with. It has no high command, so its task forces stay out of the AI's books.
 */
public class SimulatedCommand extends AbstractCommand implements Army {
  private Civilization civilization;

  public SimulatedCommand(Civilization civilization) {
    this.civilization = civilization;
  }

  public Civilization getCivilization() { return civilization; }

  /** Simulated task forces act with the attitudes of their civilization. */
  public MilitaryAttitude getAttitude(TaskForce taskForce) {
    return civilization.getHighCommand().getAttitude(taskForce);
  }
}
