/*
 * Event that occurs when the civilization's government population falls below 1, loaded from the
 * zeropopulationevent XML tag.
 */
package game.events;

import game.libraries.parser.XML;

public class ZeroPopulationEvent
  extends AbstractEvent
{
  
  public boolean occurred()
  {
    // The test is below 1 rather than equal to 0, so any value under 1 counts; a civilization must
    // be set.
    return (getCivilization().getGovernment().getPopulation() < 1);
  }
  
  
  private static XML xml = new XML()
  {
    public String getTag() { return "zeropopulationevent"; }
    
    public Object getInstance() { return new ZeroPopulationEvent(); }
    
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
