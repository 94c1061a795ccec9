/*
 * Loads a scenario by name. It opens the scenario's XML resource, registers handlers for every
 * kind of element the file may hold, runs the parser, and then loads the pictures gathered during
 * the parse. The "scenario" element itself is mapped back onto this object, and the setters here
 * mostly write global game settings: turn, map visibility, fog of war, random seed and power
 * circle. Because those settings are static, parsing a second scenario overwrites those set by the
 * first.
 */
package game.scenarios;

import game.ai.AIConstants;
import game.ai.MilitaryAttitude;
import game.data.FileInput;
import game.diplomacy.status.XMLDiplomaticStatus;
import game.economics.merchant.Merchant;
import game.events.RegisterEvents;
import game.events.features.Feature;
import game.geography.City;
import game.geography.Location;
import game.geography.MapFile;
import game.government.CivilizationClass;
import game.government.Regime;
import game.gui.GameSettingsDialog;
import game.gui.Picture;
import game.gui.PictureList;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.libraries.names.NamedObject;
import game.libraries.parser.Parser;
import game.libraries.parser.XML;
import game.manager.TurnId;
import game.manager.Victory;
import game.military.ElementArchetype;
import game.military.MilitaryConstants;
import game.military.UnitArchetype;
import game.military.WallArchetype;
import game.people.Ethnicity;
import game.people.SocialClass;
import game.social.SocialModel;
import game.social.culture.Religion;
import game.technology.ActivityData;
import game.technology.GlobalData;
import game.technology.TechnologyData;

import java.io.InputStream;
import java.util.Iterator;

public class ScenarioFile extends NamedObject
{
    public ScenarioFile()
    {
    } // ScenarioFile

    public void parseFile(String scenario)
    {
        // Both paths come from the one name; for "rome" the base is "/scenarios/rome/" and the
        // file is "/scenarios/rome/rome.xml". The base is also handed to the picture handler
        // below.
        String baseName = "/scenarios/" + scenario + "/";
        String scenarioName = baseName + scenario + ".xml";

        // The lookup goes through MapFile's class, so this absolute path is searched on the class
        // path.
        InputStream input =
            MapFile.class.getResourceAsStream(scenarioName);

        Parser parser = new Parser(input);

        parser.register(Location.getXML());
        parser.register(FileInput.getXML());
        parser.register(GlobalData.getXML());
        parser.register(TechnologyData.getXML());
        parser.register(ActivityData.getXML());
        parser.register(ElementArchetype.getXML());
        parser.register(UnitArchetype.getXML());
        parser.register(WallArchetype.getXML());
        parser.register(MilitaryConstants.getXML());
        parser.register(MilitaryAttitude.getXML());
        parser.register(AIConstants.getXML());
        parser.register(Regime.getXML());
        parser.register(Religion.getXML());
        parser.register(Ethnicity.getXML());
        parser.register(SocialModel.getXML());
        parser.register(SocialClass.getXML());
        parser.register(CivilizationClass.getXML());
        parser.register(City.getXML());
        parser.register(XMLDiplomaticStatus.getXML());
        parser.register(InputSquare.getXML());
        parser.register(MapFile.getXML());
        parser.register(Feature.getXML());
        RegisterEvents.all(parser);
        parser.register(Merchant.getXML());
        parser.register(Victory.getXML());
        // Pictures are only gathered while parsing; read is called after parser.run so that every
        // picture element has been seen first.
        PictureList pictureList = new PictureList();
        parser.register(Picture.getXML(pictureList, baseName));
        // Registers this object's own handler, so the "scenario" element binds to this instance.
        parser.register(getXML());
        parser.run();
        pictureList.read();
    } // parseFile

    public void setName(String name)
    {
        super.setName(name);
    } // setName

    public void setTurn(int n)
    {
        TurnId.setTurn(n);
    } // setTurn

    /**
     * The argument is ignored; the element's presence alone unhides the map.
     */
    public void setVisible(String string)
    {
        GameSettingsDialog.hiddenMap = false;
    } // setVisible

    /**
     * The argument is ignored; the element's presence alone turns fog of war off.
     */
    public void setNoFogOfWar(String string)
    {
        GameSettingsDialog.fogOfWar = false;
    } // setNoFogOfWar

    public void setSeed(Integer seedInt)
    {
        // A null seed selects the standard seed; any other value fixes the generator to that seed.
        if (seedInt == null)
            Rand.setStandardSeed();
        else
            Rand.setSeed(seedInt);
    } // setSeed

    public void setPowerCircle(float f)
    {
        Coordinator.setPowerCircle(f);
    } // setPowerCircle

    /**
     * Runs when the whole scenario has been read, so every square's population and sites are
     * known: each square is given its economy now, and the constructor sets up a populated one.
     */
    public void scanMap()
    {
        Iterator squares = Coordinator.mapIterator();
        while (squares.hasNext())
            ((Square) squares.next()).generateNewSquareEconomy();
    } // scanMap

    public XML getXML()
    {
        return new XML()
            {
                public String getTag()
                {
                    return "scenario";
                }

                public Object getInstance()
                {
                    // Returns the enclosing object instead of creating one, so values parsed for
                    // the element land on the ScenarioFile that called parseFile.
                    return ScenarioFile.this;
                }

                public Object getInstance(String name)
                {
                    return null;
                }

                public void store(Object object)
                {
                    ScenarioFile.this.scanMap();
                }
            };
    } // getXML
} // class ScenarioFile
