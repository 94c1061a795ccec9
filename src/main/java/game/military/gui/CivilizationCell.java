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
		int h = 0;
		OneRowCell first = new OneRowCell(width, 0, currentHeight);
		add(first);
		Iterator it = d.iterator();
		while (it.hasNext()) {
			TaskForce s = (TaskForce) it.next();
			// Walks the chain of carried task forces so each one gets its own slot in the rows.
			while (s != null) {
				boolean added = first.addToRow(s);
				// When the row is full, open a new row one ROW_SPACING lower and place the task
				// force there.
				if (!added) {
					currentHeight += ROW_SPACING;
					if (h < first.getWidth()) h = first.getWidth();
					first = new OneRowCell(width, 0, currentHeight);
					add(first);
					first.addToRow(s);
				}
				if (h < first.getWidth()) h = first.getWidth();
				s = s.carriedTaskForce();
			}
		}
		setWidth(h);
		// Counts the last row, so one row gives a height of 109.
		setHeight(currentHeight + ROW_SPACING);
	}
	
}
