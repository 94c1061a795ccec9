/*
 * Converts between map cells and screen pixels for a staggered grid of diamond tiles, and draws on
 * a given Graphics2D. Each cell's bounding box is 80 pixels wide, and its top edge is 20 pixels
 * below the top of the previous row, so alternate rows interlock. Odd rows are shifted right by
 * half a column. The pixel constructor first picks the cell whose bounding box holds the click. It
 * then moves to a diagonal neighbour if the click lands in one of the four corner triangles
 * outside the diamond. drawMap uses the square's exploration and visibility state for a
 * civilization to choose between a full image with province borders, a fogged image, or nothing.
 */
package game.geography.gui;

import game.gui.Pictures;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.MapInformation;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.movement.Direction;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JComponent;

public class MapCoord {
   private static final int COLUMN_WIDTH = 80;
   private static final int ROW_HEIGHT = 20;

   private int x;
   private int y;
   private Square square;

   Graphics2D g2;
   JComponent parent;

   public MapCoord(Graphics2D graphics, Square square, JComponent parent) {
      this.square = square;
      this.g2 = graphics;
      this.parent = parent;

      calculatePixelCoords(this.square.getX(), this.square.getY());
   }

   /**
    * For display point (290, 125), the row is 125/20 - 1 = 5. That row is odd, so the column is
    * (290 - 40)/80 = 3, and the cell's box starts at (280, 120). The offsets are then scaled so
    * that each test compares dx/40 ± dy/20 against a diamond edge. Here delX = delY = 800 and r2 =
    * 3200, and 1600 < 3200 puts the point in the top-left corner, so the northwest neighbour is
    * chosen.
    */
   public MapCoord(int xDispCoord, int yDispCoord) {
      // find row
      int row = yDispCoord/ROW_HEIGHT - 1;
      int numRows = Coordinator.getMapHeight();
      if (row >= numRows) {
      	row = numRows - 1;
      }
      
      // find column
      int col = xDispCoord;
      if ((row % 2) != 0) {
         col -= COLUMN_WIDTH/2;
      }
      col /= COLUMN_WIDTH;

      this.square = Coordinator.getSquare(col, row);

      calculatePixelCoords(col, row);
      // Up-date square
      int delX = COLUMN_WIDTH*(xDispCoord - x);
      int delY = 2*COLUMN_WIDTH*(yDispCoord - y);
      
      final int r2 = 2*COLUMN_WIDTH*ROW_HEIGHT;
      if (delX + delY < r2) {
         square = Direction.NORTHWEST.nextSquare(this.square);
      }
      else if ((2*r2 - delX + delY) < r2) {
         square = Direction.NORTHEAST.nextSquare(this.square);
      }
      else if ((delX + 2*r2 - delY) < r2) {
         square = Direction.SOUTHWEST.nextSquare(this.square);
      }
      else if ((4*r2 - delX - delY) < r2) {
         square = Direction.SOUTHEAST.nextSquare(this.square);
      }
   }

   /**
    * The square is left unset, so getSquare returns null for coordinates built this way.
    */
   public MapCoord(Graphics2D graphics, int col, int row, JComponent parent) {
      this.g2 = graphics;
      this.parent = parent;

      calculatePixelCoords(col, row);
   }

   /**
    * Column 3, row 5 gives x = 240 + 40 = 280 and y = 6*20 = 120.
    */
   private void calculatePixelCoords(int col, int row) {
      x = col*COLUMN_WIDTH;
      y = (row + 1)*ROW_HEIGHT;

      if ((row % 2) != 0) {
         x += COLUMN_WIDTH/2;
      }
   }

   public int getX() { return x; }
   public int getY() { return y; }
   public Square getSquare() { return square; }

   /**
    * Unexplored squares draw nothing. Explored squares that are out of sight get the fogged image
    * without borders. A border is drawn only on a visible square that has an owner, in that
    * owner's colour.
    */
   public void drawMap(Civilization civ, MapInformation mapInfo) {
      if (getSquare().isExplored(civ)) {
	if (getSquare().isVisible(civ)) {
	  drawImage(square.getImage(mapInfo));
	  Civilization owner = getSquare().getCivilization();
	  if (owner != null) {
	    Color c = owner.getColor();

	    if (provinceBorder(Direction.NORTHEAST))
	      drawNEBoundary(c);
	    
	    if (provinceBorder(Direction.SOUTHEAST))
	      drawSEBoundary(c);

	    if (provinceBorder(Direction.SOUTHWEST))
	      drawSWBoundary(c);

	    if (provinceBorder(Direction.NORTHWEST))
	      drawNWBoundary(c);
	    
	  }
	} else {
	  Pictures.fogImage(g2, x, y,
			    square.getImage(mapInfo));
        }
      }
   }
   
