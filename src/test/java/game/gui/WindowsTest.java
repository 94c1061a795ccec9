package game.gui;

import static game.gui.GameFixture.*;
import static org.junit.Assert.*;

import game.economics.Economy;
import game.economics.gui.EconInfoFrame;
import game.economics.gui.EconOrdersFrame;
import game.economics.gui.test.TestFrame;
import game.gui.events.DisplayEvents;
import game.gui.panels.PoliciesPanel;
import game.gui.panels.PowerBlockProfilePanel;
import game.gui.panels.SocialRolesPanel;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.gui.PieChart;
import game.manager.Victory;
import game.military.gui.MilitaryControlPanel;
import game.social.gui.SocialFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The windows of the main window's menus: economy, society, ruler, diplomacy, military,
 * technologies, events and bulletins, the windows list, the end of the game, and the economic
 * information program. The Exit item is never used.
 */
public class WindowsTest
{
	private static Square roma, capua;

	@BeforeClass
	public static void load() throws Exception
	{
		// gathered before the start, shown as the first turn's events; the start's bulletins are not shown
		DisplayEvents.addTechnology("Farming", "Rome knows more of farming.");
		GameSettingsDialog.showBulletins = false;
		start();
		GameSettingsDialog.showBulletins = true;
		roma = Coordinator.getSquare("Roma");
		capua = Coordinator.getSquare("Capua");
	}

	private static int count(String title)
	{
		int n = 0;
		JInternalFrame[] frames = Coordinator.getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (title.equals(frames[i].getTitle()) && frames[i].isVisible()) n++;
		return n;
	}

	/** The frame of that title, shown once on the desktop. */
	private static JInternalFrame shown(String title)
	{
		assertEquals(title, 1, count(title));
		JInternalFrame frame = frame(title);
		assertTrue(title, frame.isShowing());
		return frame;
	}

