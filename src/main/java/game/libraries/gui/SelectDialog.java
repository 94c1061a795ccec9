package game.libraries.gui;

import java.awt.Image;

/**
 * A modal picture dialog whose buttons choose a result. The caller reads the result once the
 * dialog has closed; it stays null when the dialog is closed without a choice.
 */
public class SelectDialog extends PictureDialog
{
	private Object result = null;

	protected SelectDialog(Image image, String title)
	{
		super(image, title);
	}

	public void setResult(Object result)
	{
		this.result = result;
	}

	public Object getResult()
	{
		return result;
	}
}
