/*
 * Square event that occurs when any of its squares is visible to the local player's civilization;
 * the event's own civilization plays no part in the test.
 */
package game.events;

import game.interfaces.Square;
import game.libraries.parser.XML;
import game.player.Player;

public class IsVisibleEvent
  extends AbstractSquareEvent
{
  
  protected boolean success(Square square)
  {
    // Explored state is not checked, unlike IsFoggedEvent.
    return square.isVisible(Player.getCivilization());
  }
  
  
  public String toString()
  {
    return ("Is visible event in " + super.toString());
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "isvisibleevent"; }
      public Object getInstance() { return new IsVisibleEvent(); }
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
