/*
 * Draws the whole map for the player: terrain per the current map mode, the selected tile's
 * outline, planned orders, a temporary order and road list, roads and walls, and finally unit and
 * wall images. Its preferred size is computed once from the map dimensions at construction, and
 * MapFrame scrolls it. The three refreshMap methods set or clear the two overlay fields and
 * trigger a repaint. Clicks go to MapInputMode, which recentres only in the normal mode.
 */
package game.geography.gui;

import game.gui.MapInputMode;
import game.interfaces.Coordinator;
import game.interfaces.MapInformation;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.military.Wall;
import game.military.lists.Units;
import game.movement.Movement;
import game.movement.MovementList;
import game.movement.orders.Order;
import game.player.Player;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class MapPanel extends JPanel {

	/**
	 * Temporary order overlay, where null means none. refreshMap(Order) sets it and refreshMap()
	 * clears it.
	 */
	private Order moves = null;
	private MovementList roadList = null;

	int mapWidth;
	int mapHeight;
	int screenWidth;
	int screenHeight;
	MapInformation mode;

	public MapPanel () {
		setDefaultMapMode();
		getMapSize();
		setPreferredSize(new Dimension(screenWidth, screenHeight));
		setBackground(Color.black);
		//MouseListener
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				MapInputMode.mouseClicked(e);
			}
		});
	}
	/**
	 * Computes the pixel size from the tile counts, and odd row counts get an extra 20 pixels. For
	 * example, 10 by 7 squares gives 10*80+40 = 840 wide and 3*40+20+20 = 160 high.
	 */
	private void getMapSize() {
		mapWidth = Coordinator.getMapWidth();
		mapHeight = Coordinator.getMapHeight();
		screenWidth = (mapWidth * 80) + 40;
		screenHeight = (mapHeight / 2) * 40 + 20;
		if (mapHeight % 2 != 0) {
			screenHeight += 20;
		}
	}

	public void setPartialRepaint(boolean repaintAgain) {
	}
	public void setMapMode(MapInformation m) {
		mode = m;
	}
	public void setDefaultMapMode() {
		mode = new TerrainMapInformation();
	}

	public void paintComponent(Graphics gr) {
		super.paintComponent(gr);
		Graphics2D g = (Graphics2D)gr;

		//Paint the image for each square
		Square active = Coordinator.getSelectedSquare();
		for (int y = 0; y < mapHeight; y++) {
			for (int x = 0; x < mapWidth; x++) {
				Square s = Coordinator.getSquare(x, y);
				if (s != null) {
					MapCoord coord = new MapCoord(g, s, this);
					coord.drawMap(Player.getCivilization(), mode);
					// An identity check against the selected square decides which single tile is
					// outlined.
					if (s == active) {
						coord.outlineTile();
					}
				}
			}
		}

		//Paint planned orders
		TaskForce planner = Coordinator.getTaskForce();
		// Orders of the selected task force are drawn only when it belongs to the player and has
		// orders.
		if (planner != null) {
			if (Player.has(planner.getCivilization())) {
				if (planner.hasOrders()) {
					planner.drawOrders(g);
				}
			}
		}
		if (moves != null) {
			moves.draw(g);
		}

		Coordinator.drawRoads(g, roadList);
		Coordinator.drawWalls(g, this);
	    // This second pass paints unit and wall sprites after every tile, road and wall line, so
	    // they sit on top of them. Only squares the player can currently see get them.
	    for (int y = 0; y < mapHeight; y++) {
	    	for (int x = 0; x < mapWidth; x++) {
	    		Square s = Coordinator.getSquare(x, y);
	    		if (s != null) {
	    			if (s.isVisible(Player.getCivilization())) {
    					Image im = Units.getMapImage(s);
    					if (im != null) {
    						// Centres the image horizontally and aligns its bottom with the tile's
    						// bottom. For example, a 100x60 image on an 80x40 tile is drawn at
    						// offsets -10 and -20.
    						int offset = - (im.getWidth(null) - Coordinator.getTileWidth()) / 2;
    						int offsetY = - (im.getHeight(null) - Coordinator.getTileHeight()); // Bottom alignment
    						new MapCoord(g, s, this).drawImage(im, offset, offsetY);
    					}
    					
    					im = Wall.getMapImage(s);
    					if (im != null) {
    						int offset = - (im.getWidth(null) - Coordinator.getTileWidth()) / 2;
    						int offsetY = - (im.getHeight(null) - Coordinator.getTileHeight()); // Bottom alignment
    						new MapCoord(g, s, this).drawImage(im, offset, offsetY);
    					}
	    			}
	    		}
	    	}
	    }
	}
	public void drawLine(Graphics2D g, Color col, Movement m) {
		// A start weight of -1 draws the line without numbers.
		drawLine(g, col, -1, 0, m);
	}
	public void drawLine(Graphics2D g, Color col, int startWeight, int endWeight, Movement m) {
		g.setColor(col);
		MapCoord start = new MapCoord(g, m.getSource(), this);
		MapCoord end = new MapCoord(g, m.getDestination(), this);
		start.drawLine(end);
		// Any non-negative start weight labels both ends, with the end labelled by endWeight.
		if (startWeight >= 0) {
			start.drawNumber(g, startWeight);
			end.drawNumber(g, endWeight);
		}
	}
	public Square getSquareAt(int x, int y) {
		return new MapCoord(x, y).getSquare();
	}
	public Square getSquareAt(MouseEvent e) {
		return getSquareAt(e.getX(), e.getY());
	}
	/**
	 * Clears both overlays, whereas the other two overloads set one and leave the other as it was.
	 */
	public void refreshMap() {
		moves = null;
		roadList = null;
		repaint();
	}
	public void refreshMap(Order o) {
		moves = o;
	    repaint();
	}
	public void refreshMap(MovementList m) {
		roadList = m;
		repaint();
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public int getMapWidth() {
		return mapWidth;
	}
	public int getMapHeight() {
		return mapHeight;
	}


}
