package game.manager;

import static org.junit.Assert.*;

import game.government.CivilizationClass;
import game.interfaces.Coordinator;
import game.libraries.general.Rand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * One whole turn of the scenario rome, started from the window's button as the player does,
 * after Main's start with Rome chosen.
 */
public class TurnTest
{
	@Test
	public void oneTurnRunsEveryPhaseInOrder() throws Exception
	{
		Main.read();
		Rand.setSeed(7);
		Main.start((CivilizationClass) Coordinator.getCivilization("Rome"));

		final List failures = Collections.synchronizedList(new ArrayList());
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable e)
			{
				e.printStackTrace();
				failures.add(thread.getName() + ": " + e);
			}
		});
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try
		{
			Set before = new HashSet(Thread.getAllStackTraces().keySet());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() { Coordinator.oneTurn(); }
			});
			Set started = new HashSet(Thread.getAllStackTraces().keySet());
			started.removeAll(before);
			long deadline = System.currentTimeMillis() + 20000;
			for (Iterator i = started.iterator(); i.hasNext();)
			{
				// the turn's own thread, if it is still running
				Thread thread = (Thread) i.next();
				if (thread.getName().startsWith("Thread-")) thread.join(Math.max(1, deadline - System.currentTimeMillis()));
			}
			while (Coordinator.getTurn() == 1 && System.currentTimeMillis() < deadline) Thread.sleep(50);
			// the events the turn handed to the Swing thread
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		}
		finally
		{
			System.setErr(err);
		}
		String log = captured.toString();

		assertEquals(Collections.EMPTY_LIST, failures);
		assertEquals(2, Coordinator.getTurn());
		assertTrue(TurnId.isYear(5));
		// what the logged phases write: new turn, AI, movement, economics, population, next turn
		String[] phases = {"Turn 1 (year 0) started", "AI new turn", "Running 1", "Running economicsTurn() in Civilization",
			" Migration of ", "Turn 1 (year 0) complete"};
		int at = 0;
		for (int i = 0; i < phases.length; i++)
		{
			at = log.indexOf(phases[i], at);
			assertTrue(phases[i] + " logged in its order", at >= 0);
		}
	}
}
