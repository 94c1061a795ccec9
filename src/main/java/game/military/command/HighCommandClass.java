package game.military.command;

import game.ai.HighCommandPlan;
import game.ai.MilitaryAI;
import game.ai.MilitaryAttitude;
import game.interfaces.Civilization;
import game.interfaces.HighCommand;
import game.interfaces.TaskForce;

/**
 * The top of a civilization's command tree: it holds the civilization's task forces, numbers new
 * ones, and keeps the military AI whose attitudes give them orders.
 */
public class HighCommandClass extends AbstractCommand implements HighCommand {
  private Civilization civilization;
  private MilitaryAI militaryAI = new MilitaryAI();
  private int taskForces = 0;

  public void setCivilization(Civilization civilization) {
    this.civilization = civilization;
  }

  public Civilization getCivilization() { return civilization; }

  public HighCommand getHighCommand() { return this; }

  public MilitaryAI getMilitaryAI() { return militaryAI; }

  public void addPlan(HighCommandPlan plan) { militaryAI.addPlan(plan); }

  public String getTaskForceNumber() { return "Task force " + (++taskForces); }

  protected String createName() { return "High command of " + civilization; }

  /** A task force given in the scenario. */
  public void addTaskForce(TaskForceCommand taskForce) {
    taskForce.setSuperior(this);
    addSubCommand(taskForce);
  }

  public MilitaryAttitude getAttitude(TaskForce taskForce) {
    return militaryAI.getAttitude(taskForce);
  }

  /** Removes its task forces and stops the attitudes of its AI. */
  public void remove() {
    super.remove();
    militaryAI.remove();
  }
}
