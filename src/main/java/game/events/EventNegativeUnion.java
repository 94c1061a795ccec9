/*
 * Compound event that occurs only while none of its child events has occurred, the negation of a
 * logical OR.
 */
package game.events;

import game.libraries.parser.XML;

import java.util.Iterator;

public class EventNegativeUnion
  extends AbstractCompoundEvent
{
  
  public EventNegativeUnion() {}
  
  
  public boolean occurred()
  {
    // Returns false at the first child that has occurred; an empty collection therefore counts as
    // occurred on its first check.
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) if (((Event) iterator.next()).hasOccurred()) return false;
    return true;
  }
  
  
  public String toString()
  {
    String result = "Event negative union ";
    result += super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "eventnegativeunion"; }
      public Object getInstance() { return new EventNegativeUnion(); }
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
