/*
 * Compound event that occurs once every one of its child events has occurred, a logical AND over
 * the children.
 */
package game.events;

import game.libraries.parser.XML;

import java.util.Iterator;

public class EventUnion
  extends AbstractCompoundEvent
{
  
  public EventUnion() {}
  
  
  public boolean occurred()
  {
    // Fails at the first child not yet occurred; with no children it returns true, so an empty
    // instance counts as occurred.
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) if (!((Event) iterator.next()).hasOccurred()) return false;
    return true;
  }
  
  
  public String toString()
  {
    String result = "Event union ";
    result += super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "eventunion"; }
      public Object getInstance() { return new EventUnion(); }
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
