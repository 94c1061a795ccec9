/*
 * The economics phase of a turn: each civilization runs its economy, down to every square.
 */
package game.economics;

import game.government.CivilizationClass;
import game.government.Civilizations;

import java.util.Iterator;

public class EconomicsTurn {

	public EconomicsTurn() {
		if (!Economics.mustBeRun) return;
		for (Iterator iter = Civilizations.iterator(); iter.hasNext(); ) {
			((CivilizationClass) iter.next()).economicsTurn();
		}
	}
}
