/*
 * Collects the data for one scenario square while it is read, then writes it into the live map
 * when the parser stores the object. The "square" handler from getXML creates a fresh instance for
 * each element, and the setters fill it in. store then calls save, which applies terrain, the
 * province link and population to the located square. A location must be set before store runs,
 * because save uses square without a null check.
 */
package game.scenarios;

import game.geography.Location;
import game.geography.MapFile;
import game.geography.physical.Terrain;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.XML;
import game.people.Ethnicity;
import game.population.PopulationData;
import game.population.PopulationElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class InputSquare
{
    private Square square;

    /**
     * Null until setTerrain is called; while it stays null, save leaves the square's terrain
     * unchanged.
     */
    private Terrain terrain ;

    private AreaAdministration province ;

    /**
     * Each setPeople call appends one entry, and save adds the entries to the square in that
     * order.
     */
    private Collection people ; // of PopulationElement

    public InputSquare()
    {
        this.terrain = null;
        this.province = null;
        this.people = new ArrayList();
    } // InputSquare

    public void setLocation(Location location)
    {
        this.square = location.getSquare();
    } // setLocation

    public void setLocation(String name)
    {
        this.square = Coordinator.getSquare(name);
    } // setLocation

    public void setTerrain(String name)
    {
        this.terrain = Terrain.get(name);
    } // setTerrain

    public void setProvince(String name)
    {
        this.province = MapFile.getProvince(name);
    } // setProvince

    /**
     * Converts the raw element at once, resolving the ethnicity name through Ethnicity.get;
     * repeated calls accumulate entries rather than replace them.
     */
    public void setPeople(InputPopulationElement element)
    {
        PopulationElement newElement =
            new PopulationElement(Ethnicity.get(element.ethnicity),
                                  element.population);

        this.people.add(newElement);
    } // setPeople

    static public class InputPopulationElement
    {
        public String ethnicity;

        public float population;
    } // class InputPopulationElement

    private void save()
    {
        if (this.terrain != null)
            this.square.setTerrain(this.terrain);

        // The link is made both ways: the province lists the square's economic administration as a
        // subordinate, and that administration records the province as its superior.
        if (this.province != null)
            {
                Administration admin =
                    this.square.getSquareEconomy().getAdministration();

                this.province.addSubordinate(admin);
                admin.setSuperior(this.province);
            }

        Iterator peopleIt = this.people.iterator();
        while (peopleIt.hasNext())
            {
                PopulationElement element =
                    (PopulationElement)
                    peopleIt.next();

                // Population is filed under the square's own administration, which is fetched
                // through a different call from the one used for the province link above.
                PopulationData popData =
                    this.square.getPopulationData();
                Administration admin =
                    this.square.getAdministration();

                popData.addPopulation(element, admin);
            }
    } // save

    public static XML getXML()
    {
        return new XML()
            {
                public String getTag()
                {
                    return "square";
                }

                public Object getInstance()
                {
                    return new InputSquare();
                }

                // Named instances are not supported; only the no-argument form creates an object.
                public Object getInstance(String name)
                {
                    return null;
                }

                public void store(Object object)
                {
                    ((InputSquare) object).save();
                }
            };
    } // getXML
} // class InputSquare
