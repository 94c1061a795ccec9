/*
 * Base for events tied to map squares: subclasses supply a per-square test, and the event counts
 * as occurred once any collected square passes it. Squares are gathered from locations, names or
 * ranges before checking starts.
 */
package game.events;

import game.geography.Location;
import game.geography.Range;
import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractSquareEvent
  extends AbstractEvent
{
  private Collection squares = new ArrayList();
  
  
  public void addLocation(Location location)
  {
    squares.add(location.getSquare());
  }
  
  
  public void addLocation(String name)
  {
    squares.add(Coordinator.getSquare(name));
  }
  
  
  public void addRange(Range range)
  {
    squares.addAll(range.getSquares());
  }
  
  
  protected abstract boolean success(Square square);

  
  /**
   * Stops at the first passing square; with no squares added the result is false.
   */
  public boolean occurred()
  {
    Iterator iterator = squares.iterator();
    while (iterator.hasNext())
    {
      if (success((Square) iterator.next())) return true;
    }
    return false;
  }
  
  
  public String toString()
  {
    return ("Squares: " + squares.size());
  }
}
