package game.libraries.gui;

import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Makes the buttons of the game's windows: a label and the action it runs.
 */
public class CustomButton
{
	public static JButton getButton(String label, ActionListener listener)
	{
		JButton button = new JButton(label);
		button.addActionListener(listener);
		return button;
	}
}
