/*
 * Compound event that occurs when any one of its child events has occurred, a logical OR over the
 * children.
 */
package game.events;

import game.libraries.parser.XML;

import java.util.Iterator;

public class EventJoin
  extends AbstractCompoundEvent
{
  
  public EventJoin() {}
  
  
  public boolean occurred()
  {
    // Stops at the first child reporting true; an empty collection yields false. Each child is
    // cast to Event, so only Event objects may be added.
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) if (((Event) iterator.next()).hasOccurred()) return true;
    
    return false;
  }
  
  
  public String toString()
  {
    String result = "Event join ";
    result += super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "eventjoin"; }
      public Object getInstance() { return new EventJoin(); }
      public Object getInstance(String name)
      {
        return null;
      }
      public void store(Object added)
      {
        Events.addToList(added);
      }
    };
  
  
  public static XML getXML()
  {
    return xml;
  }
}
