package game.manager;

import game.events.AbstractCompoundEvent;
import game.events.Event;
import game.libraries.parser.XML;

import java.util.Iterator;

/**
 * What ends the game, read from the scenario's victory elements. A victory holds events, and the
 * game has ended once any of them has occurred (negative turns this round). The victory that
 * names no civilization is the game's own (getInstance); a victory inside a civilization element
 * names that civilization, and defeat says that its end is the civilization's defeat rather than
 * its victory.
 */
public class Victory
  extends AbstractCompoundEvent
{
   private static Victory instance = null;

   private boolean defeat = false;

   public static Victory getInstance() {
      return instance;
   }

   public void setDefeat(boolean defeat) {
      this.defeat = defeat;
   }

   public boolean occurred() {
      Iterator iterator = collection.iterator();
      while (iterator.hasNext()) if (((Event) iterator.next()).hasOccurred()) return true;
      return false;
   }

   public boolean gameEnded() {
      return hasOccurred();
   }

   public boolean civilizationHasLost() {
      return defeat;
   }

   private static XML xml = new XML() {
      public String getTag() { return "victory"; }
      public Object getInstance() { return new Victory(); }
      public Object getInstance(String name) {
         return null;
      }
      public void store(Object added) {
         Victory victory = (Victory) added;
         if (victory.getCivilizationName() == null) instance = victory;
      }
   };

   public static XML getXML() {
      return xml;
   }
}
