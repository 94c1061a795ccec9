/*
 * A quantity that grows with technologies, such as a wall's defense or a sector's ideal
 * productivity: a base level, plus, for each technology named, a weight times the civilization's
 * knowledge of it. ParameterLevel works the sum out for one civilization. In the scenario it is an
 * element holding "baseLevel" and any number of "technology" elements, each a "name" and a
 * "weight" (1 if not given).
 */
package game.technology;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Parameter
{
public Parameter(){}
public Parameter(Parameter model){merge(model);}

// The value before any technology; a parameter given no base level merges without changing it.
private float baseLevel = 0f;
private boolean baseLevelSet = false;
public void setBaseLevel(float f){baseLevel = f;baseLevelSet = true;}
public float getBaseLevel(){return baseLevel;}

// The technologies that add to the value, one entry per technology name.
private List technologies = new ArrayList();
Iterator technologyIterator(){return technologies.iterator();}
public void addTechnology(TechnologyWeights weights)
  {
  for(Iterator i = technologies.iterator();i.hasNext();)
    {
    if(((TechnologyWeights)i.next()).name.equals(weights.name)) i.remove();
    }
  technologies.add(weights);
  }

// Take the other parameter's base level, if it has one, and its technologies over this one's.
public void merge(Parameter p)
  {
  if(p.baseLevelSet) setBaseLevel(p.baseLevel);
  for(Iterator i = p.technologies.iterator();i.hasNext();)
    addTechnology((TechnologyWeights)i.next());
  }

public String toString()
  {
  StringBuffer buffer = new StringBuffer();
  buffer.append(baseLevel);
  for(Iterator i = technologies.iterator();i.hasNext();)
    {
    TechnologyWeights weights = (TechnologyWeights)i.next();
    buffer.append(" + ").append(weights.weight).append(" ").append(weights.name);
    }
  return buffer.toString();
  }

// One technology and how much each level of knowledge of it adds.
public static class TechnologyWeights
  {
  public String name;
  public float weight = 1f;
  }
}
