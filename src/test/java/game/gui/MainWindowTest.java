package game.gui;

import static game.gui.GameFixture.*;
import static org.junit.Assert.*;

import game.geography.gui.MapFrame;
import game.geography.gui.MapPanel;
import game.geography.gui.OverviewMapFrame;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.military.WallArchetype;
import game.military.gui.Selection;
import game.movement.Movement;
import game.movement.MovementList;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window and what a player does on the map: selecting a square and a task force, the
 * move, road and fortification modes, and the next task force.
 */
public class MainWindowTest
{
	private static MapPanel map;
	private static Square roma, capua, tarquinii, selectedAtStart;

	@BeforeClass
	public static void load() throws Exception
	{
		start();
		selectedAtStart = Coordinator.getSelectedSquare();
		map = (MapPanel) find(MapFrame.getInstance(), MapPanel.class);
		roma = Coordinator.getSquare("Roma");
		capua = Coordinator.getSquare("Capua");
		tarquinii = Coordinator.getSquare("Tarquinii");
	}

	/** Each test starts in the normal mode with nothing selected. */
	@Before
	public void normal() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				Coordinator.normal();
				Selection.setTaskForce(null);
			}
		});
	}

	private static TaskForce taskForceAt(Square square)
	{
		for (Iterator i = rome.getHighCommand().taskForceIterator(); i.hasNext();)
		{
			TaskForce taskForce = (TaskForce) i.next();
			if (taskForce.getSquare() == square) return taskForce;
		}
		return null;
	}

	/** The main window shows its four frames on its desktop. */
	@Test
	public void mainWindowHoldsTheFourFrames() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				assertTrue(Coordinator.getClashWindow().isShowing());
				Rectangle desktop = new Rectangle(Coordinator.getDesktop().getSize());
				JInternalFrame[] frames = {MapFrame.getInstance(), OverviewMapFrame.getInstance(),
					TaskForceFrame.getInstance(), DetailFrame.getInstance()};
				for (int i = 0; i < frames.length; i++)
				{
					assertSame(frames[i].getTitle(), Coordinator.getDesktop(), frames[i].getParent());
					assertTrue(frames[i].getTitle(), frames[i].isShowing());
					assertTrue(frames[i].getTitle(), desktop.contains(frames[i].getBounds()));
				}
				assertSame("the starting square", roma, selectedAtStart);
			}
		});
	}

	/**
	 * A click on a square shows it in the detail frame and its forces in the task force
	 * frame, where a click selects a task force, or one of its units.
	 */
	@Test
	public void selectSquareThenTaskForceAndUnit() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				clickSquare(map, capua);
				assertSame(capua, Coordinator.getSelectedSquare());
				String details = ((JTextArea) find(DetailFrame.getInstance(), JTextArea.class)).getText();
				assertTrue(details, details.startsWith("Capua") && details.contains("Owner: Rome"));

				Component panel = ((JScrollPane) find(TaskForceFrame.getInstance(), JScrollPane.class)).getViewport().getView();
				paint(panel); // the frame builds the cells of the square as it paints
				TaskForce legio = taskForceAt(capua);
				click(panel, 20, 20); // the first slot's image
				assertSame(legio, Selection.getTaskForce());
				click(panel, 20 + 24, 80); // its second unit
				Iterator units = legio.unitIterator();
				units.next();
				assertSame(units.next(), Selection.getUnit());
			}
		});
	}

	/**
	 * In the move mode a first click previews the path, a second gives the order, which the
	 * map then draws; a force of another civilization takes no order.
	 */
	@Test
	public void moveModePreviewsThenOrders() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				TaskForce legio = taskForceAt(roma);
				Selection.setTaskForce(legio);
				BufferedImage before = paint(map);
				Coordinator.move();
				clickSquare(map, tarquinii);
				assertFalse("preview drawn", same(before, paint(map)));
				assertFalse(legio.hasOrders());
				clickSquare(map, tarquinii);
				assertTrue(legio.hasOrders());
				assertSame(tarquinii, legio.getFinalSquare());
				assertFalse("order drawn", same(before, paint(map)));

				TaskForce carthaginian = (TaskForce) Coordinator.getCivilization("Carthage").getHighCommand().taskForceIterator().next();
				Selection.setTaskForce(carthaginian);
				Coordinator.move();
				clickSquare(map, capua);
				clickSquare(map, capua);
				assertFalse(carthaginian.hasOrders());
				assertSame(capua, Coordinator.getSelectedSquare());
			}
		});
	}

	/** Two ends, the preview, then the same end again puts the road into the queue. */
	@Test
	public void roadModeQueuesTheRoad() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				MovementList roads = rome.getGovernment().getProductionQueue().getRoadList();
				List before = new ArrayList(roads);
				Coordinator.road();
				clickSquare(map, roma);
				BufferedImage oneEnd = paint(map);
				clickSquare(map, tarquinii);
				assertFalse("preview drawn", same(oneEnd, paint(map)));
				assertEquals(before, roads);
				clickSquare(map, tarquinii);
				List added = new ArrayList(roads);
				added.removeAll(before);
				assertFalse(added.isEmpty());
				assertSame(roma, ((Movement) added.get(0)).getSource());
				assertSame(tarquinii, ((Movement) added.get(added.size() - 1)).getDestination());
			}
		});
	}

	/**
	 * With a wall type chosen, a click puts that wall on the square into the queue; with
	 * none, the map stays in the normal mode.
	 */
	@Test
	public void fortificationQueuesTheWall() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				List walls = rome.getGovernment().getProductionQueue().getWallsList();
				Coordinator.setFortification(null);
				MapInputMode.fortification();
				clickSquare(map, tarquinii);
				assertSame(tarquinii, Coordinator.getSelectedSquare());
				assertEquals(walls, rome.getGovernment().getProductionQueue().getWallsList());

				Coordinator.setFortification("Roman camp");
				MapInputMode.fortification();
				clickSquare(map, capua);
				Map.Entry wall = null;
				for (Iterator i = rome.getGovernment().getProductionQueue().getWallsList().iterator(); i.hasNext();)
				{
					Map.Entry entry = (Map.Entry) i.next();
					if (entry.getKey() == capua) wall = entry;
				}
				assertNotNull(wall);
				assertEquals("Roman camp", ((WallArchetype) wall.getValue()).getName());
			}
		});
	}

	/** The player's task forces in turn, back to the first after the last. */
	@Test
	public void nextTaskForceCyclesThroughThePlayersForces() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				List forces = new ArrayList();
				for (Iterator i = rome.getHighCommand().taskForceIterator(); i.hasNext();)
					forces.add(i.next());
				for (int n = 0; n <= forces.size(); n++)
				{
					Coordinator.nextTF();
					TaskForce expected = (TaskForce) forces.get(n % forces.size());
					assertSame(expected, Coordinator.getTaskForce());
					assertSame(expected.getSquare(), Coordinator.getSelectedSquare());
				}
			}
		});
	}
}
