/*
 * Event that occurs once the civilization's government holds at least a set number of squares;
 * size defaults to 0, which any count meets.
 */
package game.events;

import game.interfaces.Civilization;
import game.libraries.parser.XML;

public class CivilizationSizeEvent
  extends AbstractEvent
{
  private int size = 0;
  
  
  public void setSize(int newSize)
  {
    size = newSize;
  }
  
  
  public boolean occurred()
  { 
    // Inclusive threshold: with size 12, a government holding exactly 12 squares already satisfies
    // it. A civilization must be set.
    return (getCivilization().getGovernment().getNumberOfSquares() >= size);
  }
  
  
  public String toString()
  {
    Civilization civ = getCivilization();
    return ("Civilization size for " + civ.getName() + " must reach " + size);
  }
  

  private static XML xml = new XML()
    {
      public String getTag() { return "civilizationsizeevent"; }
      public Object getInstance() { return new CivilizationSizeEvent(); }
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
