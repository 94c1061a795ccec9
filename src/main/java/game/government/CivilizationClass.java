/*
 * Gathers one civilization's naming, AI, technologies, government, high command, diplomacy,
 * victory text and start square, and mostly forwards requests to those parts. A civilization
 * becomes usable only once it has a name. The naming constructor or either setName runs
 * initialize, which registers it in Civilizations and DiplomaticStatuses and creates its
 * technologies and government. The high command is not created here; it must be supplied through
 * setHighCommand before isAlive, remove or other uses of getHighCommand. Static XML hooks create a
 * bare instance or look up an existing one by name.
 */
package game.government;

import game.ai.ComputerAI;
import game.ai.PlayerAI;
import game.diplomacy.status.Attitude;
import game.diplomacy.status.AttitudeStatus;
import game.diplomacy.status.AttitudeStrength;
import game.diplomacy.status.DiplomaticStatuses;
import game.diplomacy.status.Reputation;
import game.economics.CivEconomy;
import game.events.conditions.Condition;
import game.events.conditions.ConditionList;
import game.geography.City;
import game.geography.Location;
import game.government.administration.GovernmentClass;
import game.interfaces.AI;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.Technologies;
import game.libraries.gui.Selectable;
import game.libraries.names.NamedObject;
import game.libraries.output.Output;
import game.libraries.parser.XML;
import game.manager.Victory;
import game.military.command.HighCommandClass;
import game.technology.TechnologiesImplementation;
import game.technology.TechnologyFactory;

import java.awt.Color;

/**
 * The civilization class organizes all the data required to play a country.
 * The squares it has control of are mostly stored in its government.
 */
public class CivilizationClass implements Civilization, Selectable
{
    private static final boolean bDEBUG = true;

    private NamedObject name = new NamedObject();
    private Square startingSquare = null;

    private HighCommand highCommand;
    private Government government;

    private AI ai;
    private Technologies technologies;

    private ConditionList conditions = new ConditionList();

    private float recruitment = 0.08F;
    private float dispersal = 0.5F;

    private Color civColor;
    private Attitude attitudes;

    private Reputation reputation;

    /**
     * Leaves technologies, government and high command null; the XML hook uses this constructor
     * and relies on a later setName to fill them in.
     */
    public CivilizationClass()
    {
        ai = new ComputerAI(this);

        reputation = new Reputation();
        attitudes = new Attitude();
    }

    public CivilizationClass(NamedObject name)
    {
        this();

        this.name = name;

        initialize();
    }

    /**
     * Hands the technologies over to the new AI, so that the levels already read are kept.
     */
    public void setPlayerAI()
    {
        ai = new PlayerAI(this);
        ((TechnologiesImplementation) technologies).setAI(ai);
    }

    public AI getAI()
    {
        return ai;
    }

    public void setAI(AI ai)
    {
        this.ai = ai;
    }

    /**
     * Every call reruns initialize, so naming the same instance twice adds it to Civilizations
     * again and replaces its government and technologies.
     */
    public void setName(String name)
    {
        this.name.setName(name);

        initialize();
    }

    public void setName(NamedObject name)
    {
        this.name = name;

        initialize();
    }

    private void initialize()
    {
        Civilizations.add(this);
        DiplomaticStatuses.getInstance().addCivilization(this);

        technologies = TechnologyFactory.newInstance(getAI());

        government = new GovernmentClass();
        government.setCivilization(this);
    }

    public String getName()
    {
        return name.getName();
    }

    public void setAdjective(String adjective)
    {
        name.setAdjective(adjective);
    }

    public String getAdjective()
    {
        return name.getAdjective();
    }

    public void setDescription(String description)
    {
        name.setDescription(description);
    }

    public String getDescription()
    {
        return name.getDescription();
    }

    public void setColor(String colorName)
    {
        // A code such as "#b22222" is decoded, any other name is that of a Color constant such as
        // "darkGray"; an unknown name leaves the colour null.
        try
        {
            if (colorName.startsWith("#"))
                civColor = Color.decode(colorName);
            else
                civColor = (Color) Color.class.getField(colorName).get(null);
        }
        catch (Exception e)
        {
            civColor = null;
        }
    }

    public void setColor(Color color)
    {
        civColor = color;
    }

    public Color getColor()
    {
        return civColor;
    }

    public void setCity(City city)
    {
    }

    private String defeatMessage = "This civilization has been defeated.";
    private String victoryMessage = "This civilization is victorious";

    public void setVictoryMessage(String message)
    {
        victoryMessage = message;
    }

    public String getVictoryMessage()
    {
        return victoryMessage;
    }

    public void setDefeatMessage(String message)
    {
        defeatMessage = message;
    }

