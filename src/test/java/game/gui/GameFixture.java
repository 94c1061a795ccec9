package game.gui;

import game.geography.gui.MapCoord;
import game.government.CivilizationClass;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/**
 * Starts the game through game.manager.Main, with Rome chosen directly in place of the blocking
 * "Select the scenario" dialog; and the few steps the window tests share.
 */
public class GameFixture
{
	public static CivilizationClass rome;

	public static void start() throws Exception
	{
		Main.read();
		Rand.setSeed(1);
		rome = (CivilizationClass) Coordinator.getCivilization("Rome");
		Main.start(rome);
	}

	/** Work for the Swing thread, which may throw. */
	public interface Work
	{
		void run() throws Exception;
	}

	/**
	 * Runs the work on the Swing thread and waits for it (and for what was queued before it);
	 * what it throws, a failed assertion too, reaches the test as it is.
	 */
	public static void onSwing(final Work work) throws Exception
	{
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				try { work.run(); } catch (Throwable t) { thrown[0] = t; }
			}
		});
		if (thrown[0] instanceof Exception) throw (Exception) thrown[0];
		if (thrown[0] != null) throw (Error) thrown[0];
	}

	/** The first component of that class inside the container, depth first. */
	public static Component find(Container container, Class type)
	{
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (type.isInstance(children[i])) return children[i];
			if (children[i] instanceof Container)
			{
				Component found = find((Container) children[i], type);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The frame of that title on the main window's desktop, or null. */
	public static JInternalFrame frame(String title)
	{
		JInternalFrame[] frames = Coordinator.getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (title.equals(frames[i].getTitle())) return frames[i];
		return null;
	}

	/** A left click at (x, y) of the component, through its own event dispatch. */
	public static void click(Component component, int x, int y)
	{
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A left click on the centre of the square's tile on the map panel. */
	public static void clickSquare(Component mapPanel, Square square)
	{
		MapCoord coord = new MapCoord(null, square, null);
		click(mapPanel, coord.getX() + Coordinator.getTileWidth() / 2, coord.getY() + Coordinator.getTileHeight() / 2);
	}

	/** What the component paints, at its present size. */
	public static BufferedImage paint(Component component)
	{
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);
		component.paint(image.getGraphics());
		return image;
	}

	public static boolean same(BufferedImage a, BufferedImage b)
	{
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
		return true;
	}
}
