/*
 * Draws a scaled-down map of every explored square and a white rectangle showing which part of the
 * big map is on screen; clicking or dragging moves the big map there. Tile size is derived from
 * the panel width whenever setPreferredSize is called, and both drawing and click handling depend
 * on it. MapFrame's scroll listeners call updateViewAreaBox, which rescales the big map's view
 * position into overview coordinates and repaints. Clicks go the other way: they convert overview
 * pixels to big map pixels and call MapFrame.centerView, which in turn fires those listeners.
 */
package game.geography.gui;

import game.gui.FrameDimensions;
import game.gui.Pictures;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.player.Player;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class OverviewMapPanel extends JPanel {
	/**
	 * These stay zero until setPreferredSize runs, so before then the paint loops draw no squares.
	 */
	private Dimension tileSize = new Dimension(0,0);
	private Dimension mapSize = new Dimension(0,0);
	private int mapBorder = 5;
	private Rectangle curMapViewArea = new Rectangle();
	/**
	 * Read once at construction and never updated in this class.
	 */
	private Civilization civilization;

	public OverviewMapPanel() {
		//Instantiate variables
		civilization = Player.getCivilization();

		//General settings
		setBackground(Color.black);
		FrameDimensions.setOverviewMapPanel(this);
		
		addMouseListener(new MouseListener() {
			public void	mouseClicked(MouseEvent e) {
				handleMousePressed(e);
			}
			public void	mouseEntered(MouseEvent e) { }
			public void	mouseExited(MouseEvent e) { }
			public void	mousePressed(MouseEvent e) { }
			public void	mouseReleased(MouseEvent e) { }
		});
		
		addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent e) {
				handleMousePressed(e);
			}
			public void mouseMoved(MouseEvent e) { /*Do Nothing*/ }
		});
	}

	/**
	 * Tile size is recomputed from getWidth, the current width, not from the dimension passed in.
	 */
	public void setPreferredSize(Dimension dimension) {
		super.setPreferredSize(dimension);
		calculateTileSize();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Color oldColor = g.getColor();

		for(int x=0; x < mapSize.width; x++) {
			for(int y=0; y < mapSize.height; y++) {
				Square s = Coordinator.getSquare(x,y);
				// Unexplored squares are left as background. Visible squares show the owner's
				// colour as a filled diamond, or the plain image when unowned. Explored but unseen
				// squares show a darkened image.
				if (s != null && s.isExplored(civilization)) {
					Civilization c = s.getCivilization();
					Point xy = getPixelXY(x,y);
					Image im = s.getImage();
	
					if(s.isVisible(civilization)) {
						if(c != null) {
							g.setColor(c.getColor());
							g.fillPolygon(getTilePolygon(xy.x, xy.y));
						}
						else {
							g.drawImage(im, xy.x, xy.y, tileSize.width, tileSize.height, null);
						}
					}
					else {
						g.drawImage(Pictures.filterImage(im, Pictures.darkenFilter), xy.x, xy.y, tileSize.width, tileSize.height, null);
					}
				}
			}
		}
		drawMapBox(g);
		g.setColor(oldColor);
	}

    /**
     * Four border widths are taken off before dividing the width by the column count, and tiles
     * are twice as wide as high; for example, width 420 with 40 columns gives tiles 10 by 5. A map
     * width of zero would make the division throw.
     */
    private void calculateTileSize() {
    	mapSize.width = Coordinator.getMapWidth();
    	mapSize.height = Coordinator.getMapHeight();
	tileSize.width = (getWidth() - (mapBorder*4)) / mapSize.width;
	tileSize.height = tileSize.width / 2;
    }

    /**
     * Rows step down by half a tile height, and odd rows shift right by half a tile width, so rows
     * interlock. For example, with tiles 10 by 5, square (3,1) lands at (40,7).
     */
    private Point getPixelXY(int x, int y) {
	int pixelX = mapBorder + (x * tileSize.width);
	int pixelY = mapBorder + (y * (tileSize.height/2));
	//Shift hex rows
	if(y%2 != 0)
	    pixelX += tileSize.width / 2;
		return new Point(pixelX, pixelY);
    }

    public void refreshMap() {
	repaint();
    }
    private Image getSquareImage(int x, int y) {   
    	if(mapSize.width < 30)
    		return Coordinator.getSquare(x,y).getImage();
    	else
    		return Coordinator.getSquare(x,y).getImage();
    }
    /**
     * Builds a diamond through the midpoints of the tile's bounding box: top, right, bottom, left.
     */
    private Polygon getTilePolygon(int x, int y) {
        Polygon p = new Polygon();
        int width = tileSize.width;
        int height = tileSize.height;
        p.addPoint(x + width/2, y);
        p.addPoint(x + width, y + height/2);
        p.addPoint(x + width/2, y + height);
        p.addPoint(x, y + height/2);
        return p;
    }
    public void updateViewAreaBox() {
		MapFrame map = MapFrame.getInstance();
		// Scroll position and frame size are taken as fractions of the big map's pixel size and
		// multiplied by the overview size. For example, a view at x 210 on an 840 wide map with a
		// 410 wide overview starts at 102.
		curMapViewArea = new Rectangle(
			(int)((map.getViewLocation().getX()/map.getScreenWidth()) * getOverviewSize().getWidth()),
			(int)((map.getViewLocation().getY()/map.getScreenHeight()) * getOverviewSize().getHeight()),
			(int)((map.getWidth()/(double)map.getScreenWidth()) * getOverviewSize().getWidth()),
			(int)((map.getHeight()/(double)map.getScreenHeight()) * getOverviewSize().getHeight())
		);
		refreshMap();
    }
    private void drawMapBox(Graphics g) {
		Color oldColor = g.getColor();
		g.setColor(Color.white);
		g.drawRect((int)curMapViewArea.getX(), (int)curMapViewArea.getY(),(int)curMapViewArea.getWidth(),(int)curMapViewArea.getHeight());
		g.setColor(oldColor);
    }
    public Dimension getOverviewSize() {
    	// Width covers all columns plus a border on each side. Height counts half a tile height
    	// per row, matching getPixelXY, plus one border.
    	return new Dimension( (tileSize.width * mapSize.width ) + (mapBorder * 2), (((tileSize.height / 2) * mapSize.height) + mapBorder) );
    }
    public void handleMousePressed(MouseEvent e) {
		MapFrame map = MapFrame.getInstance();
		//Mouse position within overview map ranges from 0.0 to 1.0, correct for size of viewed area
		Dimension overviewSize = getOverviewSize();
		// Subtracts half the view box width and the border so the click becomes the box's centre.
		// For example, x 200 with a 400 wide frame, an 840 wide map and a 410 wide overview gives
		// (200-97.6-5)/410 ≈ 0.238, so the big map scrolls to about 199.
		double mapXPercentage = (((e.getX() - ( (map.getWidth() / (double) map.getScreenWidth() * overviewSize.getWidth()) / 2) - mapBorder)) / overviewSize.getWidth());
		int mouseRealXPosition = (int)(map.getScreenWidth() * mapXPercentage);
		double mapYPercentage = (((e.getY() - (( map.getHeight() / (double) map.getScreenHeight() * overviewSize.getHeight()) / 2) - mapBorder)) / overviewSize.getHeight());
		int mouseRealYPosition = (int)(map.getScreenHeight() * mapYPercentage);
		//Center screen to that position
		map.centerView(mouseRealXPosition, mouseRealYPosition);
		//Update overview map box
		repaint();
    }
}