    public String getDefeatMessage()
    {
        return defeatMessage;
    }

    private Victory victory = null;

    public void setVictory(Victory victory)
    {
        this.victory = victory;
    }

    public Victory getVictory()
    {
        return victory;
    }

    public void setRecruitment(float rate)
    {
        recruitment = rate;
    }

    public float getRecruitment()
    {
        return recruitment;
    }

    public void setDispersal(float rate)
    {
        dispersal = rate;
    }

    public float getDispersal()
    {
        return dispersal;
    }

    /**
     * Also points the government back to this civilization, keeping the two linked in both
     * directions.
     */
    public void setGovernment(Government government)
    {
        this.government = government;
        this.government.setCivilization(this);
    }

    public Government getGovernment()
    {
        return government;
    }

    public void setHighCommand(HighCommandClass highCommand)
    {
        this.highCommand = highCommand;
    }

    public HighCommand getHighCommand()
    {
        return highCommand;
    }

    /**
     * Requires the high command to have been set.
     */
    public void remove()
    {
        getHighCommand().remove();
    }

    public Technologies getTechnologies()
    {
        return technologies;
    }

    /**
     * Plain holder that pairs a technology name with a knowledge value for setTechnology.
     */
    public static class TechnologyKnowledge
    {
        public String name;
        public float knowledge;
    }

    public void setTechnology(TechnologyKnowledge technologyKnowledge)
    {
        getTechnologies().setKnowledge(technologyKnowledge.name, technologyKnowledge.knowledge);
    }

    public void setAttitude(Civilization civilization, AttitudeStrength strength)
    {
        attitudes.addCivilization(civilization, strength);
    }

    public AttitudeStatus getAttitude(Civilization civilization)
    {
        return attitudes.getAttitude(civilization);
    }

    public boolean isEnemy(Civilization candidate)
    {
        return DiplomaticStatuses.getInstance().areEnemies(candidate, this);
    }

    /**
     * Returns the first enemy, in the order DiplomaticStatuses gives, that still controls at least
     * one square. Enemies without squares are passed over. Null comes back when none qualify or
     * the lookup itself returns null.
     */
    public Civilization findEnemy()
    {
        Civilization[] candidates = DiplomaticStatuses.getInstance().findEnemies(this);

        if (candidates != null)
        {
            for (int i=0; i < candidates.length; i++)
            {
                if (candidates[i].getGovernment().getNumberOfSquares() > 0)
                {
                    return candidates[i];
                }
            }
            return null;
        }
        return null;
    }

    public void setPsychotic()
    {
        DiplomaticStatuses.getInstance().setPsychotic(this);
    }

    public Reputation reputation()
    {
        return reputation;
    }

    public void setReputation(Reputation reputation)
    {
        this.reputation = reputation;
    }

    public void addCondition(Condition condition)
    {
        conditions.add(condition);
    }

    public boolean hasCondition(Condition condition)
    {
        return conditions.hasCondition(condition);
    }

    public void economicsTurn()
    {
        Output.economics.println("Running economicsTurn() in Civilization");

        getGovernment().economicsTurn();
    }

    /**
     * A civilization with no squares still counts as alive while its high command has units.
     */
    public boolean isAlive()
    {
        if (getGovernment().getNumberOfSquares() > 0)
        {
            return true;
        }
        if (getHighCommand().hasUnits())
        {
            return true;
        }
        return false;
    }

    //////////////////////////////////////////////
    // implement Civilization

    public Civilization getCivilization()
    {
        return this;
    }

    ////////////////////////////////////////////
    // Section used to place start at a square

    private boolean selectable = false;

    public boolean isSelectable()
    {
        return selectable;
    }

    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    public void setStart(Location start)
    {
        startingSquare = start.getSquare();
    }

    public void setStart(String squareName)
    {
        startingSquare = Coordinator.getSquare(squareName);
    }

    /**
     * Selects the start square and centres the map on it; if setStart was never called, null is
     * passed on.
     */
    public void selectStartingSquare()
    {
        Coordinator.setSelectedSquare(startingSquare);
        Coordinator.centerView(startingSquare);
    }

    public CivEconomy getCivEconomy()
    {
        return (CivEconomy)getGovernment().getEconomy();
    }

    /////////////////////////////////////
    // Object Overrides

    public String toString()
    {
        return getName();
    }

    /////////////////////////////////////
    // XML Section

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "civilization";
        }

        // The civilization tag creates an unnamed instance here; its name, and so its
        // registration, come later through setName.
        public Object getInstance()
        {
            return new CivilizationClass();
        }

        // Returns the registered civilization with that name, matched without regard to case, or
        // null.
        public Object getInstance(String name)
        {
            return Civilizations.get(name);
        }

        public void store(Object object)
        {
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
