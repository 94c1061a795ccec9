/*
 * Event that occurs when the civilization's high command reports having settlers. It is loaded
 * from the loadsettlersevent XML tag.
 */
package game.events;

import game.interfaces.Civilization;
import game.libraries.parser.XML;

public class LoadSettlersEvent
  extends AbstractEvent
{ 
  
  public boolean occurred()
  {
    // A civilization must be set; both this method and toString dereference it without a null
    // check.
    return (getCivilization().getHighCommand().hasSettlers());
  }
  
  
  public String toString()
  {
    Civilization civ = getCivilization();
    return ("Load settlers for " + civ.getName());
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "loadsettlersevent"; }
      public Object getInstance() { return new LoadSettlersEvent(); }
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
