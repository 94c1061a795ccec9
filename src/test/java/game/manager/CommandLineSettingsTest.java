/*
 * Runs one scan of many command-line switches with the console input replaced by a typed terrain
 * line and the console output captured, then reads the data and starts an AI turn so that the
 * switches take effect. It checks the results through the classes the switches touch: the order
 * flag, the economy window flag, the terrain table, the printed listing and warning, the attitude
 * and the clash window size. A second and third scan check the short no-orders switch and the seed
 * switches by comparing random draws.
 */
package game.manager;

import static org.junit.Assert.*;

import game.ai.AITurn;
import game.ai.MilitaryAttitude;
import game.data.FileInput;
import game.data.FileOutput;
import game.geography.physical.Terrain;
import game.gui.FrameDimensions;
import game.interfaces.Coordinator;
import game.libraries.general.Rand;
import game.military.lists.Units;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The command-line switches that neither open a dialog nor end the program, each seen through
 * what it changes.
 */
public class CommandLineSettingsTest
{
	/**
	 * Three draws of up to a million each; two equal triples show that Rand was left in the same
	 * state by two ways of seeding.
	 */
	private static int[] draws()
	{
		return new int[] {Rand.nextInt(1000000), Rand.nextInt(1000000), Rand.nextInt(1000000)};
	}

	@Test
	public void switchesSetTheirSettings() throws Exception
	{
		// -e reads its lines from the console, which FileInput opens when first used
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("<terrain><name>zed</name><symbol>z</symbol></terrain>\n".getBytes("UTF-8")));
		// The replacement data file holds only the terrain quag, so the standard terrain flat is
		// absent once it is read.
		File terrain = File.createTempFile("terrain", ".xml");
		terrain.deleteOnExit();
		FileOutputStream output = new FileOutputStream(terrain);
		output.write("<data><terrain><name>quag</name><symbol>q</symbol></terrain></data>".getBytes("UTF-8"));
		output.close();

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		// Autoflush makes all that the scan, the read and the AI turn print reach the buffer
		// before it is read.
		System.setOut(new PrintStream(captured, true));
		try
		{
			// The scan goes on past an unknown switch and a stray word, as the later -newEconGui
			// still takes effect.
			CommandLineSettings.scanArgs(new String[] {"-bogus", "-NOAI", "stray", "-newEconGui", "-800x600", "-listxml",
				"-oldai", "-newthreadedai", "-r", "terrain.xml", terrain.getPath(), "-e", "terrain.xml", "1"});
			// The read and the AI turn run while input and output are still replaced, so the typed
			// line can be read and their output is captured.
			FileInput.read();
			new AITurn();
		}
		finally
		{
			System.setOut(out);
			System.setIn(in);
			FileOutput.cleanup();
		}
		assertFalse(Units.allowOrders);
		assertTrue(Coordinator.newEconGui);
		// the replacement is read in place of the data file, with the typed line added
		assertEquals("quag", Terrain.get("q").getName());
		assertEquals("zed", Terrain.get("z").getName());
		assertNull(Terrain.get("flat"));
		String listing = captured.toString();
		assertTrue(listing, listing.contains("<terrain> \n") && listing.contains("  <name> quag"));
		assertTrue(listing, listing.contains("WARNING - Threaded AI"));
		MilitaryAttitude attitude = new MilitaryAttitude();
		assertSame(attitude, attitude.getAttitude());
		// The window is sized on the Swing thread; invokeAndWait makes the size check wait for it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() { FrameDimensions.setClashWindow(Coordinator.getClashWindow()); }
		});
		assertEquals(new Dimension(800, 600), Coordinator.getClashWindow().getSize());
		// Disposing closes the window so that it does not outlive the test.
		Coordinator.getClashWindow().dispose();

		// Set back to true, so the next assertion shows that -no alone turns orders off.
		Units.allowOrders = true;
		CommandLineSettings.scanArgs(new String[] {"-no", "-seed42"});
		assertFalse(Units.allowOrders);
		// The draws follow -seed42; reseeding with 42 must give the same triple.
		int[] seeded = draws();
		Rand.setSeed(42);
		assertArrayEquals(draws(), seeded);
		// A bare -seed with no number must match Rand.setStandardSeed.
		CommandLineSettings.scanArgs(new String[] {"-seed"});
		seeded = draws();
		Rand.setStandardSeed();
		assertArrayEquals(draws(), seeded);
	}
}
