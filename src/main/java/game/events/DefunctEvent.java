/*
 * Event that occurs once its civilization is no longer alive, checked through isAlive each time it
 * is polled.
 */
package game.events;

import game.interfaces.Civilization;
import game.libraries.parser.XML;

public class DefunctEvent
  extends AbstractEvent
{
  
  public boolean occurred()
  {
    Civilization civ = getCivilization();
    // Without a civilization there is nothing that can be destroyed, so the event never occurs in
    // that case.
    return ((civ == null) ? false : !civ.isAlive());
  }
  
  
  public String toString()
  {
    String result = "Defunct event when ";
    result += getCivilizationName();
    result += " is destroyed";
    return result;
  }
  
  
  private static XML xml = new XML()
  {
    public String getTag() { return "defunctevent"; }
    
    public Object getInstance() { return new DefunctEvent(); }
    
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
