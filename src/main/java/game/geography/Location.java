/*
 * Identifies a map square for an event, either by x and y coordinates or by a name registered in
 * TerrainMap. Each setter calls store, which resolves the square once both coordinates are known
 * and, if a name is present, registers that name for the position. The order of setX, setY and
 * setName therefore does not matter. getSquare prefers coordinates and falls back to the name.
 */
package game.geography;

import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.XML;

/**
 * Used for locating a square for the effect of an event 
 * on the game.
 */

public class Location {

   private int x;
   private int y;
   /**
    * These flags distinguish an unset coordinate from a real zero.
    */
   private boolean xSet = false;
   private boolean ySet = false;
   private String name = null;
   private Square square = null;

   public Location() { }

   public void setX(int x) {
      this.x = x;
      xSet = true;
      store();
   }

   public void setY(int y) {
      this.y = y;
      ySet = true;
      store();
   }

   public void setName(String name) {
      this.name = name;
      store();
   }

   public String getName() {
      return name;
   }

   /**
    * Stores the square defined by the x and y coordinates for future
    * reference.  Nothing is done until both values have
    * been set.
    */
   private void store() {
      // Because every setter retries, the name is registered whichever setter runs last. For
      // example, setName("A") then setX(3) then setY(4) registers "A" at (3,4) on the setY call.
      if (xSet && ySet) {
	 square = Coordinator.getSquare(x, y);
	 if (square != null && name != null) {
	    // A name is only registered when Coordinator has a square at the position.
	    TerrainMap.setName(name, x, y);
	 }
      }
   }

   /**
    * Returns the square defined by the x & y coordinates, or (if not
    * set) by the name.
    */
   public Square getSquare() {
      // With neither coordinates nor a name set, this looks up (0,0), because both ints default to
      // zero.
      if ((xSet && ySet) || (name == null)) { // Fast lookup
	 return TerrainMap.getSquare(x, y);
      }
      else {
	 return TerrainMap.getSquare(name);
      }
   }

   public String toString() {
      if (name == null) {
	 return "Location: x " + x + ", y " + y + ", unnamed";
      }
      else {
	 return "Location: x " + x + ", y " + y + ", name is " + name;
      }
   }

   //----- XML methods -----//

   private static XML xml = new XML() {

      public String getTag() {
	 return "location";
      }

      public Object getInstance() {
	 return new Location();
      }

      public Object getInstance(String name) {
	 return null;
      }

      // Nothing is registered on store. A Location is used only as a value handed to the object
      // that contains it.
      public void store(Object obj) {
      }
   };

   public static XML getXML() {
      return xml;
   }
}
