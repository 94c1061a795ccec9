/*
 * Modal dialog with the given image as a button at the top left and room for more components under
 * it and beside it. Each instance gets its own new JFrame as owner. Size is worked out by hand
 * from the components' preset sizes. Subclasses add panels with addLeftPanel, addRightPanel or
 * setRightSize, then call showPictureDialog, which applies the size and centres the dialog on
 * screen before showing it.
 */
package game.libraries.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PictureDialog extends JDialog
{
	JPanel mainPanel;
	JPanel leftPanel;
	int leftWidth;
	int leftHeight;
	int rightWidth = 0;
	int rightHeight = 0;
	
	protected PictureDialog(Image image)
	{
		super(new JFrame(), true);
		init(image);
	}
	
	protected PictureDialog(Image image, String title)
	{
		super(new JFrame(), title, true);
		init(image);
	}
	
	private void init(Image image)
	{
		mainPanel = new JPanel();
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		JButton button = new JButton(new ImageIcon(image));
		leftPanel.add(button, BorderLayout.NORTH);
		// Image sizes are read at once with no observer, so the image must already be loaded; an
		// unloaded image reports -1.
		leftWidth = image.getWidth(null);
		leftHeight = image.getHeight(null) + 50;
		mainPanel.add(leftPanel);
		getContentPane().add(mainPanel);
	}
	
	public void addLeftPanel(JComponent comp)
	{
		leftPanel.add(comp, BorderLayout.SOUTH);
		int width = comp.getWidth();
		if(width > leftWidth)
		{
			leftWidth = width;
		}
		leftHeight += comp.getHeight();
	}
	
	public void addRightPanel(JComponent comp)
	{
		// Each call overwrites rightWidth and rightHeight, so only the last right component counts
		// toward the size.
		mainPanel.add(comp);
		
		rightWidth = comp.getWidth() + 10;
		rightHeight = comp.getHeight() + 35;
	}
	
	private void checkSize()
	{
		// Example: a 64-pixel-wide image beside a 250-wide right panel gives 64 + 260 + 20 = 344.
		int width = leftWidth + rightWidth + 20;
		int height = leftHeight;
		if(rightHeight > height)
		{
			height = rightHeight;
		}
		setSize(width, height);
	}
	
	protected void setRightSize(Dimension d)
	{
		rightWidth = d.width + 33;
		rightHeight = d.height + 35;
	}
	
	protected void showPictureDialog()
	{
		checkSize();
		Dimension screenSize = this.getToolkit().getScreenSize();
		// Centres the dialog by splitting the spare screen space equally on each side.
		this.setLocation((int)(screenSize.getWidth() - getWidth()) / 2, (int)(screenSize.getHeight() - getHeight()) / 2);
		this.setVisible(true);
	}
}
