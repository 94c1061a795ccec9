/*
 * Square event, judged from the local player's civilization, that occurs when one of its squares
 * is explored but not currently visible.
 */
package game.events;

import game.interfaces.Square;
import game.libraries.parser.XML;
import game.player.Player;

public class IsFoggedEvent
  extends AbstractSquareEvent
{
  
  protected boolean success(Square square)
  {
    // Unexplored squares fail first, so a square never seen does not count as fogged.
    if (!square.isExplored(Player.getCivilization())) return false;
    return (!square.isVisible(Player.getCivilization()));
  }
  
  
  public String toString()
  {
    return ("Is fogged event in " + super.toString());
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "isfoggedevent"; }
      public Object getInstance() { return new IsFoggedEvent(); }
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
