/*
 * Keeps the static, ordered registry of every civilization and runs game-wide steps over it:
 * issuing and carrying out AI orders, checking for the end of the game, gathering task forces and
 * handing out colours. Civilizations enter through add, which CivilizationClass initialization
 * calls, and leave only when newGame clears the list. All iteration follows insertion order.
 */
package game.government;

import game.ai.HighCommandPlan;
import game.ai.MilitaryAttitude;
import game.geography.MapView;
import game.gui.Pictures;
import game.interfaces.Civilization;
import game.interfaces.HighCommand;
import game.interfaces.TaskForceList;
import game.libraries.gui.DisplayList;
import game.libraries.names.CombinedNameList;
import game.manager.Exit;
import game.manager.Victory;
import game.military.command.HighCommandClass;
import game.people.Person;
import game.player.Player;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Civilizations
{
    private static CombinedNameList newCivilizations = new CombinedNameList("Empire");
    private static CombinedNameList barbarians = new CombinedNameList("Tribe");
    private static List civilizations = new ArrayList();

    public static Iterator iterator()
    {
        return civilizations.iterator();
    }

    /**
     * Matches names ignoring case and returns the first hit, or null when none matches.
     */
    public static Civilization get(String name)
    {
        for (Iterator iterator = civilizations.iterator(); iterator.hasNext();)
        {
            Civilization civilization = (Civilization)iterator.next();
            if (civilization.getName().equalsIgnoreCase(name))
            {
                return civilization;
            }
        }

        return null;
    }

    /////////////////////////////////////////
    // Computer GOs

    public static void issueOrders()
    {
        // Only living civilizations issue orders, while carryOutOrders runs for every one.
        for (Civilization civilization : (List<Civilization>)civilizations)
        {
            if (civilization.isAlive())
            {
                civilization.getAI().issueOrders();
            }
        }
    }

    public static void setMapKnowledge()
    {
        MapView.setMapKnowledge(civilizations.iterator());
    }

    public static void carryOutOrders()
    {
        for (Civilization civilization : (List<Civilization>)civilizations)
        {
            civilization.getAI().carryOutOrders();
        }
    }

    /**
     * The shared Victory is checked first. Then each civilization's own Victory is asked: midEnded
     * records that any of them has ended the game, and ended records that such a victory reports
     * its civilization has lost. Because ended is only set where midEnded is also set, the result
     * is true exactly when some victory says the game has ended.
     */
    public static boolean gameEnded()
    {
        Victory victory = Victory.getInstance();
        if (victory != null)
        {
            if (victory.gameEnded())
            {
                return true;
            }
        }

        boolean midEnded = false;
        boolean ended = false;

        for (Civilization civilization : (List<Civilization>)civilizations)
        {
            victory = civilization.getVictory();
            if (victory != null)
            {
                if (victory.gameEnded())
                {
                    midEnded = true;
                    if (ended == false)
                    {
                        ended = victory.civilizationHasLost();
                    }
                }
            }
        }

        if (ended)
        {
            return true;
        }

        return midEnded;
    }


    public static void listBySquares(TaskForceList taskForces)
    {
        for (Civilization civilization : (List<Civilization>)civilizations)
        {
            HighCommand commander = civilization.getHighCommand();

            commander.addTaskForceToList(taskForces);
        }
    }

    public static Object select()
    {
        // Offers the civilizations plus a "Computer only" choice; a null result means the dialog
        // was dismissed, and Exit.direct is called.
        Object result = new DisplayList(Pictures.getLogo(), "Select the scenario", civilizations, new String[]{"Computer only"}).getResult();

        if (result == null)
        {
            Exit.direct();
        }

        return result;
    }

    public static void add(Civilization civ)
    {
        civilizations.add(civ);
    }

    public static void newGame()
    {
        civilizations.clear();
    }

    private final static Color PURPLE = new Color(128, 0, 255);
    private final static Color ORANGE = new Color(255, 165, 0);
    private final static Color GREEN = new Color(0, 128, 0);
    private final static Color DARKGREEN = new Color(0, 100, 0);
    private final static Color LIME = new Color(0, 255, 0);
    private final static Color AQUAMARINE = new Color(127, 255, 212);
    private final static Color ALICEBLUE = new Color(240, 248, 255);
    private final static Color BEIGE = new Color(245, 245,220);
    private final static Color GOLD = new Color(255, 215, 0);
    private final static Color HOTPINK = new Color(255, 105, 180);

    /**
     * A palette of 17 colours for non-player civilizations; blue is absent here because
     * assignColors gives it to player civilizations.
     */
    private static Color[] colors = new Color[]{GREEN, ORANGE, Color.cyan, Color.magenta, Color.yellow, LIME, Color.black, Color.pink, Color.white, PURPLE, DARKGREEN, BEIGE, ALICEBLUE, AQUAMARINE, Color.darkGray, GOLD, HOTPINK};

    /**
     * Player civilizations get blue and use no palette slot; the rest take palette colours in turn
     * and wrap to the start. With a player civilization first, the next three get green, orange
     * and cyan, and an eighteenth non-player civilization gets green again. Every element must be
     * a CivilizationClass.
     */
    public static void assignColors()
    {
        int i = 0;

        for (Iterator iterator = civilizations.iterator(); iterator.hasNext();)
        {
            CivilizationClass civilization = (CivilizationClass)iterator.next();

            if (Player.has(civilization))
            {
                civilization.setColor(Color.blue);
            }
            else
            {
                civilization.setColor(colors[i++]);
                if (i >= colors.length)
                {
                    i = 0;
                }
            }
        }
    }

    /**
     * The civilization must already be named, because its government receives the ruler. The
     * colour index is the current registry size, reset to 0 once it reaches the palette length
     * instead of wrapping: with 5 registered the civilization gets lime, and with 20 it gets
     * green. assignColors later overrides this colour.
     */
    public static void initNewCiv(CivilizationClass civ)
    {
        HighCommandClass highCommand = new HighCommandClass();
        highCommand.setCivilization(civ);

        MilitaryAttitude attitude = MilitaryAttitude.random();
        highCommand.addPlan(new HighCommandPlan(attitude));

        civ.setHighCommand(highCommand);

        Person ruler = new Person();
        ruler.setName(new StringBuffer().append("Ruler of the ").append(civ.getName()).toString());

        civ.getGovernment().setRuler(ruler);

        int size = civilizations.size();
        if (size >= colors.length)
        {
            size = 0;
        }
        civ.setColor(colors[size]);
    }
}
