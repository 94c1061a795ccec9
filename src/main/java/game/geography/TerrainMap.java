/*
 * Holds the single grid of squares and answers lookups by coordinate or by name. Squares can be
 * requested before the size is known; until both width and height are set, getSquare creates them
 * on demand and keeps them in a pending list. The first time both dimensions are set, the array is
 * built, the pending squares are moved into it, and every empty cell gets a new SquareClass. After
 * that the pending list is gone. The iterator and nextSquare both walk the grid row by row.
 */
package game.geography;

import game.interfaces.Square;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TerrainMap {

  //++++ static interface ++++++++++++++++++++++++++++++++++++++++++++++++++++

  private static TerrainMap instance = new TerrainMap();

  
  public static Iterator iterator() { return new MapIterator(instance); }
  /**
   * Once the grid exists, out-of-range coordinates return null. Before then, any coordinates, even
   * negative ones, find or create a pending square by linear search.
   */
  public static Square getSquare(int x, int y) {
    Square sq = null;
    
    if (instance.map != null) {
      if ( (x >= 0) && (x < instance.width) &&
	   (y >= 0) && (y < instance.height) ) {
        sq = instance.map[x][y];
      }
      return sq;
    } else {
      Iterator i = squareList.iterator();
      while(i.hasNext()) {
	Square square = (Square)i.next();
	if ((square.getX() == x) && (square.getY() == y)) {
	  return square;
	}
      }
      sq = new SquareClass(x,y);
      squareList.add(sq);
      return sq;
    }
  }

  /**
   * Leaves an empty cell, which getSquare and the iterator then return as null. This needs the
   * grid to exist and the coordinates to be in range.
   */
  public static void removeSquare(int x, int y) {
    instance.map[x][y] = null;
  }

  private static Map squares = new HashMap();

  public static Square getSquare(String name) {
    return (Square) squares.get(name);
  }

  /**
   * May create the square, because it goes through getSquare(x, y).
   */
  public static Square setName(String name, int x, int y) {
    Square sq = getSquare(x, y);
    squares.put(name, sq);
    return sq;
  }

  /**
   * Row-major successor: on a width of 10, (9, 2) gives (0, 3), and the last cell of the last row
   * gives null.
   */
  public static Square nextSquare(Square sq) {
    int x = sq.getX();
    int y = sq.getY();
    x++;
    if (x >= instance.width) {
      x = 0;
      y++;
      if (y >= instance.height)
	return null;
    }
    return getSquare(x, y);
  }
  
  public static int getMapWidth() { return instance.width; }
  public static int getMapHeight() { return instance.height; }

  public static void setMapWidth(int width) { instance.setWidth(width); }
  public static void setMapHeight(int height) { instance.setHeight(height); }


  private static Collection squareList = new ArrayList();
  

  //++++ instance ++++++++++++++++++++++++++++++++++++++++++++++++++++++++

  private Square [][] map = null;
  private int height;
  private int width;

  /**
   * Pending squares with coordinates outside the new bounds are reported on standard output and
   * dropped.
   */
  private void create() {
    map = new Square[width][height];
    
    for(Iterator i = squareList.iterator(); i.hasNext();) {
      insert((Square)i.next());
    }
    squareList.clear();
    squareList = null;
    
    for(int x = 0; x < width; x++) {
      for(int y = 0; y < height; y++) {
	if (map[x][y] == null) {
	  insert(new SquareClass(x,y));
	}
      }
    }
  }

  private void insert(Square square) {
    int x = square.getX();
    int y = square.getY();
    if ( (x >= 0) && (x < width) && (y >= 0) && (y < height) ) {
      map[x][y] = square;
    } else {
      System.out.println("Error in map square " + square +
			 ": outside map, width " + width +
			 ", height " + height);
    }
  }

  private boolean widthSet = false;
  private boolean heightSet = false;
  
  /**
   * Builds the grid only while none exists. After that, later setWidth or setHeight calls change
   * the bounds fields but do not rebuild the array.
   */
  private void store() {
    if ( (map == null) && widthSet && heightSet ) {
      create();
    }
  }

  public void setWidth(int width) {
    this.width = width;
    widthSet = true;
    store();
  }

  public int getWidth() { return width; }

  public void setHeight(int height) {
    this.height = height;
    heightSet = true;
    store();
  }

  public int getHeight() { return height; }

  
  //++++ Iterator ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

  public static class MapIterator implements Iterator {
    TerrainMap map;
    int x;
    int y;

    public MapIterator(TerrainMap m) {
      map = m;
      x = 0;
      y = 0;
    }

    /**
     * Rows are the outer loop, so iteration ends once y reaches the height. The grid must already
     * exist.
     */
    public boolean hasNext() { return (y < map.height); }
    
    public Object next() {
      Square sq = map.map[x][y];
      x++;
      if (x >= map.width) {
	x = 0;
	y++;
      }
      return sq;
    }

    public void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException();
    }
  } // class MapIterator
}
