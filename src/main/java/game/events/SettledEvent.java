/*
 * Square event that occurs when one of its squares belongs to the event's civilization.
 */
package game.events;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.parser.XML;

public class SettledEvent
  extends AbstractSquareEvent
{
  
  public boolean success(Square square)
  {
    // Compares the owner to the event civilization by reference; with no civilization set, this
    // matches squares whose owner is null rather than any owned square.
    return (square.getCivilization() == getCivilization());
  }

  
  public String toString()
  {
    String result = "";

    Civilization civ = getCivilization();
    if (civ == null) result += "Anybody";
    else result += ("Civilization " + civ.getName());
    result += " must settle one of " + super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "settledevent"; }
      public Object getInstance() { return new SettledEvent(); }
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
