/*
 * Event whose occurrence is decided entirely by TurnId.isTurn for a configured turn number,
 * independent of any civilization.
 */
package game.events;

import game.libraries.parser.XML;
import game.manager.TurnId;

public class TurnEvent
  extends AbstractEvent
{
  /**
   * Stays 0 until setTurn is called, since Java sets int fields to 0 by default.
   */
  private int turn;
  
  
  public void setTurn(int turn)
  {
    this.turn = turn;
  }
  
  
  public boolean occurred()
  {
    return TurnId.isTurn(turn);
  }
  
  
  public String toString()
  {
    return ("Turn event on turn " + turn);
  }
  

  private static XML xml = new XML()
    {
      public String getTag() { return "turnevent"; }
      public Object getInstance() { return new TurnEvent(); }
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