   /**
    * The map edge always counts as a border. Provinces are compared by reference, so two squares
    * with no province do not get a border between them.
    */
   private boolean provinceBorder(Direction dir) {
     ProvinceAdministration provinceInfo = getSquare().getProvince();
     Square nbor = dir.nextSquare(getSquare());
     
     return ((nbor == null) ?
	     true:
	     (provinceInfo != nbor.getProvince()));
   }

   public void drawImage(Image img) {
      g2.drawImage(img,x,y,parent);
   }

   public void drawImage(Image img, int xDel, int yDel) {
      g2.drawImage(img,x+xDel,y+yDel,parent);
   }

   /**
    * Joins the centres of the two tiles.
    */
   public void drawLine(MapCoord other) {
      g2.drawLine(x + COLUMN_WIDTH/2,
			y + ROW_HEIGHT,
			other.x + COLUMN_WIDTH/2,
			other.y + ROW_HEIGHT);
   }

   /**
    * Draws the diamond at offsets 1 and 2, which gives a two-pixel-thick white outline just inside
    * the edges used by the province borders.
    */
   public void outlineTile() {
     g2.setColor(Color.white);
     drawDiamond(1);
     drawDiamond(2);
   }

   /**
    * Each boundary draws offsets 0 and 1, so the edge is two pixels thick.
    */
   public void drawNEBoundary(Color color) {
     g2.setColor(color);
     drawNE(0);
     drawNE(1);
   }

   public void drawSEBoundary(Color color) {
     g2.setColor(color);
     drawSE(0);
     drawSE(1);
   }

   public void drawSWBoundary(Color color) {
     g2.setColor(color);
     drawSW(0);
     drawSW(1);
   }

   public void drawNWBoundary(Color color) {
     g2.setColor(color);
     drawNW(0);
     drawNW(1);
   }
   
   private void drawDiamond(int n) {
     drawNE(n);
     drawSE(n);
     drawSW(n);
     drawNW(n);
   }

   private static int DIAMOND_SIZE = 6;
   /**
    * Each edge joins the diamond's top or bottom point, near the tile centre's x, to a side point.
    * n moves both ends inward, so successive lines nest inside one another.
    */
   private void drawNE(int n) {
     int xc = x + COLUMN_WIDTH/2;
     int yc = y + ROW_HEIGHT;
     int sze = DIAMOND_SIZE;

     g2.drawLine(xc, yc + (sze/2) + n - ROW_HEIGHT - 4,
			xc - sze - n + COLUMN_WIDTH/2+3, yc-1);
   }

   private void drawSE(int n) {
     int xc = x + COLUMN_WIDTH/2;
     int yc = y + ROW_HEIGHT;
     int sze = DIAMOND_SIZE;

     g2.drawLine(xc - sze - n + COLUMN_WIDTH/2+3, yc-1,
		       xc, yc-(sze/2)-n+ROW_HEIGHT);
   }

   private void drawSW(int n) {
     int xc = x + COLUMN_WIDTH/2;
     int yc = y + ROW_HEIGHT;
     int sze = DIAMOND_SIZE;

     g2.drawLine(xc, yc-(sze/2)-n+ROW_HEIGHT,
		       xc + sze + n - COLUMN_WIDTH/2-3, yc-1);
   }

   private void drawNW(int n) {
     int xc = x + COLUMN_WIDTH/2;
     int yc = y + ROW_HEIGHT;
     int sze = DIAMOND_SIZE;

     g2.drawLine(xc + sze + n - COLUMN_WIDTH/2-3, yc-1,
		       xc, yc + (sze/2) + n - ROW_HEIGHT - 4);
   }

   /**
    * Draws a red disk 12 pixels across at the tile centre, with the number in white 9-point type
    * centred on it horizontally.
    */
   public void drawNumber(Graphics2D g, int num) {
      g.setColor(Color.red);
      int xc = x + COLUMN_WIDTH/2;
      int yc = y + ROW_HEIGHT;
      int sze = DIAMOND_SIZE;
      g.fillOval(xc-sze, yc-sze, 2*sze, 2*sze);
      g.setColor(Color.white);
      Font font = new Font("SansSerif", Font.PLAIN, 9);
      FontMetrics metrics = g.getFontMetrics(font);
      String numStr = (new Integer(num)).toString();
      int strWidth = metrics.stringWidth(numStr);
      g.setFont(font);
      g.drawString(numStr,xc-strWidth/2,yc+3);
   }

   public String toString() {
      return new String((new Integer(x)).toString() + ", " +
			(new Integer(y)).toString());
   }
}
