package game.economics;

import static org.junit.Assert.*;

import game.government.CivilizationClass;
import game.interfaces.Coordinator;
import game.libraries.general.Rand;
import game.manager.Main;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rome played for a few turns from the start class, the mountain square [5,4] worn down to a
 * kapital smaller than what its migrants take: migration trims its economy, some sectors have
 * no labour, and still no figure turns to NaN.
 */
public class EconomyTurnsTest
{
	private static SquareEconomy worn;
	private static String log;

	@BeforeClass
	public static void play() throws Exception
	{
		Main.read();
		Rand.setSeed(1);
		Main.start((CivilizationClass) Coordinator.getCivilization("Rome"));
		worn = Coordinator.getSquare(5, 4).getSquareEconomy();
		worn.getInfrastructureList().applyMultiplyerToAllInfra(0.02f);
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try
		{
			for (int turn = 1; turn <= 6; turn++)
			{
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() { Coordinator.oneTurn(); }
				});
				long deadline = System.currentTimeMillis() + 20000;
				while (Coordinator.getTurn() == turn && System.currentTimeMillis() < deadline) Thread.sleep(20);
			}
		}
		finally
		{
			System.setErr(err);
		}
		log = captured.toString();
	}

	@Test
	public void noFigureTurnsToNaN()
	{
		assertEquals(7, Coordinator.getTurn());
		assertTrue(log.indexOf(" Migration of  Rome from [5, 4]") >= 0);
		assertTrue(worn.getTotalKapital() > 0);
		int at = log.indexOf("NaN");
		assertTrue("NaN in: " + log.substring(Math.max(0, at - 200), Math.max(0, at + 20)), at < 0);
	}

	@Test
	public void wagesAreThoseOfTheSectorsWithLabour()
	{
		Economy rome = Coordinator.getCivilization("Rome").getGovernment().getCivilizationEconomy();
		assertTrue(rome.getAverageWages("production") > 0);
		assertTrue(rome.getAverageWages("farm") > 0);
	}
}
