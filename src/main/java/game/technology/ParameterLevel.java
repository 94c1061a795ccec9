/*
 * The value of a Parameter for one civilization: the base level plus each technology's weight
 * times the civilization's knowledge of it. It is worked out on every call, so it follows research.
 */
package game.technology;

import game.interfaces.Technologies;

import java.util.Iterator;

public class ParameterLevel
{
private Parameter parameter;
private Technologies technologies;

public ParameterLevel(Parameter parameter,Technologies technologies)
  {
  this.parameter = parameter;
  this.technologies = technologies;
  }

public float getLevel()
  {
  float level = parameter.getBaseLevel();
  for(Iterator i = parameter.technologyIterator();i.hasNext();)
    {
    Parameter.TechnologyWeights weights = (Parameter.TechnologyWeights)i.next();
    level+=weights.weight*technologies.getKnowledge(weights.name);
    }
  return level;
  }
}
