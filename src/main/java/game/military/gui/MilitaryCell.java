package game.military.gui;

import java.awt.Image;

/**
 * A rectangle of the task force frame that draws military forces and selects them when clicked.
 * Coordinates given to it are relative to its own top left corner.
 */
public interface MilitaryCell {
	public Image getImage();
	/** Position of the cell in the cell that holds it. */
	public int getRelativeX();
	public int getRelativeY();
	/** @return true if the point selected a task force. */
	public boolean selectTaskForce(int x, int y);
	/** @return true if the point selected a unit. */
	public boolean selectUnit(int x, int y);
}
