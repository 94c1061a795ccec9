package game.economics;

import static org.junit.Assert.*;

import game.economics.orders.GovtEconOrder;
import game.government.CivilizationClass;
import game.government.ProductionQueue;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.Unit;
import game.libraries.general.Rand;
import game.manager.Main;
import game.military.Wall;
import game.military.lists.Units;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Production on rome, started as Main starts it with Rome: a Spearman ordered for Roma's square,
 * a road planned from Capua to Cumae and a Wooden fort planned at Capua are built in a few turns.
 */
public class ProductionTest
{
	@Test
	public void ordersBuildAUnitARoadAndAWall() throws Exception
	{
		Main.read();
		Rand.setSeed(5);
		CivilizationClass rome = (CivilizationClass) Coordinator.getCivilization("Rome");
		Main.start(rome);
		Square roma = Coordinator.getSquare("Roma");
		Square capua = Coordinator.getSquare("Capua"), cumae = Coordinator.getSquare("Cumae");
		roma.getSquareEconomy().addGovtEconOrder(new GovtEconOrder("Spearman", 0f, 0.5f));
		ProductionQueue queue = rome.getGovernment().getProductionQueue();
		assertTrue(queue.addRoad(capua, cumae));
		queue.addWall(capua, "Wooden fort");
		Set before = new HashSet();
		for (Iterator i = Units.iterator(); i.hasNext();) before.add(i.next());

		Unit built = null;
		for (int turn = 1; turn <= 7 && built == null; turn++)
		{
			Set threads = new HashSet(Thread.getAllStackTraces().keySet());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() { Coordinator.oneTurn(); }
			});
			Set started = new HashSet(Thread.getAllStackTraces().keySet());
			started.removeAll(threads);
			for (Iterator i = started.iterator(); i.hasNext();)
			{
				// the turn's own thread
				Thread thread = (Thread) i.next();
				if (thread.getName().startsWith("Thread-")) thread.join(20000);
			}
			assertEquals(turn + 1, Coordinator.getTurn());
			for (Iterator i = Units.iterator(); i.hasNext();)
			{
				Unit unit = (Unit) i.next();
				// the AI's simulations leave units named "simulated"
				if (!before.contains(unit) && unit.getName().equals("Spearman") && unit.getCivilization() == rome)
					built = unit;
			}
		}
		assertNotNull("a unit built from the order", built);
		// in a task force of its own at Latium's capital
		assertSame(built, built.getCommand().unitIterator().next());
		assertSame(roma, built.getCommand().getSquare());
		assertTrue(capua.hasRoad(cumae));
		assertEquals(0, queue.getRoadList().size());
		assertNotNull(Wall.getWall(capua));
	}
}
