package game.economics;

import static org.junit.Assert.*;

import game.government.CivilizationClass;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rome from the start class, the mountain square [5,4] worn down to a kapital smaller than what
 * its migrants take: 500 people leave it as Migration.carryOut moves them and its economy is
 * trimmed by them; then a few turns are played, some sectors have no labour, and still no figure
 * turns to NaN.
 */
public class EconomyTurnsTest
{
	private static float kapital, trimmed, left;
	private static String log;

	@BeforeClass
	public static void play() throws Exception
	{
		Main.read();
		Rand.setSeed(1);
		Main.start((CivilizationClass) Coordinator.getCivilization("Rome"));
		Square square = Coordinator.getSquare(5, 4);
		SquareEconomy worn = square.getSquareEconomy();
		worn.getInfrastructureList().applyMultiplyerToAllInfra(0.02f);
		kapital = worn.getTotalKapital();
		assertNotNull(square.getPopulationData().removeForMigration(500, square.getAdministration()));
		worn.trimEconomy(500);
		trimmed = worn.getTotalKapital();
		left = square.getPopulation();
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try
		{
			for (int turn = 1; turn <= 6; turn++)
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
			}
		}
		finally
		{
			System.setErr(err);
		}
		log = captured.toString();
	}

	@Test
	public void migrantsTakeTheirShareOfTheKapital()
	{
		assertTrue(kapital < 0.5f);
		assertEquals(kapital * left / (left + 500), trimmed, kapital * 1e-4f);
	}

	@Test
	public void noFigureTurnsToNaN()
	{
		assertEquals(7, Coordinator.getTurn());
		int at = log.indexOf("NaN");
		assertTrue("NaN in: " + log.substring(Math.max(0, at - 200), Math.max(0, at + 20)), at < 0);
	}

	@Test
	public void wagesAreThoseOfTheSectorsWithLabour()
	{
		Economy rome = Coordinator.getCivilization("Rome").getGovernment().getCivilizationEconomy();
		assertTrue(rome.getAverageWages("production") > 0);
		assertTrue(rome.getAverageWages("farm") > 0);
		// Rome has no gold mine, so no one works in one
		assertEquals(0f, rome.getAverageWages("gold mine"), 0);
	}
}
