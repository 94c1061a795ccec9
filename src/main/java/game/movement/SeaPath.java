package game.movement;

import game.interfaces.Square;
import game.interfaces.TaskForce;

/**
 * Path subclass for water movement.
 */
public class SeaPath extends AbstractPath
{
  /** The squadron that is concerned with the path. */
  private TaskForce command;

	
  /**
   * Constructor that accepts squares and squadrons as parameters.
   *
   * @param command The squadron that is concerned with the path.
   * @param source The starting square for the path.
   * @param dest The destination of the path.
   */
  public SeaPath(TaskForce command, Square source, Square dest)
  {
    super(source, dest);
    this.command = command;
    // The inverted flag is cleared before makePath runs, because the search reads it.
    inverted = false;
    makePath();
  }

  /**
   * Evaluates a pair of squares adjacent to one another on the map.
   *
   *
   * @param origin The square from which we're moving.
   * @param target The square we're moving to.
   * @return A data bundle containing the result of the evaluation.
   */
  public CostValue evaluate(Square origin, Square target)
  {
    float dist = Direction.distance(origin, target);
    CostValue data = new CostValue();
    data.cost = dist;
    // check water and coastal movement
    data.canMakeMove = checkMovement(dist, origin, target);
    // The unreachable flag is never set here, so a blocked sea step is reported only through
    // canMakeMove.
    data.unreachable = false;
    return data;
  }

  /**
   * Checks whether the squadron can move from one square to another.
   *
   * @param dist The distance from one square to the other.
   * @param origin The first square.
   * @param target The second square.
   * @return True if the movement is possible and false if it is not.
   */
  public boolean checkMovement(float dist, Square origin, Square target)
  {
    if(origin.getTerrainData().isWater()) return checkCoastal(dist, target);
    if(target.getTerrainData().isWater())
    {
      // Moving from land to water is allowed only for a diagonal step of length 1, since
      // orthogonal steps have a length of about 1.414. It is also allowed only when the ship is
      // returning to the square it came from, or has no previous square, or came from the origin.
      if(dist >= 1.0001f) return false;
      Square previousSquare = command.getPreviousSquare();
      if(previousSquare == target) return true;
      if(previousSquare != origin && previousSquare != null) return false;
      return checkCoastal(dist, target);
    }
    // A move from land to land is never allowed.
    return false;
  }

  /**
   * Checks for coastal movement.
   *
   * @param dist The distance from one square to the other.
   * @param target The destination square.
   * @return True if the movement is possible and false if it is not.
   */
  private boolean checkCoastal(float dist, Square target)
  {
    if(target.getTerrainData().isWater())
    {
      // Coastal ships may enter only coastal water squares.
      if(!target.getTerrainData().isCoastal() && command.isCoastal())
        return false;
      else return true;
    }
    else
    {
      // A ship may step from water onto land only by a unit diagonal step.
      if(dist < 1.00001f) return true;
      else return false;
    }
  }
}
