/*
 * A rectangle of map squares, read as a nested element of an event, for example
 * <range><x>10</x><y>4</y><width>3</width><height>2</height></range> for the squares from (10, 4)
 * to (12, 5). Positions outside the map or removed squares are left out.
 */
package game.geography;

import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.ArrayList;
import java.util.Collection;

public class Range {

   public int x;
   public int y;
   public int width = 1;
   public int height = 1;

   public Range() { }

   public Collection getSquares() {
      Collection squares = new ArrayList();
      for (int j = y; j < y + height; j++) {
	 for (int i = x; i < x + width; i++) {
	    Square square = Coordinator.getSquare(i, j);
	    if (square != null) {
	       squares.add(square);
	    }
	 }
      }
      return squares;
   }
}
