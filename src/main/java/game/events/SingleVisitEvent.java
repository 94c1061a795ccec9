/*
 * Square event that occurs when units are present on one of its squares, either any units or those
 * of the event's civilization.
 */
package game.events;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.parser.XML;
import game.military.lists.SquareData;
import game.military.lists.Units;

public class SingleVisitEvent
  extends AbstractSquareEvent
{
  
  protected boolean success(Square square)
  {
    // A square without square data fails outright; with data and no civilization set, the square
    // passes without checking who is there; otherwise isPresent decides for the event's
    // civilization.
    SquareData data = Units.getSquareData(square);
    if (data != null) 
    {
      if (getCivilization() == null) return true;
      else if (data.isPresent(getCivilization())) return true;
    }
    return false;
  }
  
  
  public String toString()
  {
    String result = "";

    Civilization civ = getCivilization();
    if (civ == null) result += "Anybody";
    else result += ("Civilization " + civ.getName());
    result += " must visit one of " + super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "singlevisitevent"; }
      public Object getInstance() { return new SingleVisitEvent(); }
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
