/*
 * An AI that issues orders through the civilization's high command and build plan. On each
 * issueOrders call it initializes itself once, has the high command issue orders, then adjusts
 * reinforcement orders and issues build orders. Newly built units are handed to a military
 * attitude of the high command. At turn end, combat reports and the record of built objects are
 * cleared.
 */
package game.ai;

import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.Unit;

/**
 * Basic ai for computer only units.
 */
public class ComputerAI extends AbstractAI {
    /** The AI has been initialized */
    private boolean initialized = false;

    public ComputerAI(Civilization civ) {
        super(civ);
    }

    /**
     * The flag makes the superclass map view setup run only once, even when initialize is called
     * directly and again from issueOrders.
     */
    public void initialize() {
        if (initialized)
            return;
        initialized = true;
        super.initialize();
    }
    
    /**
     * @see game.interfaces.AI#issueOrders()
     */
    public void issueOrders() {
        if (!initialized)
            initialize();
        // always issue new orders
        getCivilization().getHighCommand().issueOrders();

        // Reinforcement orders are adjusted after the high command's orders and before the build
        // plan issues its own orders in the same call.
        buildOrders.adjustReinforcementOrders();
        buildOrders.issueOrders();
    }
 
    public void newTechnologyLevel(String name, float level) {
    }

    public void activatedTechnology(String technology) {
    }

    /* (non-Javadoc)
     * @see game.ai.AbstractAI#completeTurn()
     */
    public void completeTurn() {
        // Combat reports studied this turn are dropped before the superclass clears the record of
        // built objects.
        combatReports.clear();
        super.completeTurn();
    }
    
    //----------------------------------------------------------------------------------------------
    //----------------------------- Interface implemented by abstract class ------------------------
    //----------------------------------------------------------------------------------------------

    public void notifyBuilding(Buildable built, Object object, Square square, boolean enough) {
        super.notifyBuilding(built, object, square, enough);
        if (enough) {
            // Only units actually built are passed on; getAttitude(null) chooses a military
            // attitude without recording it against any task force.
            if (object instanceof Unit) {
                // manage the new unit
                getCivilization().getHighCommand().getMilitaryAI().getAttitude(null).manageNewUnit((Unit) object);
            }
        }
    }

    /**
     * Adjust policies
     */
    public void adjustPolicies() {
        // A fresh PoliciesAI is created for each call rather than kept on this AI.
        new PoliciesAI(getCivilization()).adjustPolicies();
    }
}
