package game.movement;

import game.interfaces.Square;

/**
 * Path subclass for determining the paths to use when constructing roads.
 */
public class RoadBuildingPath extends AbstractPath
{
  /**
   * Constructor that accepts squares as parameters.
   *
   * @param source The starting square for the path.
   * @param dest The destination of the path.
   */
  public RoadBuildingPath(Square source, Square dest)
  {
    // The path is computed as soon as the object is constructed.
    super(source, dest);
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
    // A move is allowed only if both terrains permit roads. The cost is the mean road cost
    // multiplied by the distance, with the unreachable flag left at its default.
    boolean canMakeMove = origin.getTerrainData().getTerrain().canBuildRoad();
    canMakeMove = canMakeMove && target.getTerrainData().getTerrain().canBuildRoad();
    float cost = dist *
      (origin.getTerrainData().getTerrain().getRoadCost() +
       target.getTerrainData().getTerrain().getRoadCost()) / 2.0f;
    CostValue data = new CostValue();
    data.canMakeMove = canMakeMove;
    data.cost = cost;
    return data;
  }
}
