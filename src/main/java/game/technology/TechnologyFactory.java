/*
 * Creates per-civilization Technologies objects and keeps every one it creates, so a single static
 * update call moves research forward for all of them each turn; the list only grows.
 */
package game.technology;

import game.interfaces.AI;
import game.interfaces.Technologies;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

// Create a new Technologies Instance.
public class TechnologyFactory
{
private static Collection technologiesList = new ArrayList();
public static Technologies newInstance(AI ai)
  {
  // The instance is registered before it is returned, so it takes part in the next update.
  TechnologiesImplementation technologies = new TechnologiesImplementation(ai);
  technologiesList.add(technologies);
  return technologies;
  }
public static void update()
  {
  for(Iterator i = technologiesList.iterator();i.hasNext();)
    {
    TechnologiesImplementation technologies = (TechnologiesImplementation)i.next();

    // Update the research for all those technologies.
    technologies.calculateNewLevels();
    }
  }

private TechnologyFactory(){}
}
