/*
 * The support that a social group gives to each regime: a Distribution with the Regime as key.
 * Support added twice for one regime adds up; normalize scales the supports to a total of 1. The
 * iterator gives Map.Entry elements: the Regime as key and its support as a Float value, in the
 * order the regimes were added.
 */
package game.government;

import game.libraries.general.Distribution;

public class CivilizationRegimes extends Distribution
{
    public void addSupport(Regime regime, float support)
    {
        addData(regime, support);
    }
}
