/*
 * Square event that occurs when the event civilization's units on one of its squares number
 * exactly a set count.
 */
package game.events;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.parser.XML;
import game.military.lists.CivilizationData;
import game.military.lists.SquareData;
import game.military.lists.Units;

public class UnitCountEvent
  extends AbstractSquareEvent
{
  private int count = 0;
  
  
  public void setCount(int count)
  {
    this.count = count;
  }
  
  
  /**
   * Two lookups can fail: no square data, or no entry for the civilization; either makes the
   * square fail. The count must match exactly, so with count 2 a square holding 3 units fails, and
   * a count of 0 matches only if a per-civilization entry exists with zero units.
   */
  protected boolean success(Square square)
  {
    SquareData sqData = Units.getSquareData(square);
    if (sqData == null) return false;
    CivilizationData civData = sqData.getData(getCivilization());
    if (civData == null) return false;
    return (civData.getUnitCount() == count);
  }
  
  
  public String toString()
  {
    String result = "";

    Civilization civ = getCivilization();
    if (civ == null) result += "Anybody";
    else result += ("Civilization " + civ.getName());
    result += " must have a unit count of " + count + " in " + super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "unitcountevent"; }
      public Object getInstance() { return new UnitCountEvent(); }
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
