/*
 * The support that a social group gives to each regime. Support added twice for one regime adds
 * up; normalize scales the supports to a total of 1. The iterator gives Map.Entry elements: the
 * Regime as key and its support as a Float value, in the order the regimes were added.
 */
package game.government;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CivilizationRegimes
{
    private Map supports = new LinkedHashMap();

    public void addSupport(Regime regime, float support)
    {
        Float previous = (Float) supports.get(regime);
        if (previous != null) support += previous.floatValue();
        supports.put(regime, Float.valueOf(support));
    }

    public void normalize()
    {
        float total = 0;
        for (Iterator iterator = supports.values().iterator(); iterator.hasNext();)
            total += ((Float) iterator.next()).floatValue();
        for (Iterator iterator = iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            entry.setValue(Float.valueOf(((Float) entry.getValue()).floatValue() / total));
        }
    }

    public Iterator iterator()
    {
        return supports.entrySet().iterator();
    }
}
