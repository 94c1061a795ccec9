package game.military;

import game.interfaces.Unit;

import java.util.Iterator;

/**
 * This class implements movement data for units and can be used in the movement libraries
 */

public class MovementData implements MovementElement {
	/**
	 * This is the starting value for the minimum. A unit with no elements reports 10000.
	 */
	private static float MUCH = 10000;

	private UnitClass unit;
	
	/*
	* Define object of type MovementData given a unit
	*
	*/
	
	public MovementData(Unit unit) {
		this.unit = (UnitClass) unit;
	}

	/**
	 * Get the lowest movement capability of elements in a unit
	 *
	 */
	
	public float getMovement() {
		float movement = MUCH;
		float temp;
		Element e;
		Iterator it = unit.listElements();
		
		while (it.hasNext()) {
			e = (Element) it.next();
			temp = e.getMovement();
			if (temp < movement)
				movement = temp;
		}
		return movement;
	}
}
