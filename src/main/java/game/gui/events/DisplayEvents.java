/*
 * Gathers what happens to the player during a turn (technologies, military news and battles,
 * riots, economics), for the events frame. GUIManager.showEvents shows it: the first time in a
 * turn the gathered events become the turn's events and a new gathering starts, so the turn
 * thread can add while the frame shows the last turn; later calls in the same turn show the same
 * events again. Nothing opens for a turn without events.
 */
package game.gui.events;

import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.gui.StatusBar;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DisplayEvents
{
    private static final int RIOTS = 0;
    private static final int MILITARY = 1;
    private static final int ECONOMICS = 2;
    private static final int TECHNOLOGY = 3;

    private static EventList[] gathering = newLists();
    private static EventList[] shown = null;
    private static int shownTurn = -1;
    private static JInternalFrame frame = null;

    private static EventList[] newLists()
    {
        return new EventList[]{
            new EventList("Riots", RIOTS), new EventList("Military", MILITARY),
            new EventList("Economics", ECONOMICS), new EventList("Technology", TECHNOLOGY)};
    }

    public static synchronized void addRiot(String brief, String text, Square square)
    {
        gathering[RIOTS].add(brief, text, square);
    }

    public static synchronized void addMilitary(String brief, String text)
    {
        gathering[MILITARY].add(brief, text, null);
    }

    public static synchronized void addMilitary(String brief, String text, Square square)
    {
        gathering[MILITARY].add(brief, text, square);
    }

    public static synchronized void addEconomics(String brief, String text)
    {
        gathering[ECONOMICS].add(brief, text, null);
    }

    public static synchronized void addTechnology(String brief, String text)
    {
        gathering[TECHNOLOGY].add(brief, text, null);
    }

    /**
     * Opens the events frame of the turn, in place of the one open before.
     */
    public static synchronized void show()
    {
        if (shownTurn != Coordinator.getTurn())
        {
            shownTurn = Coordinator.getTurn();
            shown = gathering;
            gathering = newLists();
        }
        close();
        Box box = Box.createVerticalBox();
        for (int i = 0; i < shown.length; i++)
        {
            if (!shown[i].isEmpty()) box.add(shown[i].display());
        }
        if (box.getComponentCount() == 0)
        {
            StatusBar.displayLeft("No events this turn");
            return;
        }
        JPanel content = new JPanel(new BorderLayout());
        content.add(box, BorderLayout.NORTH);
        frame = new JInternalFrame("Events of turn " + shownTurn, true, true, false, true);
        frame.getContentPane().add(new JScrollPane(content), BorderLayout.CENTER);
        frame.setBounds(60, 60, 420, 320);
        Coordinator.addToDesktop(frame);
    }

    public static synchronized void close()
    {
        if (frame != null) frame.dispose();
        frame = null;
    }
}
