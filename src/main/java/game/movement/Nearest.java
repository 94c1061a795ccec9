package game.movement;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.TaskForce;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Class used for determining the nearest squares with certain characteristics. 
 * The map is searched and the travel time to each matching square is
 * calculated.
 */

public class Nearest
{
	
  /**
   * Finds the nearest city and returns it along with the time required to get 
   * there.
   * 
   * @param civ The civilization with respect to which we are seeking the city.
   *            This method recognizes only cities of the specified
   *            civilization.
   * @param squadron The squadron to use as a starting point. Any command units
   *                 attached to the squadron will affect the movement cost
   *                 between squares.
   */
  public static Destination getNearestCity(final Civilization civ, 
		  TaskForce squadron)
  {
    Checkable checkable = new Checkable()
    {
      public boolean checkable(Square check)
      {
        // Civilizations are compared by reference, so only the same civilization object matches.
        return check.getCivilization() == civ && check.hasCity();
      }
    };
    
    return getNearest(squadron, checkable);
  }
  
  /**
   * Finds the nearest square held by a specified civilization. This method is
   * similar to getNearestCity(), but does not require the square that it
   * returns to have a city.
   * 
   * @param civ The civilization in which we want any squares held to be.
   * @param squadron The squadron to use as a starting point. Any command units
   *                 attached to the squadron will affect the movement cost
   *                 between squares.
   * @return The nearest square, or null if there is none.
   */
  public static Destination getNearestSquare(final Civilization civ, 
		  TaskForce squadron)
  {
    Checkable checkable = new Checkable()
    {
      public boolean checkable(Square check)
      {
        return check.getCivilization() == civ;
      }
    };
    
    return getNearest(squadron, checkable);
  }
  
  /**
   * Returns only the next nearest in a set of squares.
   */
  public static Destination getNextNearestSquare(final Civilization civ, 
		  TaskForce squadron)
  {
    Checkable checkable = new Checkable()
    {
      public boolean checkable(Square check)
      {
        return check.getCivilization() == civ;
      }
    };
    
    return getNextNearest(squadron, checkable);
  }
  /**
   * Gets the nearest unit to a specified squadron by measuring over the entire 
   * map.
   * 
   * @param civilization The civilization whose units are searched.
   * @param element The task force to use as a starting point. Its civilization
   *                is used to determine visibility.
   * @return The nearest task force, or null if no task forces were visible.
   */
  public static TaskForce getNearestUnit (Civilization civilization, 
		  TaskForce element)
  {
    // set up our ultimate results
    float ticks = 1.0e9f;
    // On the first comparison the null result accepts any time. The 1.0e9 seed only matters after
    // that.
    TaskForce result = null; // element to return
    // get the square from which we are calculating the distances
    Square source = element.getSquare();
    // put together a quick pointer to the high command
    HighCommand hc = civilization.getHighCommand();
    Civilization elementCivilization = element.getCivilization();
    // create a hash set to hold the squares to which we've already set paths
    HashSet measured = new HashSet();
    // search through the civilization's units
    Iterator iter = hc.taskForceIterator();
    while(iter.hasNext())
    {
      // get the target
      TaskForce squadron = (TaskForce)iter.next();
      // check to be sure we're not measuring from the square to itself
      // nor to units that are not visible
      Square destination = squadron.getSquare();
      // Only one path is built per distinct square, so if several task forces share a square, the
      // first one iterated is the one that can be returned. Invisible squares and the source
      // square are skipped.
      if(source != destination && !measured.contains(destination)
		  && destination.isVisible(elementCivilization))
      {
        // add the destination to the hash set
        measured.add(destination);
        // create the path
        UnitPath path = new UnitPath(element, source, destination, true);
        // set the time for the path
        float pathTime = path.getTime();
        // if the time is shorter than any others we've tried so far, then
        // store the time and the squadron
        if(result == null || pathTime < ticks)
        {
          ticks = pathTime;
          result = squadron;
        }
      }
    }
    return result;
  }
  
  /**
   * Searches the map for any square that satisfies a specified condition. The 
   * condition is defined using a Checkable interface that holds a Boolean method 
   * for evaluating each square.
   * 
   * @param squadron The squadron from which we want to search.
   * @param checkable An object that defines the condition to check.
   * @return An array containing the nearest square and the next nearest square,
   *         or null if the squadron is null.
   */
	@SuppressWarnings("rawtypes")
	public static Destination[] getNearestSquares (TaskForce squadron, 
			Checkable checkable)
	{
        // some error checking
        if (squadron == null) {
            return null;
        }
		// set up our ultimate results
		Square source = squadron.getSquare();
		// A value of -2 means the slot has not been set yet. Path times are assumed to be
		// non-negative, so any value below -1 is treated as empty.
		float ticks, backticks = ticks = -2.0f;
		Destination[] results = new Destination[2];
		results[0] = new Destination();
		results[1] = new Destination();
		// get an iterator over the squares
		Iterator iter = Coordinator.mapIterator();
		// check the entire map for any square that satisfies the condition
		while (iter.hasNext()) {
			Square target = (Square)iter.next();
			if (target != null && checkable.checkable(target)) {
				// get a path to the square
				UnitPath path = new UnitPath(squadron, source, target,
	                    true);
				float pathTicks = path.getTime();
				// if the time is greater than the nearest time and less
				// than the next nearest
				if (backticks < -1.0f || pathTicks < backticks) {
					// A candidate becomes second nearest only if it is strictly slower than the
					// current nearest. A time equal to the nearest is skipped.
					if (pathTicks > ticks) {
						backticks = pathTicks;
						results[1].square = target;
						results[1].ticks = pathTicks;
					}
				}
				// if the time is less than the first time
				if (ticks < -1.0f || pathTicks < ticks) {
					// the former nearest, if any, becomes the next nearest
					backticks = ticks;
					results[1].square = results[0].square;
					results[1].ticks = results[0].ticks;
					ticks = pathTicks;
					results[0].square = target;
					results[0].ticks = pathTicks;
				}
			}
		}
		// Slots that were never filled are returned as null rather than as empty Destination
		// objects.
		if (results[0].square == null)
			results[0] = null;
		if (results[1].square == null)
			results[1] = null;
		return results;
	}

	public static Destination getNearest (TaskForce squadron, 
			Checkable checkable)
	{
		// This throws a NullPointerException when squadron is null, because getNearestSquares then
		// returns null.
		return getNearestSquares(squadron, checkable)[0];
	}

  /**
   * Finds the second nearest square that satisfies a specified condition.
   * 
   * @return The second nearest square, and information about the path to 
   *         that square.
   */
  public static Destination getNextNearest (TaskForce force, 
		  Checkable checkable)
  {
    return getNearestSquares(force, checkable)[1];
  }

  /**
   * Defines the interface that must be used with getNearestCity() and other
   * search methods. Each class that implements this interface defines its own
   * conditions to look for in the search. See getNearestCity for an example.
   */
  private interface Checkable
  {	
    /**
     * Checks the square for a specified condition.
     * 
     * @return true if the square is one that the calling program wants to
     *         save, and false otherwise.
     */
    public boolean checkable(Square square);
  }
}
