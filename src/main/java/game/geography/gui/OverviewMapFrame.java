/*
 * The internal frame of the overview map: a small map of the explored squares with the box of
 * the area the big map shows. It is created on first use, after the map has been read, and
 * FrameDimensions puts it on the desktop and keeps the panel's tile size in step with its size.
 */
package game.geography.gui;

import game.gui.FrameDimensions;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;

public class OverviewMapFrame extends JInternalFrame {
	private static OverviewMapFrame instance = null;

	public static OverviewMapFrame getInstance() {
		if (instance == null)
			instance = new OverviewMapFrame();
		return instance;
	}

	private OverviewMapPanel panel = new OverviewMapPanel();

	private OverviewMapFrame() {
		super("Overview Map", true, false, false, true);
		getContentPane().add(panel, BorderLayout.CENTER);
		FrameDimensions.setOverviewMapFrame(this);
		setVisible(true);
	}

	public void updateViewAreaBox() {
		panel.updateViewAreaBox();
	}
}
