package game.ai;

import game.geography.MapView;
import game.interfaces.AI;
import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.CombatReport;
import game.interfaces.Square;
import game.libraries.output.Output;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract AI implementation for army commands.
 */
public abstract class AbstractAI implements AI {
    /** Map knowledge for the map view */
    private MapView mapView;
    /** Build orders for the current turn */
    protected BuildUnitsPlan buildOrders;

    /** Owner */
    private Civilization civilization;
    /** List of objects built this turn */
    private Map builtObjects = new HashMap();
    /** Status of the thread that is executing this AI. */
    private volatile boolean isThinking;

    public AbstractAI(Civilization civ) {
        this.civilization = civ;
        buildOrders = new BuildUnitsPlan(civ);
    }

    /**
     * The map view is created lazily and only once, so calling this again keeps existing
     * visibility and exploration data.
     */
    public void initialize() {
        if (mapView == null)
            mapView = new MapView();
    }

    /**
     * @see game.interfaces.AI#carryOutOrders()
     */
    public void carryOutOrders() {
        // Orders are carried out through the owner's high command, not by this object.
        getCivilization().getHighCommand().carryOutOrders();
    }

    public Civilization getCivilization() {
        return civilization;
    }

    /**
     * Execute once orders have been executed and records deleted.
     * Should cleanly reset the AI and make it ready for a new turn?
     */
    public void completeTurn() {
        // Only the built map is reset here; subclasses clear their own per-turn data before
        // calling this.
        clearBuiltMap();
    }

    //----------------------------------------------------------------------------------------------
    //----------------------------- Interface dealing with building --------------------------------
    //----------------------------------------------------------------------------------------------
    /** Remember what has been built in each square.
     * @see game.interfaces.Buildable */
    public void notifyBuilding(Buildable built, Object object, Square square, boolean enough) {
        StringBuffer text;
        if (enough) {
            BuildData data = new BuildData(built, object);
            // Keyed by the built object's name, so a second build of the same name in the same
            // turn replaces the first record.
            builtObjects.put(built.getName(), data);
            text = new StringBuffer().append(built.getName()).append(" built in ").append(square.getName());
        } else {
            text = new StringBuffer().append("Not enough population to build ");
            text.append(built.getName()).append(" in ").append(square.getName());
        }
        // The civilization name is appended straight after the square name with no separator.
        text.append(getCivilization().getName());
        Output.economics.println(text.toString());       
    }
    
    public void notifyRiot(Object object, Square square) { }

    public boolean isBuilt(String name) {
        // True only for objects built with enough population since the last clearBuiltMap.
        return builtObjects.get(name) != null;
    }
    
    protected void clearBuiltMap() {
        builtObjects.clear();
    }
    
    public class BuildData {
        private Buildable built;
        private Object object;
        
        public BuildData(Buildable built, Object object) {
            this.built = built;
            this.object = object;
        }
        
        public String getName() {
            return built.getName();
        }
    }
    //----------------------------------------------------------------------------------------------
    //----------------------------- Interface dealing with combat ----------------------------------
    //----------------------------------------------------------------------------------------------
    
    /** List of combat reports to deal with */
    protected List combatReports = new ArrayList();

    public void studyCombatReport(CombatReport report) {
        combatReports.add(report);
    }

    /** 
     * Interface dealing with the visible squares.
     */    
    public boolean isVisible(Square square) {
        // Visibility must not be asked before initialize has created the map view.
        try {
            return mapView.isVisible(square);
        }catch (RuntimeException e) {
            // The square and civilization are logged, then the exception is rethrown unchanged.
            Output.ai.println(new StringBuffer().append("Exception ").append(e).append(" in ai for ").append(civilization).append(" at square ").append(square).toString());
            throw e;
        }
        
    }

    public void setVisible(Square square, boolean visible) {
        mapView.setVisible(square, visible);
    }

    public void setAllVisible(boolean visible) {
        mapView.setAllVisible(visible);
    }
    
    /** Interface dealing with known squares */

    /** Is the square explored  */
    public boolean isExplored(Square square) {
        return mapView.isExplored(square);
    }

    public void setExplored(Square square, boolean explored) {
        mapView.setExplored(square, explored);
    }

    public BuildUnitsPlan getBuildOrders() {
        return buildOrders;
    }

    public void setBuildOrders(BuildUnitsPlan buildOrders) {
        this.buildOrders = buildOrders;
    }

    /** AI are thinking in the background */
    public boolean isThinking() {
        return isThinking;
    }
    
    public void setIsThinking(boolean isThinking) {
        this.isThinking = isThinking;
    }

}
