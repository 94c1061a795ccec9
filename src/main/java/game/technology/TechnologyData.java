/*
 * Holds the fixed definition of one technology type and a static registry of all definitions keyed
 * by name, filled through the XML callbacks below. TechnologiesImplementation builds one
 * TechnologyLevel per registered entry when it is constructed, and TechnologyLevel.calculate reads
 * the rates here each turn. Whether a technology has helpers decides if it starts active. All
 * definitions and their helpers must therefore be in place before any TechnologiesImplementation
 * is created.
 */
package game.technology;

import game.events.conditions.Condition;
import game.events.conditions.ConditionList;
import game.libraries.parser.XML;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Retrieve the data associated with a technology type.
public class TechnologyData
{
// Maintain a set of helpers (or indeed hinderers).
private Collection helpers = new ArrayList();
public Iterator helperIterator(){return helpers.iterator();}
/**
 * A technology with no helpers starts active; one with helpers starts inactive until checkActive
 * lets it through.
 */
public boolean hasHelpers(){return helpers.size()>0;}

// Manage technology name.
private String name;
public String getName(){return name;}
public void setName(String s){name = s;}

// Manage technology description.
private String description;
public String getDescription(){return description;}
public void setDescription(String s){description = s;}

// Manage technology tier.
private int tier = 1;
public int getTier(){return tier;}
public void setTier(int i){tier = i;}

// Manage growth rate.
private float growthRate = 1.0f;
public float getGrowthRate(){return growthRate;}
public void setGrowthRate(float f){growthRate = f;}

// Manage upkeep.
private float upkeep = 1.0f;
public float getUpkeep(){return upkeep;}
public void setUpkeep(float f){upkeep = f;}

// Manage diminishing returns.
private float diminishingReturns = 1.0f;
/**
 * Combined with the global value, this becomes the exponent on research points, so 1.0 makes
 * growth proportional to the points.
 */
public float getDiminishingReturns(){return diminishingReturns;}
public void setDiminishingReturns(float f){diminishingReturns = f;}

// Manage the start level for this technology.
private float startLevel = 0f;
public float getStartLevel(){return startLevel;}
public void setStartLevel(float f){startLevel = f;}

// The technology may need to remember other technologies that help it: obtain at startup.
public void addHelper(Helper helper){helpers.add(helper);}

// Maintain a list of conditions which have to be met for this technology to exist.
private ConditionList conditions = new ConditionList();
public void addCondition(Condition c){conditions.add(c);}
public boolean hasCondition(Condition c){return conditions.hasCondition(c);}

public String toString()
  {
  StringBuffer buffer = new StringBuffer();
  // Starts with Object's default text and leaves out the name, so entries can be told apart only
  // by their identity hash.
  buffer.append(super.toString());
  buffer.append("\nParameters:");
  buffer.append(" Tier = ").append(getTier());
  buffer.append(", Growth rate = ").append(getGrowthRate());
  buffer.append(", Upkeep = ").append(getUpkeep());
  buffer.append(", Diminishing returns = ").append(getDiminishingReturns());
  return buffer.toString();
  }

/**
 * Keyed by name, so a later definition with the same name replaces the earlier one; HashMap order
 * is unspecified, so iteration over technologies has no fixed order.
 */
private static Map technologyList = new HashMap();
public static TechnologyData get(String name){return (TechnologyData)technologyList.get(name);}
static Iterator iterator(){return technologyList.values().iterator();}
public static Iterator technologyNames(){return technologyList.keySet().iterator();}

// Define an inner class to perform Technology Data XML parsing.
private static XML xml = new XML()
  {
  public String getTag(){return "technology";}
  public Object getInstance(){return new TechnologyData();}
  // Returns null for a name not stored yet.
  public Object getInstance(String name){return TechnologyData.get(name);}
  public void store(Object o){technologyList.put(((TechnologyData)o).getName(),o);}
  };

public static XML getXML(){return xml;}
}
