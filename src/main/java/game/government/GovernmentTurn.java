/*
 * The government phase of a turn, done in the constructor: each civilization's government works
 * out its profile from its people and its ruler, adopts the negotiated profile, and builds what
 * its production queue can afford.
 */
package game.government;

import game.interfaces.Civilization;
import game.interfaces.Government;

import java.util.Iterator;

public class GovernmentTurn
{
    public GovernmentTurn()
    {
        for (Iterator iterator = Civilizations.iterator(); iterator.hasNext();)
        {
            Government government = ((Civilization) iterator.next()).getGovernment();
            government.initGovernmentProfile();
            government.updateCurrentProfile();
            government.productionCycle();
        }
    }
}
