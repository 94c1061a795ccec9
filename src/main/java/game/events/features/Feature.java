/*
 * A named map feature with a description and image that can be attached to one terrain square. The
 * XML parser creates an instance with getInstance and fills it through the setters. store then
 * registers it by name in a static map, which get and the static remove use. setLocation attaches
 * the feature to its square's terrain data, and remove detaches it.
 */
package game.events.features;

import game.geography.Location;
import game.gui.Picture;
import game.interfaces.Square;
import game.libraries.parser.XML;

import java.awt.Image;
import java.util.HashMap;
import java.util.Map;

public class Feature {

   private String name;
   private String description;
   private Image image;
   private Square square; // Location

   public Feature() { }

   public void setName(String n) {
      this.name = n;
   }

   public String getName() {
      return name;
   }

   public void setDescription(String des) {
      this.description = des;
   }

   public String getDescription() {
      return description;
   }

   /**
    * Used to set the image for this feature.  A message is printed if
    * the image cannot be found.
    */
   public void setImage(String n) {
      image = Picture.get(n);
      if (image == null) {
	 // The message uses name, so it shows null if setImage runs before setName.
	 System.out.println("Image not found : " + n + " for feature " + name);
      }
   }

   public Image getImage() {
      return image;
   }

   public void setLocation(Location loc) {
      // Attaching happens here, independently of store, so the square holds the feature even if it
      // is never registered by name.
      square = loc.getSquare();
      square.getTerrainData().addFeature(this);
   }

   public void remove() {
      square.getTerrainData().removeFeature(this);
   }

   public String toString() {
      return getName();
   }

   //--------------------------

   private static Map map = new HashMap();

   public static Feature get(String name) {
      return (Feature) map.get(name);
   }

   /**
    * Removes a feature from its square and deletes it
    * from the collection of features.
    */
   public static void remove(String name) {
      // The name must be registered, because the looked-up feature is used without a null check.
      Feature feature = (Feature) map.get(name);
      feature.remove();
      map.remove(name);
   }   

   //----- XML methods -----//

   private static XML xml = new XML() {

      public String getTag() {
	 return "feature";
      }

      public Object getInstance() {
	 return new Feature();
      }

      public Object getInstance(String name) {
	 return Feature.get(name);
      }

      // A feature that already had setLocation called stays on its square even when it is unnamed
      // and not stored here.
      public void store(Object obj) {
	 Feature feature = (Feature) obj;
	 String name = feature.getName();
	 if (name != null) {
	    map.put(name, feature);
	 }
	 else {
	    System.out.println("Unnamed feature found, not saved " + 
		feature.toString());
	 }
      }
   };

   public static XML getXML() {
      return xml;
   }
}
