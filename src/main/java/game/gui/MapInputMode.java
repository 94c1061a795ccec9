/*
 * What a click on the map does. In the normal mode it selects the square and centres the map on
 * it. In the move mode a click on a square shows the path of the selected task force there, and a
 * second click on the same square gives the order. In the road mode the first click marks one end,
 * a click on the other end shows the road, and a second click on it puts the road into the
 * production queue. In the fortification mode a click puts a wall of the chosen type on that
 * square into the production queue. A right click leaves a mode. MapPanel hands each click here;
 * these modes do not recentre the map, which would clear the preview. It also draws the queued
 * roads and walls of the player.
 */
package game.gui;

import game.geography.gui.MapCoord;
import game.government.ProductionQueue;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.libraries.gui.StatusBar;
import game.military.WallArchetype;
import game.movement.Movement;
import game.movement.MovementList;
import game.movement.RoadBuildingPath;
import game.movement.orders.MovementOrder;
import game.player.Player;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class MapInputMode
{
    private static final int NORMAL = 0;
    private static final int MOVE = 1;
    private static final int ROAD = 2;
    private static final int FORTIFICATION = 3;

    private static final Color ROAD_COLOR = Color.orange;

    private static int mode = NORMAL;
    private static Square selectedSquare = null;

    /** The last square clicked in the move or road mode, whose preview is shown. */
    private static Square target = null;
    private static MovementOrder order = null;
    private static Square roadStart = null;

    public static Square getSelectedSquare()
    {
        return selectedSquare;
    }

    /**
     * The detail and task force frames follow the selected square.
     */
    public static void setSelectedSquare(Square square)
    {
        selectedSquare = square;
        GUIManager.refreshDetailFrame(square);
        GUIManager.refreshTaskForceFrame(square);
    }

    /**
     * Only the player's own task force takes orders.
     */
    public static void move()
    {
        if (!Player.has(Coordinator.getTaskForce().getCivilization())) return;
        begin(MOVE);
        Coordinator.setMoveCursor();
        StatusBar.displayLeft("Click the destination, then click it again to give the order");
    }

    public static void road()
    {
        begin(ROAD);
        Coordinator.setRoadCursor();
        StatusBar.displayLeft("Click one end of the road");
    }

    /**
     * Without a chosen type of wall the map stays in the normal mode.
     */
    public static void fortification()
    {
        if (Coordinator.getFortification() == null)
        {
            normal();
            return;
        }
        begin(FORTIFICATION);
        Coordinator.setFortificationCursor();
        StatusBar.displayLeft("Click the square to fortify with " + Coordinator.getFortification());
    }

    public static void normal()
    {
        begin(NORMAL);
        Coordinator.setNormalCursor();
        StatusBar.displayLeft("");
        GUIManager.refreshMapOnly();
    }

    private static void begin(int newMode)
    {
        mode = newMode;
        target = null;
        order = null;
        roadStart = null;
    }

    public static void mouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            if (mode != NORMAL) Coordinator.normal();
            return;
        }
        Square square = Coordinator.getSquareAt(e);
        if (square == null) return;

        if (mode == NORMAL)
        {
            Coordinator.setSelectedSquare(square);
            Coordinator.centerView(square);
        }
        else if (mode == MOVE)
            moveTo(square);
        else if (mode == ROAD)
            roadTo(square);
        else
        {
            getProductionQueue().addWall(square, Coordinator.getFortification());
            Coordinator.normal();
        }
    }

    private static void moveTo(Square square)
    {
        TaskForce taskForce = Coordinator.getTaskForce();
        if (taskForce == null)
        {
            Coordinator.normal();
        }
        else if (square == target)
        {
            taskForce.addOrder(order);
            Coordinator.normal();
        }
        else
        {
            target = square;
            order = new MovementOrder(taskForce, square);
            GUIManager.refreshMap(order);
        }
    }

    private static void roadTo(Square square)
    {
        if (roadStart == null)
        {
            roadStart = square;
            StatusBar.displayLeft("Click the other end of the road");
        }
        else if (square == target)
        {
            getProductionQueue().addRoad(roadStart, target);
            Coordinator.normal();
        }
        else
        {
            RoadBuildingPath path = new RoadBuildingPath(roadStart, square);
            if (!path.isPossible())
            {
                StatusBar.displayLeft("No road can be built there");
                return;
            }
            target = square;
            GUIManager.refreshMap(path.getMoves());
            StatusBar.displayLeft("Click the same end again to plan the road");
        }
    }

    private static ProductionQueue getProductionQueue()
    {
        return Player.getCivilization().getGovernment().getProductionQueue();
    }

    public static void drawRoads(Graphics2D g2, MovementList list)
    {
        if (list == null) return;
        for (Iterator i = list.iterator(); i.hasNext();)
        {
            ((Movement)i.next()).drawLine(g2, ROAD_COLOR);
        }
    }

    /**
     * Each planned wall (a Map.Entry of its square and WallArchetype) is drawn half transparent,
     * placed on its square as MapPanel places built walls.
     */
    public static void drawWalls(Graphics2D g2, List walls, JComponent component)
    {
        Composite composite = g2.getComposite();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        for (Iterator i = walls.iterator(); i.hasNext();)
        {
            Map.Entry entry = (Map.Entry)i.next();
            Image image = Picture.get(((WallArchetype)entry.getValue()).getImage());
            if (image != null)
            {
                int x = - (image.getWidth(null) - Coordinator.getTileWidth()) / 2;
                int y = - (image.getHeight(null) - Coordinator.getTileHeight());
                new MapCoord(g2, (Square)entry.getKey(), component).drawImage(image, x, y);
            }
        }
        g2.setComposite(composite);
    }
}
