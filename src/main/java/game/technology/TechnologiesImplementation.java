/*
 * Keeps one civilization's state for every registered technology, as a TechnologyLevel per
 * technology name created when the object is built, and answers knowledge queries for its AI.
 * Research enters through addToResearch, which routes points through the named ActivityData to the
 * levels. Once per turn TechnologyFactory calls calculateNewLevels, which moves the levels forward
 * in three passes. getDetailedInfo then builds a report from the activity totals and each level's
 * last calculation.
 */
package game.technology;

import game.interfaces.AI;
import game.interfaces.Technologies;
import game.libraries.output.ErrorDisplay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// This class is an implementation of the Technologies interface.
public class TechnologiesImplementation implements Technologies
{
TechnologiesImplementation(AI ai)
  {
  this.ai = ai;
  // Only technologies already parsed into TechnologyData when this object is built get a level;
  // ones registered later are unknown here.
  for(Iterator i = TechnologyData.iterator();i.hasNext();)
    {
    TechnologyData data = (TechnologyData)i.next();
    levels.put(data.getName(),new TechnologyLevel(this,data));
    }
  }

// Manage the reference to the AI.
private AI ai;
public AI getAI(){return ai;}
public void setAI(AI ai){this.ai = ai;}

// Manage an internal list of technology levels.  Creation and promulgation is delayed here.
private Map levels = new HashMap();              // Levels stored here by Technology Name.
private Map neighbours = null;         // To do.

// Is the technology available at this time?
public boolean isActive(String name){return((TechnologyLevel)levels.get(name)).isActive();}

// Set this technology level to be active.
public void setActive(String name,boolean active){((TechnologyLevel)levels.get(name)).setActive(active);}

// Get the level of the named technology.
public float getKnowledge(String name)
  {
  if(name == null)
    {
    // Display message
    String message = "The system is asking for the level of a technology whose name is passed as a null string";
    System.err.println(message);
    ErrorDisplay.exit(message,new NullPointerException());
    }
  TechnologyLevel level = (TechnologyLevel)levels.get(name);
  // Unknown names and inactive technologies both report 0, so callers cannot tell them apart from
  // a real level of 0.
  if(level != null && level.isActive()) return level.getLevel();
  else return 0f;
  }
public void setKnowledge(String name,float level){((TechnologyLevel)levels.get(name)).setLevel(level);}

// Add to research in one activity.
public void addToResearch(String name,float rps,String source)
  {
  ActivityData.get(name).addToResearch(rps,this,source);
  }

// Support more specialist technology-specific methods.
private float getKnowledge(Helper helper){return ((TechnologyLevel)levels.get(helper.getName())).getLevel();}
TechnologyLevel getTechnologyLevel(String name){return (TechnologyLevel)levels.get(name);}

// Calculate the new technology levels, but do not update them yet.
void calculateNewLevels()
  {
  // Every level is calculated before any is updated, so helper effects read last turn's levels
  // whatever the map order. Activation is checked only after the updates, so a technology flagged
  // here becomes active on the next turn's update.
  for(Iterator i = levels.values().iterator();i.hasNext();)
    {
    TechnologyLevel technology = (TechnologyLevel)i.next();
    technology.calculate();
    }
  // Update levels.
  for(Iterator i = levels.values().iterator();i.hasNext();)
    {
    TechnologyLevel technology = (TechnologyLevel)i.next();
    technology.update();
    }
  // Check availability.
  for(Iterator i = levels.values().iterator();i.hasNext();)
    {
    TechnologyLevel technology = (TechnologyLevel)i.next();
    technology.checkActive();
    }
  }

// Calculate the effect of the helpers on this technology.
float getHelperEffect(TechnologyData data)
  {
  // To do:  Take account of effects between 0 and 100%.
  float boost = 1f;
  for(Iterator i = data.helperIterator();i.hasNext();)
    {
    Helper helper = (Helper)i.next();
    // A single helper with effect 0.5, requirement 2 and level 4 gives 1 + 0.5*(4-2) = 2.
    boost+=helper.calculate(getKnowledge(helper));
    }
  return boost;
  }

// Provide a report on technology levels.
public String getDetailedInfo()
  {
  StringBuffer buffer = new StringBuffer();
  for(Iterator i = ActivityData.valueIterator();i.hasNext();)
    {
    ActivityData activity = (ActivityData)i.next();
    // Each activity clears its totals as it reports, so building this report also resets them.
    buffer.append(activity.getDetailedInfo());
    }
  buffer.append("\r\n");
  for(Iterator i = levels.values().iterator();i.hasNext();)
    {
    TechnologyLevel level = (TechnologyLevel)i.next();
    buffer.append(level.getDetailedInfo());
    buffer.append("\r\n");
    }
  return buffer.toString();
  }
}
