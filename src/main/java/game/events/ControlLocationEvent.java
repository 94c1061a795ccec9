/*
 * Square event satisfied when one of its squares is owned by the event's civilization, or by
 * anyone if no civilization is set.
 */
package game.events;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.parser.XML;

public class ControlLocationEvent
  extends AbstractSquareEvent
{ 
  /**
   * Unowned squares always fail; with no civilization set any owner counts; otherwise ownership is
   * compared by reference, so both sides must return the same Civilization object.
   */
  protected boolean success(Square square)
  {
    Civilization owner = square.getCivilization();
    if (owner == null) return false;
    Civilization civ = getCivilization();
    if (civ == null) return true;
    return (civ == owner);
  }
  
  
  public String toString()
  {
    String result = "";

    Civilization civ = getCivilization();
    if (civ == null) result += "Anybody";
    else result += ("Civilization " + civ.getName());
    result += " must control one of " + super.toString();
    return result;
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "controllocation"; }
      public Object getInstance() { return new ControlLocationEvent(); }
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
