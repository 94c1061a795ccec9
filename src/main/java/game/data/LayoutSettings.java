/*
 * Remembers the place and size of the game's windows by name while the game runs: a window
 * registered under a name that an earlier window left bounds for is put there, and every move or
 * resize of a registered window is kept for the next one of that name.
 */
package game.data;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

public class LayoutSettings
{
    /** name --> Rectangle */
    private static Map bounds = new HashMap();

    public static void register(final String name, final Component component)
    {
        Rectangle saved = (Rectangle) bounds.get(name);
        if (saved != null) component.setBounds(saved);
        component.addComponentListener(new ComponentAdapter()
        {
            public void componentMoved(ComponentEvent e)
            {
                bounds.put(name, component.getBounds());
            }

            public void componentResized(ComponentEvent e)
            {
                bounds.put(name, component.getBounds());
            }
        });
    }
}
