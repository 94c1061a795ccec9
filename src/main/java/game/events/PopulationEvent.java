/*
 * Event that occurs when the civilization's government population reaches a float threshold,
 * loaded from XML like the other events.
 */
package game.events;

import game.libraries.parser.XML;

public class PopulationEvent
  extends AbstractEvent
{
  private float population = 0;
  
  
  public void setPopulation(float population)
  {
    this.population = population;
  }
  
  
  public boolean occurred()
  {
    // Inclusive comparison: a threshold of 2.5 is met by a population of exactly 2.5. The default
    // of 0 is met by any non-negative population.
    return (getCivilization().getGovernment().getPopulation() >= population);
  }
  
  
  public String toString()
  {
    String result = "Population event when ";
    result += getCivilizationName();
    result += " reaches ";
    result += population;
    result += " population";
    return result;
  }
  
  
  private static XML xml = new XML()
  {
    public String getTag() { return "Populationevent"; }
    
    public Object getInstance() { return new PopulationEvent(); }
    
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
