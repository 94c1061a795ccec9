/*
 * Builds a picture dialog with one button per selectable entry of the list, then a button per
 * extra label, then an Exit button. Clicking an entry stores the matching list object as the
 * dialog result and hides the dialog. An extra button stores its own label string instead. The
 * constructor finishes by showing the dialog.
 */
package game.libraries.gui;

import game.libraries.general.AbstractExit;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DisplayList extends SelectDialog
{
	public DisplayList(Image image, String displayName, final List list, String[] extraButtons)
	{
		super(image, displayName);

		final Border emptyBorder = BorderFactory.createEmptyBorder(5, 10, 10, 10);
		final JPanel leftPanel = new JPanel();
		leftPanel.setBorder(emptyBorder);
		leftPanel.setLayout(new GridLayout(0, 1));
		// Allows about 27 pixels per row: one per entry and extra button, and one for Exit. This size
		// feeds the dialog sizing in addRightPanel.
		leftPanel.setSize(250, (list.size() + (extraButtons == null ? 0 : extraButtons.length) + 1) * 27);
		
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			// Every list element must be a Selectable; unselectable ones get no button but still
			// count in the height set above.
			final Selectable selectable = (Selectable)(i.next());
			
			// Only add selectable objects
			if (selectable.isSelectable())
			{
				final String name = selectable.getName();
	
				JButton button = new JButton(name);
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						// Looks the entry up by name at click time without stopping at the first
						// match, so when names repeat, the last matching entry becomes the result.
						for (Iterator j = list.iterator(); j.hasNext();)
						{
							Selectable entry = (Selectable)(j.next());
							if (name.equals(entry.getName()))
							{
								setResult(entry);
							}
						}
						setVisible(false);
					}
				});
				leftPanel.add(button);
			}
		}
		
		if (extraButtons != null)
		{
			for (int j = 0; j < extraButtons.length; j++)
			{
				final String value = extraButtons[j];
				JButton button = new JButton(extraButtons[j]);
				button.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent event)
					{
						setResult(value);
						setVisible(false);
					}
				});
				leftPanel.add(button);
			}
		}
		JButton exit = new JButton("Exit");
		// Exit sets no result here; its action comes entirely from the shared
		// AbstractExit.listener.
		exit.addActionListener(AbstractExit.listener);
		leftPanel.add(exit);

		// addRightPanel reads the size preset above, not a laid-out size, when it sizes the
		// dialog.
		addRightPanel(leftPanel);

		showPictureDialog();
	}	
}
