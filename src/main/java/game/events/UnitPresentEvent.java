/*
 * Square event that occurs when one of its squares holds units of the event's civilization.
 */
package game.events;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.parser.XML;
import game.military.lists.SquareData;
import game.military.lists.Units;

public class UnitPresentEvent
  extends AbstractSquareEvent
{
  
  public boolean success(Square square)
  {
    SquareData sqData = Units.getSquareData(square);
    if (sqData == null) return false;
    // Presence means the square data has a per-civilization entry; unlike UnitCountEvent, the
    // number of units is not checked. What getData returns for a null civilization decides the
    // no-civilization case.
    return (sqData.getData(getCivilization()) != null);
  }

  
  public String toString()
  {
    String result = "";

    Civilization civ = getCivilization();
    if (civ == null) result += "Anybody";
    else result += ("Civilization " + civ.getName());
    result += " must have units in " + super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "unitpresentevent"; }
      public Object getInstance() { return new UnitPresentEvent(); }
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