	/** The texts of the labels in the container, in order. */
	private static List labels(Container container)
	{
		List texts = new ArrayList();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof JLabel) texts.add(((JLabel) children[i]).getText());
			else if (children[i] instanceof Container) texts.addAll(labels((Container) children[i]));
		}
		return texts;
	}

	/** The items of the popup menu open now, which is then closed. */
	private static List popupItems()
	{
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		assertTrue("a popup menu is open", path.length > 0 && path[0] instanceof JPopupMenu);
		List items = new ArrayList();
		Component[] children = ((JPopupMenu) path[0]).getComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof JMenuItem) items.add(children[i]);
		MenuSelectionManager.defaultManager().clearSelectedPath();
		return items;
	}

	private static JMenuItem item(List items, String text)
	{
		for (int i = 0; i < items.size(); i++)
			if (text.equals(((JMenuItem) items.get(i)).getText())) return (JMenuItem) items.get(i);
		fail("no item " + text + " in the menu");
		return null;
	}

	/** The button of that text in the container, or null. */
	private static JButton button(Container container, String text)
	{
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof JButton && text.equals(((JButton) children[i]).getText()))
				return (JButton) children[i];
			if (children[i] instanceof Container)
			{
				JButton found = button((Container) children[i], text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * A showing window of that title (a bulletin, a dialog), waiting for it up to tries tenths of
	 * a second; not from the Swing thread.
	 */
	private static Window window(String title, int tries) throws Exception
	{
		for (; tries > 0; tries--)
		{
			final Window[] found = new Window[1];
			onSwing(new Work() {
				public void run() throws Exception
				{
					Window[] windows = Window.getWindows();
					for (int i = 0; i < windows.length; i++)
					{
						String t = windows[i] instanceof Frame ? ((Frame) windows[i]).getTitle()
							: windows[i] instanceof JDialog ? ((JDialog) windows[i]).getTitle() : null;
						if (title.equals(t) && windows[i].isShowing()) found[0] = windows[i];
					}
				}
			});
			if (found[0] != null) return found[0];
			Thread.sleep(100);
		}
		return null;
	}

	/**
	 * The orders frames of a square, its province and the civilization, one per owner even
	 * when asked twice; TestFrame in their place with the new economic GUI; the information frame.
	 */
	@Test
	public void economyFrames() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.setSelectedSquare(roma);
				Coordinator.showEconSquareFrame();
				Coordinator.showEconProvinceFrame();
				Coordinator.showEconCivilizationFrame();
				Coordinator.showEconCivilizationFrame();
				Economy square = roma.getSquareEconomy();
				Economy[] economies = {square, square.getSuperior(), rome.getGovernment().getEconomy()};
				for (int i = 0; i < economies.length; i++)
					assertTrue(shown(economies[i].getOwnerName() + " Econ Orders") instanceof EconOrdersFrame);
				int orders = 0;
				JInternalFrame[] frames = Coordinator.getDesktop().getAllFrames();
				for (int i = 0; i < frames.length; i++)
					if (frames[i] instanceof EconOrdersFrame) orders++;
				assertEquals(3, orders);

				Coordinator.startUpEconInfoFrame(economies[2]);
				assertTrue(shown("Rome Econ Info") instanceof EconInfoFrame);

				Coordinator.newEconGui = true;
				try
				{
					Coordinator.setSelectedSquare(capua);
					Coordinator.showEconSquareFrame();
					assertTrue(shown(capua.getSquareEconomy().getOwnerName() + " Econ Orders") instanceof TestFrame);
				}
				finally
				{
					Coordinator.newEconGui = false;
				}
			}
		});
	}

	private static int openSocialFrames()
	{
		int n = 0;
		JInternalFrame[] frames = Coordinator.getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof SocialFrame && frames[i].isVisible()) n++;
		return n;
	}

	/**
	 * The social frames of a square, its province and the civilization, with their pies;
	 * none without a selected square. Apply and Restore show the riots of the policy they set.
	 */
	@Test
	public void socialFrames() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				int before = openSocialFrames();
				Coordinator.setSelectedSquare(null);
				Coordinator.showSocialSquareFrame();
				Coordinator.showSocialProvinceFrame();
				assertEquals(before, openSocialFrames());

				Coordinator.setSelectedSquare(roma);
				Coordinator.showSocialSquareFrame();
				Coordinator.showSocialProvinceFrame();
				Coordinator.showSocialCivilizationFrame();
				String[] names = {"Roma", roma.getProvince().getName(), rome.getGovernment().getName()};
				for (int i = 0; i < names.length; i++)
				{
					JInternalFrame frame = shown("Social information for " + names[i]);
					assertTrue(frame instanceof SocialFrame);
					assertNotNull(find(frame, PieChart.class));
				}
				JInternalFrame square = frame("Social information for Roma");
				button(square, "Apply proposed AI policy to fix riots").doClick();
				assertNotNull(button((Container) find(square, JScrollPane.class), "Romans in Roma: 0%"));
				button(square, "Restore player policy").doClick();
				assertNotNull(button((Container) find(square, JScrollPane.class), "Carthaginians in Roma: 4%"));
			}
		});
	}

	/** The ruler (once however often asked), diplomacy, military, technologies. */
	@Test
	public void rulerDiplomacyMilitaryTechnologies() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.showRuler();
				Coordinator.showRuler();
				JInternalFrame ruler = shown("Ruler");
				assertNotNull(find(ruler, PowerBlockProfilePanel.class));
				assertNotNull(find(ruler, SocialRolesPanel.class));
				assertNotNull(find(ruler, PoliciesPanel.class));

				Coordinator.showDiplomacy();
				List diplomacy = labels(shown("Diplomacy"));
				assertFalse(diplomacy.contains("Rome"));
				assertTrue(diplomacy.toString(), ((String) diplomacy.get(diplomacy.indexOf("Carthage") + 1)).contains("peace"));
				assertTrue(diplomacy.toString(), ((String) diplomacy.get(diplomacy.indexOf("Gauls") + 1)).contains("war"));

				Coordinator.showMilitary();
				assertTrue(shown("Military") instanceof MilitaryControlPanel);

				rome.getTechnologies().setKnowledge("Tactics", 2.46f);
				Coordinator.listTechnologies();
				List technologies = labels(shown("Technologies of Rome"));
				assertEquals(technologies.toString(), "2.5", technologies.get(technologies.indexOf("Tactics") + 1));
			}
		});
	}

	/**
	 * The turn's events in their frame, which closes; the bulletins of the events, listed
	 * (with the bulletins setting off) and opened again from the list.
	 */
	@Test
	public void eventsAndBulletins() throws Exception
	{
		String eventsTitle = "Events of turn " + Coordinator.getTurn();
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.viewEvents();
				assertNotNull(button(shown(eventsTitle), "Farming"));
				Coordinator.closeEvents();
				assertEquals(0, count(eventsTitle));
			}
		});
		assertNull(window("The First Punic War", 1));
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.listBulletins();
				item(popupItems(), "The First Punic War").doClick();
			}
		});
		Window bulletin = window("The First Punic War", 50);
		assertNotNull(bulletin);
		onSwing(new Work() {
			public void run() { bulletin.dispose(); }
		});
	}

	/** The windows list names the desktop's frames, and brings up the one chosen. */
	@Test
	public void windowsList() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.listFrames();
				List items = popupItems();
				String[] titles = {"Full Screen Map", "Overview Map", "Task Forces", "Details"};
				for (int i = 0; i < titles.length; i++)
					item(items, titles[i]);
				item(items, "Details").doClick();
				assertTrue(DetailFrame.getInstance().isSelected());
			}
		});
	}

	/** The result shows only once the game has ended, and Continue goes on. */
	@Test
	public void resultDialogAtTheEndOfTheGame() throws Exception
	{
		Coordinator.checkEndOfGame();
		assertNull(window("End of the game", 1));
		Victory victory = rome.getVictory();
		victory.setNegative(true); // Rome's victory has now occurred
		try
		{
			Coordinator.checkEndOfGame();
			Window dialog = window("End of the game", 50);
			assertNotNull(dialog);
			onSwing(new Work() {
				public void run() throws Exception
				{
					String message = (String) ((JOptionPane) find(dialog, JOptionPane.class)).getMessage();
					assertTrue(message, message.contains("Carthago delenda est: Rome rules the sea.") && message.contains("Still alive:\nRome"));
					button(dialog, "Continue").doClick();
				}
			});
			assertNull(window("End of the game", 1));
		}
		finally
		{
			victory.setNegative(false);
		}
	}

	/** EconInfoFrame's main opens its window with the frame on it. */
	@Test
	public void econInfoFrameMain() throws Exception
	{
		EconInfoFrame.main(new String[0]);
		Window window = window("Civ Econ Info", 50);
		assertNotNull(window);
		onSwing(new Work() {
			public void run() throws Exception
			{
				JInternalFrame frame = (JInternalFrame) find(window, EconInfoFrame.class);
				assertTrue(frame.isShowing());
				window.dispose();
			}
		});
	}
}
