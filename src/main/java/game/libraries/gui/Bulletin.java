package game.libraries.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window showing one message under its title, at the given place and size on the screen. It is
 * built on the Swing thread, whichever thread asks for it, and tells its Interface when it has
 * closed.
 */
public class Bulletin
{
	/**
	 * Told when the bulletin window has closed.
	 */
	public static interface Interface
	{
		public void closing();
	}

	public Bulletin(final String title, final String message, final int x, final int y,
		final int width, final int height, final Interface listener)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				final JFrame frame = new JFrame(title);
				JTextArea text = new JTextArea(message);
				text.setEditable(false);
				text.setLineWrap(true);
				text.setWrapStyleWord(true);
				frame.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);

				JButton close = new JButton("Close");
				close.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						frame.dispose();
					}
				});
				frame.getContentPane().add(close, BorderLayout.SOUTH);

				frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter()
				{
					public void windowClosed(WindowEvent event)
					{
						listener.closing();
					}
				});
				frame.setBounds(x, y, width, height);
				frame.setVisible(true);
			}
		});
	}
}
