package game.movement;

import game.interfaces.Square;
import game.interfaces.TaskForce;

/**
 * A Path subclass for use by individual units. It provides a single shell
 * that wraps the different path types so that calling objects don't have to
 * worry about them.
 */
public class UnitPath implements Path
{
  /**
   * The path object that is wrapped.
   */
  private Path path;

  /**
   * Constructor for UnitPath.
   *
   * @param squadron    The squadron that is concerned with the path.
   * @param source      The starting square for the path.
   * @param dest        The destination of the path.
   * @param forceMarch  True if a command army is forcing the path. False if
   *                    not. Only land paths use this parameter.
   */
  public UnitPath(TaskForce squadron, Square source, Square dest,
		  boolean forceMarch)
  {
    // The choice is made once, at construction. Ships always get a SeaPath and ignore forceMarch,
    // while every other squadron gets a LandPath.
    if(squadron.isSeaGoing()) // it is a ship, so we create a SeaPath
      path = new SeaPath(squadron, source, dest);
    else //  otherwise we create a LandPath
      path = new LandPath(squadron, source, dest, forceMarch);
  }

  /**
   * Returns true if movement along the path is possible, and false if it is not.
   */
  public boolean isPossible()
  {
    // Every query is passed straight to the wrapped path, which was already built when the path
    // object was created.
    return path.isPossible();
  }
  
  /**
   * Gets the path.
   *
   * @return The list of squares that make up the path, and the cost of
   * movement to each one.
   */
  public MovementList getMoves()
  {
    return path.getMoves();
  }

  /**
   * Returns the number of ticks needed to follow the path.
   */
  public float getTime()
  {
    return path.getTime();
  }

  /**
   * Gets the first square in the path.
   *
   * @return The first square of the path.
   */
  public Square getImmediateDestination()
  {
    return path.getImmediateDestination();
  }

  /**
   * Gets the ticks from the first square in the path.
   *
   * @return The time required for movement to the first square.
   */
  public float getImmediateCost()
  {
    return path.getImmediateCost();
  }

  /**
   * Gets the cost from the first square in the path.
   *
   * @return The cost of movement to the first square.
   */
  public float getImmediateMovementCost()
  {
    return path.getImmediateMovementCost();
  }
}
