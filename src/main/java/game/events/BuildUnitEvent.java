/*
 * Event that fires when the civilization's AI reports a given unit archetype as built; it is
 * loaded from the buildunitevent XML tag.
 */
package game.events;

import game.interfaces.Civilization;
import game.libraries.parser.XML;

public class BuildUnitEvent
  extends AbstractEvent
{
  private String archetype;
  
  
  public void setUnit(String archetype)
  {
    this.archetype = archetype;
  }
  
  
  public boolean occurred()
  {
    // Dereferences the civilization directly, so one must be set before checking, whereas toString
    // also handles a null civilization.
    return getCivilization().getAI().isBuilt(archetype);
  }
  
  
  public String toString()
  {
    String result = "Build " + archetype + " unit event for ";
    Civilization civ = getCivilization();
    if (civ == null) result += "anybody";
    else result += (civ.getName() + " civilization");
    return result;
  }
  

  private static XML xml = new XML()
    {
      public String getTag() { return "buildunitevent"; }
      public Object getInstance() { return new BuildUnitEvent(); }
      public Object getInstance(String name)
      {
        return null;
      }
      // Parsed instances go to the pending queue in Events and join the active list at the next
      // checkEvents call.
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
