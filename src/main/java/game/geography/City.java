/*
 * A city on a map square, read from the scenario's "city" elements: a name, the picture drawn on
 * its square and the square's location. When the element closes the city is put on its square,
 * which then draws it and reports its name.
 */
package game.geography;

import game.gui.Picture;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.XML;

import java.awt.Image;

public class City {

   private String name;
   private String imageName = "city";
   private Square square = null;

   public City() { }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   /**
    * The picture name; "city" unless set. The picture is looked up when first drawn, so it may be
    * listed after the city.
    */
   public void setImage(String imageName) {
      this.imageName = imageName;
   }

   public Image getImage() {
      return Picture.get(imageName);
   }

   public void setLocation(Location location) {
      square = location.getSquare();
   }

   public void setLocation(String squareName) {
      square = Coordinator.getSquare(squareName);
   }

   public String toString() {
      return name;
   }

   //----- XML methods -----//

   private static XML xml = new XML() {

      public String getTag() {
	 return "city";
      }

      public Object getInstance() {
	 return new City();
      }

      public Object getInstance(String name) {
	 return null;
      }

      // A city without a known square is not placed.
      public void store(Object obj) {
	 City city = (City) obj;
	 if (city.square != null) {
	    city.square.setCity(city);
	 }
	 else {
	    System.out.println("City " + city.getName() + " has no square, not placed");
	 }
      }
   };

   public static XML getXML() {
      return xml;
   }
}
