/*
 * Compound event that occurs when at least one child event has not occurred, the negation of a
 * logical AND.
 */
package game.events;

import game.libraries.parser.XML;

import java.util.Iterator;

public class EventNegativeJoin
  extends AbstractCompoundEvent
{
  
  public EventNegativeJoin() {}
  
  
  public boolean occurred()
  {
    // With child A occurred and child B not, the loop reaches B and returns true; if all have
    // occurred, or there are none, it returns false.
    Iterator iterator = collection.iterator();
    while (iterator.hasNext()) if (!((Event) iterator.next()).hasOccurred()) return true;
    
    return false;
  }
  
  
  public String toString()
  {
    String result = "Event negative join ";
    result += super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "eventnegativejoin"; }
      public Object getInstance() { return new EventNegativeJoin(); }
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
