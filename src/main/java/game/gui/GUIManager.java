/*
 * Refreshes the frames of the main window for Coordinator: the map, its move and road previews,
 * the overview map, the task force and detail frames of a square, the cursor and the highlighted
 * button of each map input mode, and the turn's events. The turn runs on its own thread, so what
 * it asks for (refreshMap, showEvents) is handed to the Swing thread.
 */
package game.gui;

import game.geography.gui.MapFrame;
import game.geography.gui.OverviewMapFrame;
import game.gui.events.DisplayEvents;
import game.interfaces.Square;
import game.movement.MovementList;
import game.movement.orders.Order;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class GUIManager
{
    private static final Color ACTIVE = Color.orange;

    private static void later(Runnable runnable)
    {
        if (SwingUtilities.isEventDispatchThread())
            runnable.run();
        else
            SwingUtilities.invokeLater(runnable);
    }

    /**
     * Everything that changes with a turn or a tick: the map, the overview map and the frames of
     * the selected square. The map's previews are cleared.
     */
    public static void refreshMap()
    {
        later(new Runnable() {
            public void run() {
                MapFrame.updateMap();
                refreshOverviewMap();
                refreshDetailFrame(MapInputMode.getSelectedSquare());
                TaskForceFrame.getInstance().repaint();
            }
        });
    }

    public static void refreshMapOnly()
    {
        MapFrame.updateMap();
    }

    /** Shows the order on the map, as a preview. */
    public static void refreshMap(Order order)
    {
        MapFrame.updateMap(order);
    }

    /** Shows the road plan on the map, as a preview. */
    public static void refreshMap(MovementList list)
    {
        MapFrame.updateMap(list);
    }

    public static void refreshOverviewMap()
    {
        OverviewMapFrame.getInstance().repaint();
    }

    public static void refreshTaskForceFrame(Square square)
    {
        TaskForceFrame.getInstance().setSquare(square);
    }

    public static void refreshDetailFrame(Square square)
    {
        DetailFrame.getInstance().setSquare(square);
    }

    public static void setMoveCursor(JButton move, JButton road, FortificationButton fortification)
    {
        MapFrame.getInstance().setMoveCursor();
        highlight(move, road, fortification, move);
    }

    public static void setRoadCursor(JButton move, JButton road, FortificationButton fortification)
    {
        MapFrame.getInstance().setRoadCursor();
        highlight(move, road, fortification, road);
    }

    public static void setFortificationCursor(JButton move, JButton road, FortificationButton fortification)
    {
        MapFrame.getInstance().setFortificationCursor();
        highlight(move, road, fortification, fortification);
    }

    public static void setNormalCursor(JButton move, JButton road, FortificationButton fortification)
    {
        MapFrame.getInstance().setNormalCursor();
        highlight(move, road, fortification, null);
    }

    /**
     * Colours the button of the active mode; the buttons are null until the main window has
     * registered them.
     */
    private static void highlight(JButton move, JButton road, JButton fortification, JButton active)
    {
        JButton[] buttons = new JButton[]{move, road, fortification};
        for (int i = 0; i < buttons.length; i++)
        {
            if (buttons[i] != null) buttons[i].setBackground(buttons[i] == active ? ACTIVE : null);
        }
    }

    public static void showEvents()
    {
        later(new Runnable() {
            public void run() {
                DisplayEvents.show();
            }
        });
    }
}
