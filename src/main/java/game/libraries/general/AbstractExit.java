package game.libraries.general;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The way out of the program for the library's own windows: listener ends the program when
 * their Exit button is pressed.
 */
public abstract class AbstractExit
{
	public static ActionListener listener = new ActionListener()
	{
		public void actionPerformed(ActionEvent event)
		{
			System.exit(0);
		}
	};
}
