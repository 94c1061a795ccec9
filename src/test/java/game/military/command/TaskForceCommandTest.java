package game.military.command;

import static org.junit.Assert.*;

import game.interfaces.TaskForce;

import org.junit.Test;

/**
 * The reinforcement links of a task force: the forces sent to join it head for it, and they are
 * let go when it is removed.
 */
public class TaskForceCommandTest {
  @Test
  public void removingAForceLetsGoTheTaskForcesOfAnArmySentToIt() {
    TaskForceCommand force = new TaskForceCommand();
    SimulatedCommand army = new SimulatedCommand(null);
    TaskForce sent = (TaskForce) army.newSubCommand();
    force.dispatchReinforcement(army, null);
    assertSame(force, sent.getTarget());
    force.remove();
    assertNull(sent.getTarget());
  }
}
