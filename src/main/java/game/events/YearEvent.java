/*
 * Event whose occurrence is decided by TurnId.isYear for a configured year, with no civilization
 * involved.
 */
package game.events;

import game.libraries.parser.XML;
import game.manager.TurnId;

public class YearEvent
  extends AbstractEvent
{
  /**
   * Stays 0 until setYear runs; this is the value toString prints.
   */
  private int year;
  
  
  public void setYear(int year)
  {
    this.year = year;
  }
  
  
  public boolean occurred()
  {
    return (TurnId.isYear(year));
  }
  
  
  public String toString()
  {
    return ("Year event on turn " + year);
  }
  

  private static XML xml = new XML()
    {
      public String getTag() { return "yearevent"; }
      public Object getInstance() { return new YearEvent(); }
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
