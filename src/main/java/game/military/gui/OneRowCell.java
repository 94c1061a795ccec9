package game.military.gui;

import game.interfaces.TaskForce;
import game.interfaces.Unit;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One row of task forces in the task force frame. Each task force has a slot: its image on top,
 * its units' images in a line below, and under them a bar as long as its power circle, in its
 * civilization's colour; the selected task force and unit are framed. The row is filled from the
 * left until the next slot would pass the width given.
 */
public class OneRowCell extends AbstractMilitaryCell {
	private static final int GAP = 10;
	private static final int IMAGE = 56;
	private static final int UNIT = 24;
	private static final int UNITS_Y = 60;
	private static final int BAR_Y = 88;
	private static final int HEIGHT = 100;

	private int maxWidth;
	private List taskForces = new ArrayList();
	/** Integer x where each task force's slot begins. */
	private List slots = new ArrayList();

	public OneRowCell(int width, int x, int y) {
		super(null, x, y);
		maxWidth = width;
		setWidth(GAP);
		setHeight(HEIGHT);
	}

	/** @return false, leaving the row as it was, if the task force does not fit in it. */
	public boolean addToRow(TaskForce taskForce) {
		int width = Math.max(Math.max(IMAGE, UNIT * taskForce.getNumberOfUnits()),
		                     getPowerLength(taskForce.getCombatData())) + GAP;
		if (!taskForces.isEmpty() && getWidth() + width > maxWidth)
			return false;
		taskForces.add(taskForce);
		slots.add(new Integer(getWidth()));
		setWidth(getWidth() + width);
		return true;
	}

	public Image getImage() {
		BufferedImage image = getBufferedImage();
		Graphics2D g = image.createGraphics();
		for (int i = 0; i < taskForces.size(); i++) {
			TaskForce taskForce = (TaskForce) taskForces.get(i);
			int x = slot(i);
			g.drawImage(taskForce.getImage(), x, 0, IMAGE, IMAGE, null);
			g.setColor(Color.yellow);
			if (taskForce == Selection.getTaskForce())
				g.drawRect(x, 0, IMAGE - 1, IMAGE - 1);
			Iterator units = taskForce.unitIterator();
			for (int ux = x; units.hasNext(); ux += UNIT) {
				Unit unit = (Unit) units.next();
				g.drawImage(unit.getImage(), ux, UNITS_Y, UNIT, UNIT, null);
				if (unit == Selection.getUnit())
					g.drawRect(ux, UNITS_Y, UNIT - 1, UNIT - 1);
			}
			g.setColor(taskForce.getCivilization().getColor());
			g.fillRect(x, BAR_Y, getPowerLength(taskForce.getCombatData()), 6);
		}
		g.dispose();
		return image;
	}

	private int slot(int i) { return ((Integer) slots.get(i)).intValue(); }

	/** The task force whose slot holds x, or -1. */
	private int slotAt(int x) {
		for (int i = 0; i < taskForces.size(); i++) {
			int end = (i + 1 < slots.size() ? slot(i + 1) : getWidth()) - GAP;
			if (x >= slot(i) && x < end)
				return i;
		}
		return -1;
	}

	public boolean selectTaskForce(int x, int y) {
		int i = slotAt(x);
		if (i < 0 || y < 0 || y >= IMAGE)
			return false;
		Selection.setTaskForce((TaskForce) taskForces.get(i));
		return true;
	}

	public boolean selectUnit(int x, int y) {
		int i = slotAt(x);
		if (i < 0 || y < UNITS_Y || y >= UNITS_Y + UNIT)
			return false;
		Iterator units = ((TaskForce) taskForces.get(i)).unitIterator();
		for (int k = (x - slot(i)) / UNIT; units.hasNext(); k--) {
			Unit unit = (Unit) units.next();
			if (k == 0) {
				Selection.setUnit(unit);
				return true;
			}
		}
		return false;
	}
}
