/*
 * Builds the cell tree for one map square by stacking one CivilizationCell per civilization found
 * in the square's unit data, top to bottom. With no square, or no data for it, the cell keeps no
 * children and takes a default size from the task force frame.
 */
package game.military.gui;

import game.gui.TaskForceFrame;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.military.lists.CivilizationData;
import game.military.lists.SquareData;
import game.military.lists.Units;

import java.awt.Dimension;
import java.util.Iterator;

/**
 * An Entity that manages a square, made of CivilizationCells and TaskForce
 * cells.
 *
 */
public class SquareCell
	extends AbstractArmyCell {

	private static SquareCell instance = null;

	public static SquareCell getInstance(Square s) {
		return new SquareCell(s);
	}

	private Square square;

	private SquareCell(Square s) {
		super(null, 0, 0);
		square = s;
		// A null argument falls back to the square currently selected elsewhere in the game.
		if (square == null) square = Coordinator.getSelectedSquare();
		int y0 = 10;
		int maxWidth = 0;
		Dimension dimension = TaskForceFrame.getDimension();
		// Row width limit passed to each CivilizationCell, and the default width when there is
		// nothing to show.
		int width = dimension.width + 70;
		int height = dimension.height;
		if (square == null) {
			// dummy square!
			setWidth(width);
			setHeight(height);
			return;
		}

		SquareData data = Units.getSquareData(square);
		if (data == null) {
			// dummy square!
			setWidth(width);
			setHeight(height);
			return;
		}
		Iterator it = data.iterator();
		while (it.hasNext()) {
			CivilizationData c = (CivilizationData) it.next();
			CivilizationCell ac = new CivilizationCell(c, width, 0, y0);
			add(ac);
			if (maxWidth < ac.getWidth())
				maxWidth = ac.getWidth();
			// Rows start at y 10 and are separated by ROW_GAP; two civilizations 109 and 218 high
			// give y0 of 124, then 347, which becomes the height.
			y0 += ac.getHeight() + CivilizationCell.ROW_GAP;
		}
		setWidth(maxWidth);
		setHeight(y0);
	}

	/**
	 * Returns the square.
	 * @return Square
	 */
	public Square getSquare() {
		return square;
	}

	public Dimension getSize() {
		return new Dimension(getWidth(), getHeight());
	}

}
