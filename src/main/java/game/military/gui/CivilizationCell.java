package game.military.gui;

import game.interfaces.TaskForce;
import game.military.lists.CivilizationData;

import java.util.Iterator;

/**
 * 
 * A set of cells with units that belong to a civilization. They are coded in rows
 * inside one unique cell
 *
 */
public class CivilizationCell extends AbstractArmyCell {
	
	protected static final int ROW_GAP = 5;
	/**
	 * Every row is given this fixed height, whatever its contents.
	 */
	private static final int ROW_SPACING = 109;

	/**
	 * @param d the civilization data
	 * @param width width of this area
	 */
	public CivilizationCell(
		CivilizationData d,
		int width,
		int x,
		int y) {
		// No command, so setWidth applies no power-length minimum here.
		super(null, x, y);
		int currentHeight = 0;
		int maxWidth = 0;
		OneRowCell row = new OneRowCell(width, 0, currentHeight);
		add(row);
		Iterator it = d.iterator();
		while (it.hasNext()) {
			TaskForce taskForce = (TaskForce) it.next();
			// Walks the chain of carried task forces so each one gets its own slot in the rows.
			while (taskForce != null) {
				boolean added = row.addToRow(taskForce);
				// When the row is full, open a new row one ROW_SPACING lower and place the task
				// force there.
				if (!added) {
					currentHeight += ROW_SPACING;
					if (maxWidth < row.getWidth()) maxWidth = row.getWidth();
					row = new OneRowCell(width, 0, currentHeight);
					add(row);
					row.addToRow(taskForce);
				}
				if (maxWidth < row.getWidth()) maxWidth = row.getWidth();
				taskForce = taskForce.carriedTaskForce();
			}
		}
		setWidth(maxWidth);
		// Counts the last row, so one row gives a height of 109.
		setHeight(currentHeight + ROW_SPACING);
	}
	
}
