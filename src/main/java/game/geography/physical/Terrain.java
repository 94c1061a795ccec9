/*
 * A kind of terrain, such as flat land, hills or sea, read from the base data's "terrain"
 * elements and registered by its name and by the one-character symbol used in map rows. It gives
 * the picture of its squares, whether they are water, the cost and possibility of roads, the farm
 * and resource sites of a square and how each category of units moves over it. A category the
 * terrain does not list moves at the normal rate on land and cannot enter water.
 */
package game.geography.physical;

import game.gui.Picture;
import game.libraries.parser.XML;
import game.military.Category;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

public class Terrain
{
    private String name;
    private String symbol;
    private String imageName;
    private boolean water = false;
    private boolean coastal = false;
    private boolean canBuildRoad = true;
    private float roadCost = 1;
    private float farmSites = 0;
    private float resourceSites = 0;
    /** Category name --> Movement */
    private Map movements = new HashMap();

    public Terrain() { }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public void setSymbol(String symbol) { this.symbol = symbol; }

    /** The picture name; the picture is looked up when a square is drawn. */
    public void setImage(String imageName) { this.imageName = imageName; }

    public Image getImage() { return Picture.get(imageName); }

    public void setWater(boolean water) { this.water = water; }

    public boolean isWater() { return water; }

    /** For water: shallow water near the coast, where coastal ships may sail. */
    public void setCoastal(boolean coastal) { this.coastal = coastal; }

    public boolean isCoastal() { return coastal; }

    public void setCanBuildRoad(boolean canBuildRoad) { this.canBuildRoad = canBuildRoad; }

    public boolean canBuildRoad() { return canBuildRoad; }

    public void setRoadCost(float roadCost) { this.roadCost = roadCost; }

    public float getRoadCost() { return roadCost; }

    public void setFarmSites(float farmSites) { this.farmSites = farmSites; }

    public float getFarmSites() { return farmSites; }

    public void setResourceSites(float resourceSites) { this.resourceSites = resourceSites; }

    public float getResourceSites() { return resourceSites; }

    /**
     * How one category of units moves here: factor multiplies its movement time (0 means it cannot
     * enter) and malus is its loss of mobility in combat.
     */
    public static class Movement
    {
        public String category;
        public float factor = 1;
        public float malus = 0;
    }

    public void addMovement(Movement movement)
    {
        movements.put(movement.category, movement);
    }

    public boolean canMove(Category category)
    {
        Movement movement = (Movement) movements.get(category.getName());
        if (movement == null) return !water;
        return movement.factor > 0;
    }

    public float getMovement(Category category)
    {
        Movement movement = (Movement) movements.get(category.getName());
        return (movement == null) ? 1 : movement.factor;
    }

    public float getMobilityMalus(Category category)
    {
        Movement movement = (Movement) movements.get(category.getName());
        return (movement == null) ? 0 : movement.malus;
    }

    public String toString() { return name; }

    //////////////////////
    // Registry

    private static Map names = new HashMap();   /* name --> Terrain */
    private static Map symbols = new HashMap(); /* symbol --> Terrain */

    /**
     * Finds a terrain by its map symbol or else by its name; null if there is none.
     */
    public static Terrain get(String key)
    {
        Terrain terrain = (Terrain) symbols.get(key);
        if (terrain == null) terrain = (Terrain) names.get(key);
        return terrain;
    }

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "terrain";
        }

        public Object getInstance()
        {
            return new Terrain();
        }

        // A terrain named again is reopened, so later data can amend it.
        public Object getInstance(String name)
        {
            return names.get(name);
        }

        public void store(Object object)
        {
            Terrain terrain = (Terrain) object;
            names.put(terrain.name, terrain);
            if (terrain.symbol != null) symbols.put(terrain.symbol, terrain);
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
