/*
 * Routes a share of an activity's research points to one technology, as a fixed proportion that
 * counts only while that technology is active.
 */
package game.technology;

// A recipient has a name and a proportion.
public class Recipient
{

public void setName(String s){name = s;}
private String name;
public String getName(){return name;}

public void setProportion(float f){proportion = f;}
private float proportion;

// Return the proportion to be added that is active, ie, will be added.
public float getActiveProportion(TechnologiesImplementation technologies)
  {
  if(technologies.getTechnologyLevel(name).isActive()) return proportion;
  else return 0;
  }
public void setRPs(float rps,TechnologiesImplementation technologies)
  {
  TechnologyLevel level = technologies.getTechnologyLevel(name);
  // With rps 10 and proportion 0.3 the technology gains 3 points; an inactive technology receives
  // nothing, and those points go nowhere else.
  if(level.isActive())level.incrementResearchPoints(rps*proportion);// To do - deal with non-active technologies
  }

public String toString()
  {
  StringBuffer buffer = new StringBuffer();
  buffer.append("Recipient ").append(name).append(" proportion ").append(proportion);
  return buffer.toString();
  }

}
