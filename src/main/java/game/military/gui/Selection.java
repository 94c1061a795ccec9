package game.military.gui;

import game.interfaces.TaskForce;
import game.interfaces.Unit;

/**
 * The task force and the unit that the player has selected.
 */
public class Selection {
	private static TaskForce taskForce = null;
	private static Unit unit = null;

	public static TaskForce getTaskForce() { return taskForce; }
	public static Unit getUnit() { return unit; }

	/** Selects a task force, and none of its units. */
	public static void setTaskForce(TaskForce selected) {
		taskForce = selected;
		unit = null;
	}

	/** Selects a unit and its task force. */
	public static void setUnit(Unit selected) {
		unit = selected;
		taskForce = selected.getCommand();
	}
}
