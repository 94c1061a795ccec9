package game.movement;

import game.interfaces.Square;

/**
 * Path subclass for determining the paths to use when constructing roads.
 */
public class RoadBuilding extends AbstractPath
{
  /**
   * Constructor that accepts squares as parameters.
   *
   * @param source The starting square for the path.
   * @param dest The destination of the path.
   */
  public RoadBuilding(Square source, Square dest)
  {
    // The path is built immediately by the constructor, so the result can be used as soon as
    // construction finishes.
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
    // Both ends must allow road building. The cost is the average road cost of the two terrains
    // multiplied by the step distance. For example, costs of 2 and 4 on a diagonal step of length
    // 1 give 3.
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
