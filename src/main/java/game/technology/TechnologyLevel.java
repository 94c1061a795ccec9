/*
 * Tracks one civilization's progress in one technology: the current level, a pending level,
 * gathered research points and whether it is active. Each turn, calculate uses up the points to
 * work out a pending level. update then commits that level or applies a pending activation, and
 * checkActive decides whether an inactive technology should become active.
 * TechnologiesImplementation runs these passes over all levels in that order.
 */
package game.technology;

import java.util.Iterator;

// The technology level has information about the name, description and level of the technology,
// and provides methods to support the accumulation of research points and their allocation to the level.
public class TechnologyLevel
{
TechnologiesImplementation technologies;
TechnologyData technology;
TechnologyLevel(TechnologiesImplementation technologies,TechnologyData technology)
  {
  this.technologies = technologies;
  this.technology = technology;
  level = this.technology.getStartLevel();
  // Technologies without helpers can be used at once; the others wait for checkActive.
  setActive(!this.technology.hasHelpers());
  }

public String getName(){return technology.getName();}

// Support the enabling of automatic availability of this technology.  Obtain at startup.
public Iterator helperIterator(){return technology.helperIterator();}

// Manage the availability of the technology to be used.  This is meaningful when only some technologies are available at first.
private boolean active = false;
public boolean isActive(){return active;}
public void setActive(boolean b){active = b;}
private boolean becomeActive = false;
public boolean isBecomingActive(){return becomeActive;}
public void setBecomingActive(boolean b){becomeActive = b;}

// Manage level.
private float level = 0f;
public float getLevel(){return level;}
public void setLevel(float f){level = f;}
private float newLevel = 0f;
public void setNewLevel(float f){newLevel = f;}
void update()
  {
  if(isActive())
    {
    // Only crossing a tenth triggers a notice: going from 0.37 to 0.52 gives old 3 and new 5, so
    // the AI is told level 0.5, while going from 0.37 to 0.39 sends nothing.
    int oldTenths = (int)(10*getLevel());
    setLevel(newLevel);
    int newTenths = (int)(10*getLevel());
    if(newTenths>oldTenths) technologies.getAI().newTechnologyLevel(getName(),(float).1*newTenths);
    }
  else
    {
    // An inactive technology's level is never changed here; a flag set by checkActive activates it
    // now and tells the AI once.
    setActive(isBecomingActive());
    if(isBecomingActive()) technologies.getAI().activatedTechnology(getName());
    }
  }

// Add research points from an activity or event.
private float researchPoints = 0f;
public void incrementResearchPoints(float f){researchPoints+=f;}
/**
 * Reading the points also resets them to zero, so each point counts in only one calculation.
 */
public float getResearchPoints(){float points = researchPoints;researchPoints=0f;return points;}

public String toString()
  {
  if(active) return getName()+" Level = "+level+", New level = "+newLevel+", RPs = "+researchPoints;
  else return getName()+", inactive";
  }

private String detailedInfo;
public String getDetailedInfo(){return detailedInfo;}

// Calculate the new level for this technology.
void calculate()
  {
  // Grab the data for this technology.
  TechnologyData data = TechnologyData.get(getName());

  // Calculate the data for this technology.
  float growthRate = GlobalData.getGrowthRate()*data.getGrowthRate();
  float upKeep = GlobalData.getUpkeep()*data.getUpkeep();
  float diminishingReturns = GlobalData.getDiminishingReturns()*data.getDiminishingReturns();

  // Calculate the combined effect of various helpers, which may exist in some technologies.
  float helperEffect = technologies.getHelperEffect(data);

  // Calculate a new level for this technology.
  float level = getLevel();
  // New level = level + points^diminishingReturns * growthRate * helperEffect / (1 +
  // upkeep*level). With level 1, 4 points, exponent 0.5, rate 1, helper effect 1 and upkeep 1 this
  // gives 1 + 2/2 = 2, and upkeep makes gains shrink as the level rises.
  setNewLevel(level+(float)(Math.pow(getResearchPoints(),diminishingReturns))*growthRate*helperEffect/(1f+upKeep*level));

  // Record a summary of the calculation for reporting.
  StringBuffer buffer = new StringBuffer();
  buffer.append(toString());
  buffer.append(",Growth rate ").append(growthRate);
  buffer.append(",Upkeep ").append(upKeep);
  buffer.append(",Helper effect ").append(helperEffect);
  detailedInfo = buffer.toString();
  }

public boolean pastStartLevel(){return getLevel()>=technology.getStartLevel();}
public void checkActive()
  {
  if(isActive()) return;
  for(Iterator i = helperIterator();i.hasNext();)
    {
    Helper helper = (Helper)i.next();
    // Activation needs every helper technology above the helper's requirement; the first one that
    // falls short ends the check for this turn.
    if(technologies.getTechnologyLevel(helper.getName()).getLevel()<=helper.getRequirement()) return;
    }
  setBecomingActive(true);
  }
}
