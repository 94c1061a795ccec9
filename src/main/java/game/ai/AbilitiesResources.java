/*
 * Wraps the unit abilities one civilization needs as a Resources value that plans can compare
 * against. getCommand turns those abilities into a simulated task force of placeholder units in
 * the best archetype mix, so the requirement can be simulated like a real command. The wall is
 * always null, the time left always 0, and the simulation data is the object itself.
 */
package game.ai;

import game.interfaces.Civilization;
import game.interfaces.Command;
import game.libraries.general.DataHolder;
import game.military.NoUnitException;
import game.military.UnitAbilities;
import game.military.UnitArchetype;
import game.military.UnitClass;
import game.military.Wall;
import game.military.command.SimulatedCommand;
import game.military.command.TaskForceCommand;

import java.util.Iterator;

/**
 * A resource describing the abilities of a unit or task force.
 * This defines the abilities needed to achieve an objective.
 */

public class AbilitiesResources implements Resources {

    private UnitAbilities abilities;
    private Civilization civilization;

    public AbilitiesResources(UnitAbilities abilities, Civilization civilization) {
        this.abilities = abilities;
        this.civilization = civilization;
    }


    public Command getCommand() {
        Command comm = null;
        try {
            // find best set of unit archetypes
            DataHolder req = abilities.findBestUnitSet(civilization);
            comm = new TaskForceCommand();
            comm.setSuperior(new SimulatedCommand(civilization));
           for (Iterator it = req.keyIterator(); it.hasNext(); ) {
                UnitArchetype archetype = (UnitArchetype) it.next();
                float nb = req.getData(archetype);
                // The count is a float, so a fractional count rounds up: 2.5 gives three units (i
                // = 0, 1, 2), and 0 gives none.
                for (int i = 0; i < nb; i++)
                    comm.addNewUnit(new UnitClass("simulated", archetype));
            }
        } catch (NoUnitException e) {
        }
        // Null when findBestUnitSet throws NoUnitException, because comm is only assigned after
        // that call returns.
        return comm;
    }

    /**
     * @see game.ai.Resources#getAbilities()
     */
    public UnitAbilities getAbilities() {
        return abilities;
    }

    /**
     * @see game.ai.Resources#getWall()
     */
    public Wall getWall() {
        return null;
    }

    /**
     * @see game.ai.Resources#getTimeLeft()
     */
    public int getTimeLeft() {
        return 0;
    }

    /**
     * @see game.ai.Resources#getSimulationData()
     */
    public Resources getSimulationData() {
        // Returns this instance, not a copy, so anything changed on it during a simulation is
        // changed on the original too.
        return this;
    }

}
