package game.libraries.gui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Makes the titled borders of the game's panels: a line of the given thickness with the title on
 * it, and a small margin inside.
 */
public class CustomBorder
{
	public static Border createBorder(String title, int thickness)
	{
		return BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray, thickness), title),
			BorderFactory.createEmptyBorder(2, 4, 2, 4));
	}
}
