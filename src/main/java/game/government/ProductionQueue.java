/*
 * The roads and walls a civilization plans to build. A road is planned as the steps of the
 * cheapest road path between two squares, a wall as a wall type on a square (one per square). Each
 * turn productionCycle builds, in the order they were planned, the road steps that the
 * civilization's road building points pay for and the walls that its fortification building
 * points pay for; the rest waits for later turns.
 */
package game.government;

import game.economics.CivEconomy;
import game.interfaces.Civilization;
import game.interfaces.Cost;
import game.interfaces.Square;
import game.military.WallArchetype;
import game.movement.Movement;
import game.movement.MovementList;
import game.movement.RoadBuildingPath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductionQueue
{
    private Civilization civilization;
    private MovementList roads = new MovementList();
    private Map walls = new LinkedHashMap(); // planned square -> WallArchetype

    public ProductionQueue(Civilization civilization)
    {
        this.civilization = civilization;
    }

    /**
     * Plans a road along the cheapest road path between the two squares; false when no road can
     * join them.
     */
    public boolean addRoad(Square source, Square destination)
    {
        RoadBuildingPath path = new RoadBuildingPath(source, destination);
        if (!path.isPossible()) return false;
        roads.addAll(path.getMoves());
        return true;
    }

    /**
     * Plans a wall of the named type on the square, in place of any wall planned there before.
     */
    public void addWall(Square square, String wallType)
    {
        walls.put(square, WallArchetype.get(wallType));
    }

    /**
     * The planned road steps (Movement elements) still to be built.
     */
    public MovementList getRoadList()
    {
        return roads;
    }

    /**
     * The planned walls as Map.Entry elements: the Square as key, its WallArchetype as value.
     */
    public List getWallsList()
    {
        return new ArrayList(walls.entrySet());
    }

    /**
     * The square of the first planned wall, or null when no wall is planned.
     */
    public Square getFortificationSquare()
    {
        if (walls.isEmpty()) return null;
        return (Square) walls.keySet().iterator().next();
    }

    public void productionCycle()
    {
        CivEconomy economy = civilization.getGovernment().getCivilizationEconomy();

        // A road step costs what Movement.build says, nothing for a road already there.
        float roadPoints = economy.getRoadBuildingPoints();
        float spent = 0;
        for (Iterator iterator = roads.iterator(); iterator.hasNext();)
        {
            float cost = ((Movement) iterator.next()).build(roadPoints - spent);
            if (cost < 0) break;
            spent += cost;
            iterator.remove();
        }
        economy.addToRoadBuildingPoints(-spent);

        // A wall takes the production of its cost from the points, and its recruits with it.
        float wallPoints = economy.getFortificationBuildingPoints().getProduction();
        Cost used = new Cost();
        for (Iterator iterator = walls.entrySet().iterator(); iterator.hasNext();)
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            WallArchetype type = (WallArchetype) entry.getValue();
            if (type.getCost().getProduction() > wallPoints - used.getProduction()) break;
            type.createInstance(civilization, (Square) entry.getKey());
            used.add(type.getCost());
            iterator.remove();
        }
        used.multiply(-1);
        economy.addToFortificationBuildingPoints(used);
    }
}
