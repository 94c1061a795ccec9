/*
 * Wraps the single large map panel in a scrollable internal frame and exposes it through static
 * methods, so other code can redraw the map, show a planned order or road list, switch the map
 * mode and move the view. Every static call goes through getInstance, which creates the frame on
 * first use. Scroll bar changes on either axis are forwarded to the overview map so its view
 * rectangle follows the visible area. Centering on a square converts it to panel pixel coordinates
 * before setting both scroll bars.
 */
package game.geography.gui;

import game.data.LayoutSettings;
import game.gui.FrameDimensions;
import game.interfaces.MapInformation;
import game.interfaces.Square;
import game.movement.Movement;
import game.movement.MovementList;
import game.movement.orders.Order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

public class MapFrame extends JInternalFrame {
	
	//Singleton access
	static private MapFrame instance = null;
	/**
	 * Creates the frame lazily. The constructor registers it with FrameDimensions and
	 * LayoutSettings and makes it visible, so the first call to any static method here has those
	 * side effects.
	 */
	static public MapFrame getInstance() {
		if (instance == null)
			instance = new MapFrame();
		return instance;
	}
	static public void updateMap() {
		getInstance().refreshMap();
	}
	/**
	 * Shows the given order on top of the map; a road list set earlier stays drawn.
	 */
	static public void updateMap(Order o) {
		getInstance().refreshMap(o);
	}
	static public void updateMap(MovementList m) {
		getInstance().refreshMap(m);
	}

	
	private MapPanel mapPanel = new MapPanel();
	JScrollPane scroller = new JScrollPane(mapPanel);
	
	public MapFrame() {
		super("Full Screen Map", true, false, false, true);
		
		//Add visible components
		getContentPane().add(scroller, BorderLayout.CENTER);
		
		//Register with others
		FrameDimensions.setMapFrame(this);
		LayoutSettings.register("mainmap", this);
		setVisible(true);
		
		//Add listener to update viewing area whenever the map is scrolled
		scroller.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				OverviewMapFrame.getInstance().updateViewAreaBox();
			}
		});
		scroller.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				OverviewMapFrame.getInstance().updateViewAreaBox();
			}
		});

		
	}
	
	private void refreshMap() {
		mapPanel.refreshMap();
	}
	private void refreshMap(Order o) {
		mapPanel.refreshMap(o);
	}
	private void refreshMap(MovementList m) {
		mapPanel.refreshMap(m);
	}
	static public void setPartialRepaint(boolean repaintAgain) {
		getInstance().mapPanel.setPartialRepaint(repaintAgain);
	}
	static public void setMapMode(MapInformation m) {
		getInstance().mapPanel.setMapMode(m);
		// Repaints with both overlays cleared, since refreshMap drops any order and road list.
		getInstance().mapPanel.refreshMap();
	}
	public void drawLine(Graphics2D g, Color c, Movement m) {
		mapPanel.drawLine(g, c, m);
	}
	public void drawLine(Graphics2D g, Color c, int start, int end, Movement m) {
		mapPanel.drawLine(g, c, start, end, m);
	}
	public void setMoveCursor() {
		mapPanel.setCursor(new Cursor(Cursor.MOVE_CURSOR));
	}
	public void setRoadCursor() {
		mapPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}	
	public void setFortificationCursor() {
		mapPanel.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}
	public void setNormalCursor() {
		mapPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	public Square getSquareAt(MouseEvent e) {
		return mapPanel.getSquareAt(e);
	}
	public int getScreenWidth() {
		return mapPanel.getScreenWidth();
	}
	public int getScreenHeight() {
		return mapPanel.getScreenHeight();
	}
	public Point getViewLocation() {
		// The scroll values are the panel pixel at the view's top-left corner, which
		// OverviewMapPanel scales into its view box.
		return new Point(scroller.getHorizontalScrollBar().getValue(), scroller.getVerticalScrollBar().getValue());
	}
	public void centerView(int x, int y) {
		scroller.getHorizontalScrollBar().setValue(x);
		scroller.getVerticalScrollBar().setValue(y);
	}
	public void centerView(Square s) {
		// The MapCoord is built without graphics or panel and is used only to turn the square into
		// panel pixel coordinates. Subtracting half the frame size puts the square near the
		// middle; for example, a square at (500,300) in a 400x200 frame gives (340,220).
		MapCoord m = new MapCoord(null, s, null);
		int x = m.getX() - getWidth()/2 + 40;
		int y = m.getY() - getHeight()/2 + 20;
		centerView(x, y);
		//Applied twice on purpose
		centerView(x, y);
		refreshMap();
	}
	static public Point getScrollbarOffsets() {
		// Reads the instance field directly rather than through getInstance, so the frame must
		// already exist.
		int horiz = instance.scroller.getHorizontalScrollBar().getValue();
		int vert = instance.scroller.getVerticalScrollBar().getValue();
		return new Point(horiz, vert);
	}
	static public Point getMaximumOffset() {
		int horiz = instance.scroller.getHorizontalScrollBar().getMaximum();
		int vert = instance.scroller.getVerticalScrollBar().getMaximum();
		return new Point(horiz, vert);
	}
	static public Dimension getViewSize() {
		// Returns the viewport's visible extent, not the frame's outer size.
		return instance.scroller.getViewport().getExtentSize();
	}
}
