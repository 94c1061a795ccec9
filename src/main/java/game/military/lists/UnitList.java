/*
 * Holds the units of one civilization as a plain list that can stand in combat as a Combatant.
 * Combat data is built fresh from the list's current contents, and the names come from the first
 * unit's civilization. CivList also stores the civilization itself, so an empty list left after a
 * battle still knows its side.
 */
package game.military.lists;

import game.interfaces.Civilization;
import game.interfaces.Combatant;
import game.interfaces.Unit;
import game.military.CombatData;

import java.util.ArrayList;
import java.util.Iterator;

// container for all units from one civilization in a square
public class UnitList extends ArrayList implements Combatant {
    public UnitList() {
        super();
    }

    public UnitList(Unit unit) {
        super();
        add(unit);
    }

    /**
     * A new CombatData is built on every call, so it follows later changes to the list.
     */
    public CombatData getCombatData() {
        return new CombatData(this);
    }

    public boolean hasSettlers() {
        for (Iterator it = iterator(); it.hasNext();) {
            Unit unit = (Unit)it.next();
            if (unit.hasSettlers())
                return true;
        }
        return false;
    }


    // return a name (String) to identify the object
    public String toString() {
        String ret = "";
        for (Unit unit : (Iterable<Unit>)this) {
            if (ret == "")
                ret = unit.getCivilization()+" units:";
            ret += "\r\n    "+unit.getName();
        }
        if (ret == "")
            ret = "Empty unit list";
        return ret;
    }

    /**
     * The loop only ever reads the first unit; an empty list is named as destroyed armies.
     */
    public String getName() {
        for (Iterator it = iterator(); it.hasNext();) {
            Unit unit = (Unit)it.next();
            return unit.getCivilization()+" armies";
        }
        return "Destroyed armies";
    }

    /**
     * The base list never knows its civilization; CivList overrides this.
     */
    public Civilization getCivilization() { return null; }

    // stores civilization, also when list is empty
    public static class CivList extends UnitList {
        Civilization civilization = null;
        public void setCivilization(Civilization _civilization) {
            civilization = _civilization;
        }
        /**
         * This overloads ArrayList's add(Object) and does not override it, so the civilization is
         * recorded only when the call goes through a CivList-typed reference with a Unit argument;
         * the first unit sets it unless setCivilization already did.
         */
        public void add(Unit unit) {
            super.add(unit);
            if (civilization == null)
                civilization = unit.getCivilization();
        }
        public Civilization getCivilization() { return civilization; }
    }
}
