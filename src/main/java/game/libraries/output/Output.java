package game.libraries.output;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The game's trace channels: log, economics, combat, ai, government, social and population.
 * Nothing in the game switches a channel on or off, so every channel writes, to the error
 * stream, where the program's other complaints go too. The -ef switch (setErrorFile) sends
 * that stream to the file error.log, which keeps the console quiet.
 */
public class Output
{
	public static final String ERROR_FILE = "error.log";

	public static final Output log = new Output();
	public static final Output economics = new Output();
	public static final Output combat = new Output();
	public static final Output ai = new Output();
	public static final Output government = new Output();
	public static final Output social = new Output();
	public static final Output population = new Output();

	private Output() {}

	public void print(String string)
	{
		System.err.print(string);
	}

	public void println(String string)
	{
		System.err.println(string);
	}

	public void println()
	{
		System.err.println();
	}

	/**
	 * Prints a separating line.
	 */
	public void printline()
	{
		System.err.println("------------------------------------------------------------");
	}

	public static void setErrorFile()
	{
		try
		{
			System.setErr(new PrintStream(new FileOutputStream(ERROR_FILE), true));
		}
		catch (IOException e)
		{
			ErrorDisplay.warn("Cannot write to " + ERROR_FILE + ": " + e.getMessage());
		}
	}
}
