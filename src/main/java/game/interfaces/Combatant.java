package game.interfaces;

import game.military.CombatData;

/**Anything that fights in a battle: a unit, a list of units or a command.*/
public interface Combatant {

	/**
	 * The combat values of its units, built from their current state.
	 */
	public CombatData getCombatData();
}
