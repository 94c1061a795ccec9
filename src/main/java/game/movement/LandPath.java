package game.movement;

import game.geography.physical.Terrain;
import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.military.Category;
import game.military.ElementArchetype;
import game.military.lists.CivilizationData;
import game.military.lists.Units;

import java.util.Iterator;
import java.util.Set;

/**
 * Path subclass for land movement. This class handles forced marches and
 * ZOC.
 */
public class LandPath extends AbstractPath
{
  /** The archetypes that are moving. */
  private Set archetypes;

  /** The strength of the command unit, if it is being forced to march. This
      will be zero if it is not forcing a march. */
  private float commandStrength;

  /**
   * The civilization of the command unit, used in determining ZOC.
   */
  private Civilization commandCiv;

  /** The multiplier for enemy strength behind a wall. */
  private final static float WALL_FACTOR = 2.0f;

  /** The cost multiplier for ZOC. */
  private final static float ENEMY_FACTOR = 10.0f;

  /**
   * Constructor that accepts squares as parameters.
   *
   * @param squadron The squadron that is concerned with the path.
   * @param source The starting square for the path.
   * @param dest The destination of the path.
   * @param forceMarch True if the command army is forcing a march, and false
   * if it is not.
   */
  public LandPath(TaskForce squadron, Square source,
		  Square dest, boolean forceMarch)
  {
    super(source, dest);
    // The archetype set is shared with the squadron and not copied, so later changes to the
    // squadron are seen by the path.
    archetypes = squadron.getArchetypeSet();

    // A non-zero command strength is what switches on the ZOC penalty in SingleSquare. Without a
    // forced march, the civilization stays null.
    if(forceMarch)
    {
      commandStrength = squadron.getAttackStrength();
      commandCiv = squadron.getCivilization();
    }
    else
    {
      commandStrength = 0.0f;
      commandCiv = null;
    }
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
    
    // The same road flag is applied to both ends, so a road between two squares bypasses the
    // terrain checks on both of them.
    boolean hasRoad = origin.hasRoad(target);
    SingleSquare originSingle =
      new SingleSquare(archetypes, origin, hasRoad, 
    		  commandStrength, commandCiv);
    SingleSquare destSingle =
      new SingleSquare(archetypes, target, hasRoad,
    		  commandStrength, commandCiv);
    boolean canMakeMove = originSingle.canEnterSquare;
    canMakeMove &= destSingle.canEnterSquare;
    // The move takes the average of the ticks on both squares. The factor of 2.5 scales that
    // average by the step length.
    float ticks = (originSingle.ticks + destSingle.ticks) / 2;
    float cost = dist * ticks * 2.5f;
    CostValue data = new CostValue();
    data.canMakeMove = canMakeMove;
    data.unreachable = !canMakeMove;
    data.cost = cost;
    return data;
  }

  /**
   * This class captures, for a single square, the ticks and ability to enter
   * that square for a given set of unit archetypes.
   */
  private static class SingleSquare
  {
    /** True if all of the archetypes can enter this square, and false if
	one or more of them cannot. */
    private boolean canEnterSquare = true;

    /** The maximum number of ticks needed by any of the archetypes to enter
	this square. */
    private float ticks = 0.0f;

    /** True if the path includes a road, and false if not. */
    private boolean hasRoad;

    /** A reference to the terrain. */
    Terrain terrain;

    /**
     * Constructs a single square and determines whether the archetypes under
     * consideration can enter it, and how long it takes them to do so.
     *
     * @param archetypes  The unit archetypes under consideration.
     * @param square      The square that is being evaluated.
     * @param hasRoad     True if the path includes a road, and false if not.
     * @param strength    The strength of the command unit, if it is being
     *                    forced to march. If it is zero, ZOC is not
     *                    considered.
     * @param civilization The civilization of the unit that is marching,
     *                     used in determining ZOC.
     */
    private SingleSquare(Set archetypes, Square square, boolean hasRoad,
			 float strength, Civilization civilization)
    {
      this.hasRoad = hasRoad;
      terrain = square.getTerrainData().getTerrain();
      Iterator iter = archetypes.iterator();
      // The loop stops at the first archetype that cannot enter the square. The ticks are then
      // left at the maximum found up to that point.
      while(iter.hasNext() && canEnterSquare)
      {
        check((ElementArchetype)iter.next());
      }
      if((strength != 0.0f) && square.isVisible(civilization))
      {
        // have ZOC
        if(Units.hasEnemy(square, civilization))
        {
          // get the sum of strengths
          float sum = 0.0f;
          Iterator iterator = Units.getSquareData(square).iterator();
          while(iterator.hasNext())
          {
            CivilizationData civData = (CivilizationData)iterator.next();
            if(civData.getCivilization().isEnemy(civilization))
            {
              float thisStrength = civData.getLandAttackStrength();
              // A wall doubles that enemy's contribution to the total.
              if(null != civData.getWall()) thisStrength *= WALL_FACTOR;
              sum += thisStrength;
            }
          }
          // The ZOC penalty applies only when enemy strength is greater than the marching
          // strength. For example, 30 against 10 multiplies the ticks by 3 and then by 10, giving
          // 30 times the original. Strength is non-zero here, so the division cannot divide by
          // zero.
          if(sum > strength)
          {
            ticks *= sum / strength;
            ticks *= ENEMY_FACTOR;
          }
        }
      }
    }

    /**
     * Checks whether an archetype can enter this square and how long it
     * takes to do so.
     *
     * @param archetype The archetype for which we are checking movement.
     */
    private void check(ElementArchetype archetype)
    {
      float localTicks = calculateTicks(archetype);
      Category category = archetype.getCategory();
      // Only off-road moves check terrain passability and apply the terrain movement factor. A
      // road bypasses both.
      if(!hasRoad && !terrain.canMove(category))
      {
        canEnterSquare = false;
      }
      else
      {
        if(!hasRoad)
        {
          float moveFactor = terrain.getMovement(category);
          localTicks *= moveFactor;
        }
        if(localTicks > ticks)
        {
          ticks = localTicks;
        }
      }
    }

    /**
     * Calculates the number of ticks that an archetype takes to move.
     *
     * @param archetype The archetype that is moving.
     */
    private float calculateTicks(ElementArchetype archetype)
    {
      float base = archetype.getMovement().getBaseLevel();
      // A base level of zero is treated as 1 to avoid dividing by zero.
      if(base == 0.0f) base = 1.0f;
      // For example, a base level of 5 gives 100/15/2, about 3.33 ticks.
      return (100.0f / (3.0f * base)) / 2.0f;
    }
  }

}
