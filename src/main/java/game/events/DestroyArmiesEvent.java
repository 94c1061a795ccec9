/*
 * Event that occurs when a civilization's high command has no task forces left.
 */
package game.events;

import game.interfaces.Civilization;
import game.libraries.parser.XML;

public class DestroyArmiesEvent
  extends AbstractEvent
{
  
  public boolean occurred()
  {
    Civilization civ = getCivilization();
    if (civ != null)
    {
      // Only the existence of a first element is tested; an empty task force iterator means no
      // armies.
      return (!civ.getHighCommand().taskForceIterator().hasNext());
    }
    // With no civilization set the event counts as occurred, the opposite of DefunctEvent's null
    // case.
    return true;
  }
  
  
  public String toString()
  {
    String result = "Destroy armies event when ";
    result += getCivilizationName();
    result += " has no armies";
    return result;
  }
  
  
  private static XML xml = new XML()
  {
    public String getTag() { return "destroyarmies"; }
    public Object getInstance() { return new DestroyArmiesEvent(); }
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
