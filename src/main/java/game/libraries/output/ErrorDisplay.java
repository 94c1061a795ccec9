package game.libraries.output;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Tells the player about a fault: on the error stream, and in a message box when there is a
 * screen. warn then goes on; exit ends the program.
 */
public class ErrorDisplay
{
	public static void warn(String message)
	{
		System.err.println("Warning: " + message);
		show(message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * The exception, when given, has its stack trace printed.
	 */
	public static void exit(String message, Throwable exception)
	{
		System.err.println("Error: " + message);
		if (exception != null)
		{
			exception.printStackTrace();
		}
		show(message, "Error", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
	}

	private static void show(String message, String title, int type)
	{
		if (!GraphicsEnvironment.isHeadless())
		{
			JOptionPane.showMessageDialog(null, message, title, type);
		}
	}

	private ErrorDisplay() {}
}
