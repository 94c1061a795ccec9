/*
 * Default places and sizes of the windows. The main window takes the screen, or 800 by 600 with
 * -800x600. On its desktop the map takes the upper left, the task force frame the strip below
 * it, the overview map the top of the right column, as high as the map's shape needs, and the
 * detail frame the rest of that column. Each setter puts its frame on the desktop if it is not
 * there yet and gives it its default bounds, so Coordinator.resetLayout, which calls them all,
 * brings the whole layout back. Frames created before the main window is registered are placed
 * by resetLayout.
 */
package game.gui;

import game.economics.gui.EconInfoFrame;
import game.geography.gui.MapFrame;
import game.geography.gui.OverviewMapFrame;
import game.geography.gui.OverviewMapPanel;
import game.interfaces.Coordinator;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JInternalFrame;

public class FrameDimensions
{
    private static boolean small = false;
    private static ClashWindow clashWindow = null;

    public static void force800x600()
    {
        small = true;
    }

    /** Width of the right column. */
    private static int side()
    {
        return small ? 200 : 260;
    }

    /** Height of the task force strip. */
    private static int bottom()
    {
        return small ? 140 : 170;
    }

    /**
     * Sizes and shows the main window, so that its desktop has its size for the frames.
     */
    public static void setClashWindow(ClashWindow window)
    {
        clashWindow = window;
        Rectangle bounds = small ? new Rectangle(0, 0, 800, 600)
            : GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        window.setBounds(bounds);
        window.setVisible(true);
        window.validate();
    }

    public static void setMapFrame(MapFrame frame)
    {
        Dimension d = place(frame);
        if (d != null) frame.setBounds(0, 0, d.width - side(), d.height - bottom());
    }

    public static void setTaskForceFrame(TaskForceFrame frame)
    {
        Dimension d = place(frame);
        if (d != null) frame.setBounds(0, d.height - bottom(), d.width - side(), bottom());
    }

    public static void setOverviewMapFrame(OverviewMapFrame frame)
    {
        Dimension d = place(frame);
        if (d != null) frame.setBounds(d.width - side(), 0, side(), overviewHeight(d));
    }

    public static void setDetailFrame(DetailFrame frame)
    {
        Dimension d = place(frame);
        if (d != null) frame.setBounds(d.width - side(), overviewHeight(d), side(), d.height - overviewHeight(d));
    }

    /**
     * The panel's tiles follow its width (OverviewMapPanel.setPreferredSize), so they are worked
     * out again whenever it is resized, and the view box with them.
     */
    public static void setOverviewMapPanel(final OverviewMapPanel panel)
    {
        panel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                panel.setPreferredSize(panel.getSize());
                panel.updateViewAreaBox();
            }
        });
    }

    public static void setEconInfoFrame(EconInfoFrame frame)
    {
        frame.setBounds(40, 40, 480, 420);
    }

    /**
     * Adds the frame to the desktop when needed, or restores it from its icon, and gives the
     * desktop's size, or null while there is no main window.
     */
    private static Dimension place(JInternalFrame frame)
    {
        if (clashWindow == null) return null;
        if (frame.isIcon()) clashWindow.showFrame(frame);
        else if (frame.getParent() == null) clashWindow.getDesktop().add(frame);
        return clashWindow.getDesktop().getSize();
    }

    /**
     * The overview panel is as high as the map's shape needs at the column's width (the panel
     * takes about 12 pixels of frame border, its rows half a tile each and a 5 pixel border, and
     * the title bar about 30), and at most half the desktop.
     */
    private static int overviewHeight(Dimension d)
    {
        int tileWidth = (side() - 12 - 20) / Coordinator.getMapWidth();
        int height = (tileWidth / 4) * Coordinator.getMapHeight() + 5 + 12 + 30;
        return Math.min(height, d.height / 2);
    }
}
