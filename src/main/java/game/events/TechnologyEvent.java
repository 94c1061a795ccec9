/*
 * Event that occurs when the civilization's accumulated knowledge in a named technology reaches a
 * threshold.
 */
package game.events;

import game.libraries.parser.XML;

public class TechnologyEvent
  extends AbstractEvent
{
  private String technology;
  private float knowledge = 0;
  
  
  public void setTechnology(String technology)
  {
    this.technology = technology;
  }
  
  
  public void setKnowledge(float knowledge)
  {
    this.knowledge = knowledge;
  }
  
  
  public boolean occurred()
  {
    // Inclusive test: with knowledge set to 100, a value of exactly 100 passes; the default
    // threshold of 0 passes for any non-negative knowledge. A civilization must be set.
    return (getCivilization().getTechnologies().getKnowledge(technology) >= knowledge);
  }
  
  
  private static XML xml = new XML()
    {
      public String getTag() { return "technologyevent"; }
      public Object getInstance() { return new TechnologyEvent(); }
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
