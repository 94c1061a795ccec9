package game.military.gui;

import game.interfaces.Command;
import game.libraries.general.DummyIterator;
import game.military.CombatData;
import game.military.lists.CivilizationData;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Iterator;

/**
 * Partial implementation of MilitaryCell, holding the Command it belongs to.
 * It does nothing yet for selecting task forces or units.
 *
 */
public abstract class AbstractMilitaryCell
	implements MilitaryCell {

	/**
	 * Width and height stay zero until set, so contains() is false for every point until then.
	 */
	private int width = 0;
	private int height = 0;
	private int relativeX;
	private int relativeY;

	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#getImage()
	 */
	abstract public Image getImage();

	private Command command;

	/**
	 * Build an army panel
	 * @param m the command managing this entity
	 */
	public AbstractMilitaryCell(
		Command m,
		int rx,
		int ry) {
		command = m;
		relativeX = rx;
		relativeY = ry;
	}

	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#contains(int, int)
	 */
	public boolean contains(int x, int y) {
		// Bounds are half-open: a point at exactly width or height lies outside.
		return (x >= 0 && x < width && y >= 0 && y < height);
	}

	protected BufferedImage getBufferedImage() {
		// Throws IllegalArgumentException if width or height is still zero or negative, so size
		// must be set before getImage runs.
		return new BufferedImage(
			getWidth(),
			getHeight(),
			BufferedImage.TYPE_INT_ARGB_PRE);
	}

	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#getCommand()
	 */
	public Command getCommand() {
		return command;
	}

	/**
	 * Returns the width.
	 * @return int
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets the width.
	 */
	public void setWidth(int width) {
		// With a command, width is never set below the power circle length plus a 10-pixel margin;
		// with a null command the value is taken as given.
		if (command != null && 
			width < getPowerLength() + 10) this.width = getPowerLength() + 10; 
			else
		this.width = width;
	}

	/**
	 * Returns the height.
	 * @return int
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Sets the height.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Returns the relativeX.
	 * @return int
	 */
	public int getRelativeX() {
		return relativeX;
	}

	/**
	 * Returns the relativeY.
	 * @return int
	 */
	public int getRelativeY() {
		return relativeY;
	}

	/**
	 * Sets the relativeX.
	 * @param relativeX The relativeX to set
	 */
	public void setRelativeX(int relativeX) {
		this.relativeX = relativeX;
	}

	/**
	 * Sets the relativeY.
	 * @param relativeY The relativeY to set
	 */
	public void setRelativeY(int relativeY) {
		this.relativeY = relativeY;
	}
	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#selectTaskForce(int, int)
	 */
	public boolean selectTaskForce(int x, int y) {
		return false;
	}

	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#selectUnit(int, int)
	 */
	public boolean selectUnit(int x, int y) {
		return false;
	}

	/* (non-Javadoc)
	 * @see game.military.gui.MilitaryCell#iterator()
	 */
	public Iterator iterator() {
		return new DummyIterator();
	}

	protected int getPowerLength() {
		// Requires a non-null command; cells built with a null command must not call this.
		return getPowerLength(getCommand().getCombatData());
	}
	protected int getPowerLength(CombatData combatData) {
		// Length grows with the square root of attack strength, e.g. strength 100 with factor 1
		// gives (int)(1.5*10*1) = 15.
		double sqrt = Math.sqrt(combatData.getAttackStrength());
		return (int)(1.5 * sqrt * CivilizationData.getPowerCircleFactor());
	}
	
}
