package game.military;

import game.interfaces.Civilization;
import game.libraries.general.Rand;
import game.libraries.output.Output;

import java.util.HashMap;

/** 
 * Provides some functionality for the military turns of different civilizations.<p>
 */

public class MilitaryTurn {
	/**
	 * The map is static and shared, so creating a new MilitaryTurn resets the multipliers for all
	 * civilizations.
	 */
	private static HashMap civMap = new HashMap();
	
	/** 
	 * <p>Define an object of type MilitaryTurn</p>
	 */
	
	public MilitaryTurn() {
		civMap.clear();
	}
	
	/** 
	* Get an output multiplier for a civilization, created on first request.
	* 
	*/
	
	public static float getMultiplier(Civilization civ) {
		Float stored = (Float) civMap.get(civ);
		float retVal = 1.0f;
		if (stored == null) {
			// The first request fixes the civilization's multiplier for the rest of the turn.
			retVal = newMultiplier();
			Output.combat.println("-- Initializing global multiplier for " + civ + " to " + retVal + " --");
			civMap.put(civ, new Float(retVal)); // set additional multiplier.
		}
		else
			retVal = stored.floatValue();
		
		return retVal;
	}
			
	public static float newMultiplier() {
		// The result lies in [0.5, 1.5).
		return 0.5f + Rand.nextFloat();
	}
}
