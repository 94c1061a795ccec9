/*
 * Holds the state of one map square: its Terrain, an optional city, roads toward neighbouring
 * squares, a coastline overlay and a list of features, and builds the square's picture from them.
 * Movement, water and road-cost queries are passed straight to the Terrain, so setTerrain must be
 * called before any of them and before getImage.
 */
package game.geography.physical;

import game.events.features.Feature;
import game.geography.City;
import game.geography.gui.Coastlines;
import game.gui.Pictures;
import game.interfaces.Square;
import game.military.Category;
import game.movement.Direction;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

public class TerrainData
{
    /**
     * The square this data belongs to; it is used as the origin when looking up the coastline and
     * road images.
     */
    private Square square;
    private Terrain terrain = null;
    private Image coastline = null;
    private ArrayList rivers = new ArrayList();
    private List features = new ArrayList();
    private City city = null;

    public TerrainData(Square square)
    {
        this.square = square;
    }

    public void setTerrain(Terrain terrain)
    {
        this.terrain = terrain;
    }

    public Terrain getTerrain()
    {
        return terrain;
    }

    /**
     * Returns null rather than failing while no terrain has been set.
     */
    public String getDescription()
    {
        if (terrain == null)
        {
            return null;
        }

        return terrain.getName();
    }

    public void setCity(City city)
    {
        this.city = city;
    }

    public City getCity()
    {
        return city;
    }

    public boolean hasCity()
    {
        return city != null;
    }

    /**
     * Gives the empty string when there is no city, so callers can print the result without a null
     * check.
     */
    public String getCityName()
    {
        if (city == null)
        {
            return "";
        }

        return city.getName();
    }

    public void setCoastline()
    {
        coastline = Coastlines.getCoastline(square);
    }

    private ArrayList roads = new ArrayList();
    private boolean roadsFlag = false;

    /**
     * A road is stored as the neighbouring square it leads to; the list accepts duplicates, and
     * hasRoad matches through contains, which uses equals.
     */
    public void buildRoad(Square neighbour)
    {
        roads.add(neighbour);
    }

    public boolean hasRoad(Square neighbour)
    {
        return roads.contains(neighbour);
    }

    public float getRoadCost()
    {
        return terrain.getRoadCost();
    }

    public boolean hasRoadsFlag()
    {
        return roadsFlag;
    }

    public void setRoadsFlag()
    {
        roadsFlag = true;
    }

    public boolean isWater()
    {
        return terrain.isWater();
    }

    public boolean isCoastal()
    {
        return terrain.isCoastal();
    }

    public float getMovement(Category category)
    {
        return terrain.getMovement(category);
    }

    public boolean canMove(Category category)
    {
        return terrain.canMove(category);
    }

    public float getMobilityMalus(Category category)
    {
        return terrain.getMobilityMalus(category);
    }

    /**
     * Returns the live list, so changes made by the caller change this square's roads.
     */
    public ArrayList getRoads()
    {
        return roads;
    }

    public void addFeature(Feature feature)
    {
        features.add(feature);
    }

    public void removeFeature(Feature feature)
    {
        features.remove(feature);
    }

    //////////////
    // GUI methods

    public String describeFeatures()
    {
        // Null, not an empty string, signals that there are no features.
        if (features.isEmpty())
        {
            return null;
        }

        // Joins descriptions in insertion order with ", ": features described "ford" and "ruins"
        // give "ford, ruins".
        String description = ((Feature)features.get(0)).getDescription();

        for (int i=1; i < features.size(); i++)
        {
            description = new StringBuffer().append(description).append(", ").append(((Feature)features.get(i)).getDescription()).toString();
        }

        return description;
    }

    /**
     * Layers images from the bottom up: terrain, coastline, each road, each feature, then the
     * city. Each is drawn at offset 0,0 over the result so far, so later layers cover earlier
     * ones.
     */
    public Image getImage()
    {
        Image image = terrain.getImage();

        if (coastline != null)
        {
            image = Pictures.overlay(image, coastline, 0, 0);
        }

        // Each road image is chosen from this square and the neighbour the road leads to.
        for (Square neighbour : (ArrayList<Square>)roads)
        {
            Image road = Direction.getRoadImage(square, neighbour);

            image = Pictures.overlay(image, road, 0, 0);
        }

        for (Feature feature: (List<Feature>)features)
        {
            Image objectImage = feature.getImage();

            image = Pictures.overlay(image, objectImage, 0, 0);
        }

        if (hasCity())
        {
            Image cityImage = city.getImage();

            image = Pictures.overlay(image, cityImage, 0, 0);
        }

        return image;
    }
}
