package game.libraries.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The line of messages at the foot of the main window. There is one bar: its text can be set from
 * any thread, and shows in the bar once the window has added it.
 */
public class StatusBar extends JPanel
{
	private static JLabel left = new JLabel();

	public StatusBar()
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createLoweredBevelBorder());
		// Keeps its height while the text is empty.
		setPreferredSize(new Dimension(0, 22));
		add(left, BorderLayout.WEST);
	}

	public static void displayLeft(final String text)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				left.setText(text);
			}
		});
	}
}
