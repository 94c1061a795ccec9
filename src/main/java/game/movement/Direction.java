package game.movement;

import game.gui.Picture;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Iterator;

/**
 * Class for directions of movement on the map grid. There are eight
 * directions.
 */
public abstract class Direction
{
  /** The list of legal directions of movement. */
  private static Direction[] directions = new Direction[8];

  /** The direction north. */
  public static final North NORTH = new North();

  /** The direction northeast. */
  public static final Northeast NORTHEAST = new Northeast();

  /** The direction east. */
  public static final East EAST = new East();

  /** The direction southeast. */
  public static final Southeast SOUTHEAST = new Southeast();

  /** The direction south. */
  public static final South SOUTH = new South();

  /** The direction southwest. */
  public static final Southwest SOUTHWEST = new Southwest();

  /** The direction west. */
  public static final West WEST = new West();

  /** The direction northwest. */
  public static final Northwest NORTHWEST = new Northwest();

  /**
   * Returns an iterator over all legal directions.
   */
  public static Iterator iterator()
  {
    // Each call returns a fresh iterator over the eight directions in index order, starting at
    // north and going clockwise.
    return new DirectionIterator();
  }

  /**
   * Returns an iterator over all orthogonal directions.
   */
  public static Iterator orthogonalIterator()
  {
    // Yields only the even indices, so the order is north, east, south, west.
    return new OrthogonalIterator();
  }

  /**
   * Returns one of the legal directions at random. The directions are
   * distributed evenly.
   */
  public static Direction random()
  {
    // This relies on all eight subclasses having been constructed already. The static fields above
    // do that when the class initialises, and each constructor fills its own slot of the table.
    return directions[Rand.nextInt(8)];
  }

  /**
   * Translates KeyEvent codes to legal directions. Codes that do not indicate
   * directions are ignored and null is returned.
   * 
   * @param event The key event containing the code to translate.
   */
  public static Direction instance(KeyEvent event)
  {
    // Navigation-block keys act as diagonals: Home/PageUp give the northern diagonals and
    // End/PageDown the southern ones. Any other key gives null, so callers have to check for it.
    switch (event.getKeyCode())
    {
    case KeyEvent.VK_PAGE_UP:
      return NORTHEAST;
    case KeyEvent.VK_PAGE_DOWN:
      return SOUTHEAST;
    case KeyEvent.VK_UP:
      return NORTH;
    case KeyEvent.VK_LEFT:
      return WEST;
    case KeyEvent.VK_RIGHT:
      return EAST;
    case KeyEvent.VK_DOWN:
      return SOUTH;
    case KeyEvent.VK_HOME:
      return NORTHWEST;
    case KeyEvent.VK_END:
      return SOUTHWEST;
    default:
      return null;
    }
  }

  /**
   * Returns the offset between two squares in orthogonal space.
   *
   * @param from  The square from which to measure the offset.
   * @param other The destination whose offset we want to find.
   */
  public static Dimension orthogonal(Square from, Square other)
  {
    int x1 = from.getX();
    int y1 = from.getY();
    int x2 = other.getX();
    int y2 = other.getY();
    // Each row is offset by half a column, so odd rows add one to the doubled column. For example,
    // square (3,1) lies in column 7 and square (3,2) in column 6.
    int col1 = 2 * x1 + (y1 % 2);
    int col2 = 2 * x2 + (y2 % 2);
    int delCol = col2 - col1;
    int delRow = y2 - y1;
    // This rotates the staggered grid by 45 degrees so that the diagonal neighbours become unit
    // steps. For example, (0,0) to (0,1) gives delCol 1 and delRow 1, so the offset is (0,1),
    // which is southeast. For two real squares, delCol and delRow always have the same parity, so
    // the halving is exact.
    return new Dimension((delCol - delRow) / 2, (delCol + delRow) / 2);
  }

  /**
   * Converts orthogonal coordinates to legal directions. Orthogonal coordinates
   * that do not exist are converted to null.
   * 
   * @param delta The orthogonal coordinates to convert.
   */
  public static Direction convert(Dimension delta)
  {
    // The signs of width and height pick one of the eight directions, using the same rotated axes
    // as orthogonal(). Only the sign is read, so a distant square still maps to a single neighbour
    // direction.
    if (delta.width < 0)
    {
      if (delta.height < 0)
      {
        return Direction.WEST;
      }
      if (delta.height == 0)
      {
        return Direction.SOUTHWEST;
      }
      return Direction.SOUTH;
    }
    if (delta.width == 0)
    {
      if (delta.height < 0)
      {
        return Direction.NORTHWEST;
      }
      if (delta.height == 0)
      {
        // Identical squares have no direction, so null is returned here.
        return null;
      }
      return Direction.SOUTHEAST;
    }
    if (delta.height < 0)
    {
      return Direction.NORTH;
    }
    if (delta.height == 0)
    {
      return Direction.NORTHEAST;
    }
    return Direction.EAST;
  }

  /**
   * Returns the direction of the second square relative to the first.
   *
   * @param from  The square from which to find the direction.
   * @param other The destination whose direction we want to find.
   */
  public static Direction convert(Square from, Square other)
  {
    return convert(orthogonal(from, other));
  }

  /**
   * If the two squares are the same, convert returns null and this call throws a
   * NullPointerException.
   */
  public static Image getRoadImage(Square from, Square other)
  {
    return convert(orthogonal(from, other)).getRoadImage();
  }

  // tools for use in nearest() method

  private static final float ROOT2 = (float)Math.sqrt(2.0);

  /**
   * This equals tan(22.5 degrees), about 0.414. It marks the boundary between an axis-aligned
   * sector and a diagonal sector of the rotated space.
   */
  private static final float TAN =
    (float)Math.sqrt((ROOT2 - 1.0) / (ROOT2 + 1.0));

  /**
   * Determines which direction one square is from another, as an overall sense
   * of where a square lies. This function makes no use of paths and cannot
   * veto the directions that it finds.
   *
   * @param from The square from which to find the direction.
   * @param to   The square whose direction will be returned.
   */
  public static Direction nearest(Square from, Square to)
  {
    Direction result = null;
    Dimension vector = Direction.orthogonal(from, to);
    float del_x = (float)vector.getWidth();
    float del_y = (float)vector.getHeight();
    float abs_x = Math.abs(del_x);
    float abs_y = Math.abs(del_y);
    // The first two branches pick the rotated-axis directions (NE/SW/SE/NW) when the vector lies
    // within 22.5 degrees of an axis.
    if(abs_x < abs_y)
    {
      if((TAN * abs_y) > abs_x)
      {
        if(del_y > 0.0f)
        {
          result = SOUTHEAST;
        }
        else
        {
          result = NORTHWEST;
        }
      }
    }
    else
    {
      if((TAN * abs_x) > abs_y)
      {
        if(del_x > 0.0f)
        {
          result = NORTHEAST;
        }
        else
        {
          result = SOUTHWEST;
        }
      }
    }
    // Otherwise the vector lies near a diagonal of the rotated space, which corresponds to the
    // pure grid directions. Zero components count as negative, so equal squares give WEST.
    if(result == null)
    {
      if(del_x > 0.0f)
      {
        if(del_y > 0.0f)
        {
          result = EAST;
        }
        else
        {
          result = NORTH;
        }
      }
      else
      {
        if(del_y > 0.0f)
        {
          result = SOUTH;
        }
        else
        {
          result = WEST;
        }
      }
    }
    return result;
  }

  /**
   * This is the Euclidean length in rotated space. An orthogonal neighbour such as east has a
   * length of sqrt(2), about 1.414, and a diagonal neighbour has a length of 1. The path classes
   * use this to tell the two kinds apart.
   */
  public static float distance(Square from, Square to)
  {
    Dimension vector = Direction.orthogonal(from, to);
    float del_x = (float)vector.getWidth();
    float del_y = (float)vector.getHeight();
    return (float)Math.sqrt((del_x * del_x) + (del_y * del_y));
  }

  /**
   * Randomly perturbs a direction. A number is drawn below
   * <code>straight + 2 * turn</code>; <code>turn</code> of the outcomes turn
   * clockwise, <code>turn</code> turn counterclockwise, and the rest keep the
   * direction.
   * 
   * @param direction The direction to perturb.
   * @param straight  The weight of keeping the direction.
   * @param turn      The weight of turning in each of the two ways.
   */
  public static Direction perturb(Direction direction, int straight, int turn)
  {
    // For example, straight 6 and turn 2 draw from 0 to 9: results 0 and 1 turn clockwise, 2 and 3
    // turn counterclockwise, and 4 to 9 keep the direction. The sum must be positive, because a
    // bound of zero makes the draw fail.
    int result = Rand.nextInt(turn + turn + straight);
    if(result < turn)
    {
      return direction.clockwise();
    }
    if(result < (turn + turn))
    {
      return direction.counterClockwise();
    }
    return direction;
  }

  /** The name of the direction. */
  String name;

  /** An index used for mathematical manipulations. */
  int index;

  /** The direction opposite to this direction. */
  protected Direction oppositeDirection;

  /** The direction clockwise to this direction. */
  protected Direction clockwiseDirection;

  /** The direction counterclockwise to this direction. */
  protected Direction counterClockwiseDirection;

  /**
   * Direction constructor invoked only by subclasses.
   * 
   * @param name  The name of the direction.
   * @param index An index for mathematical calculations between directions.
   */
  private Direction(String name, int index)
  {
    this.name = name;
    this.index = index;
    // This registers the instance in the static table. As a result, opposite, clockwise and random
    // all depend on each index from 0 to 7 being used exactly once.
    directions[this.index] = this;
  }

  /**
   * Returns the next square in this direction with a distance of one unit.
   * 
   * @param base The starting square.
   */
  public Square nextSquare(Square base)
  {
    return nextSquare(base, 1);
  }

  /**
   * Returns the next square in this direction a specified distance away.
   * 
   * @param base  The starting square.
   * @param units The distance between the starting and ending squares.
   */
  public Square nextSquare(Square base, int units)
  {
    if(base == null) return null;
    return nextSquare(base.getX(), base.getY(), units);
  }

  /**
   * Returns the next square in this direction a specified distance away. The
   * simpler method using square parameters is more useful in applications that
   * work with the squares directly.
   * 
   * @param x     The horizontal coordinate of the starting square.
   * @param y     The vertical coordinate of the starting square.
   * @param units The distance between the starting and ending squares.
   */
  public Square nextSquare(int x, int y, int units)
  {
    // The column offset of a diagonal step depends on the row it starts from, so the steps are
    // taken one at a time.
    for (int i = 0; i < units; i++)
    {
      x += xOffset(y);
      y += yOffset();
    }
    return Coordinator.getSquare(x, y);
  }

  /**
   * Returns the number of columns moved in this direction. The number may need
   * to be multiplied by a given distance if the distance is greater than one.
   * 
   * @param row The current row, used to determine column movement when moving
   *            diagonally. The method ignores this parameter if none is needed.
   */
  protected abstract int xOffset(int row);

  /**
   * Returns the number of rows moved in this direction. The number may need to
   * be multiplied by a given distance if the distance is greater than one.
   */
  protected abstract int yOffset();

  /**
   * Returns the direction opposite to this direction.
   */
  public Direction opposite()
  {
    // Indices run clockwise from 0 (north), so adding 4 modulo 8 gives the opposite direction and
    // adding 7 steps one place counterclockwise.
    return directions[(index + 4) % 8];
  }

  /**
   * Returns the next direction clockwise from this direction.
   */
  public Direction clockwise()
  {
    return directions[(index + 1) % 8];
  }

  /**
   * Returns the next direction counterclockwise from this direction.
   */
  public Direction counterClockwise()
  {
    return directions[(index + 7) % 8];
  }

  /**
   * Returns the image that represents a road running in this direction.
   */
  public abstract Image getRoadImage();

  /**
   * Returns the index for coastal squares in this direction.
   */
  public abstract int coastIndex();

  public String toString()
  {
    return name;
  }

  /**
   * North direction.
   */
  public static class North extends Direction
  {
    /**
     * Constructor for north direction.
     */
    public North()
    {
      super("north", 0);
    }

    /**
     * Returns the image that represents a road running north.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadN");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row Ignored by this method.
     */
    protected int xOffset(int row)
    {
      return 0;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      // Moving north or south skips two rows, because adjacent rows are staggered by half a
      // column. The vertical neighbour is therefore two rows away.
      return -2;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      // The coast indices of the diagonals are powers of two, 1 through 128, so they can be
      // combined as bits.
      return 1;
    }
  }


  /**
   * Northeast direction.
   */
  public static class Northeast extends Direction
  {
    /**
     * Constructor for northeast direction.
     */
    public Northeast()
    {
      super("northeast", 1);
    }

    /**
     * Returns the image that represents a road running northeast.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadNE");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row The current row; the column offset depends on whether the
     *            row is even or odd.
     */
    protected int xOffset(int row)
    {
      // On an odd row the northeast neighbour sits one column right. On an even row it keeps the
      // same column.
      return row % 2;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return -1;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 16;
    }
  }


  /**
   * East direction.
   */
  public static class East extends Direction
  {
    /**
     * Constructor for east direction.
     */
    public East()
    {
      super("east", 2);
    }

    /**
     * Returns the image that represents a road running east.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadE");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row Ignored by this method.
     */
    protected int xOffset(int row)
    {
      return 1;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return 0;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 2;
    }
  }


  /**
   * Southeast direction.
   */
  public static class Southeast extends Direction
  {
    /**
     * Constructor for southeast direction.
     */
    public Southeast()
    {
      super("southeast", 3);
    }

    /**
     * Returns the image that represents a road running southeast.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadSE");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row The current row; the column offset depends on whether the
     *            row is even or odd.
     */
    protected int xOffset(int row)
    {
      return row % 2;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return 1;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 32;
    }
  }


  /**
   * South direction.
   */
  public static class South extends Direction
  {
    /**
     * Constructor for south direction.
     */
    public South()
    {
      super("south", 4);
    }

    /**
     * Returns the image that represents a road running south.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadS");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row Ignored by this method.
     */
    protected int xOffset(int row)
    {
      return 0;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return 2;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 4;
    }
  }


  /**
   * Southwest direction.
   */
  public static class Southwest extends Direction
  {
    /**
     * Constructor for southwest direction.
     */
    public Southwest()
    {
      super("southwest", 5);
    }

    /**
     * Returns the image that represents a road running southwest.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadSW");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row The current row; the column offset depends on whether the
     *            row is even or odd.
     */
    protected int xOffset(int row)
    {
      // On an even row this gives -1; on an odd row it gives 0.
      return (row % 2) - 1;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return 1;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 64;
    }
  }


  /**
   * West direction.
   */
  public static class West extends Direction
  {
    /**
     * Constructor for west direction.
     */
    public West()
    {
      super("west", 6);
    }

    /**
     * Returns the image that represents a road running west.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadW");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row Ignored by this method.
     */
    protected int xOffset(int row)
    {
      return -1;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return 0;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 8;
    }
  }


  /**
   * Northwest direction.
   */
  public static class Northwest extends Direction
  {
    /**
     * Constructor for northwest direction.
     */
    public Northwest()
    {
      super("northwest", 7);
    }

    /**
     * Returns the image that represents a road running northwest.
     */
    public Image getRoadImage()
    {
      return Picture.get("roadNW");
    }

    /**
     * The number of columns moved in this direction.
     * 
     * @param row The current row; the column offset depends on whether the
     *            row is even or odd.
     */
    protected int xOffset(int row)
    {
      return (row % 2) - 1;
    }

    /**
     * The number of rows moved in this direction.
     */
    protected int yOffset()
    {
      return -1;
    }

    /**
     * The index for coastal squares in this direction.
     */
    public int coastIndex()
    {
      return 128;
    }
  }


  /**
   * Iterator over the set of legal directions.
   */
  public static class DirectionIterator implements Iterator
  {
    /** The index of the current direction. This is needed to determine which
        direction is next. */
    int current = 0;

    /**
     * Returns true if there are any directions that have not been iterated over,
     * and false otherwise.
     */
    public boolean hasNext()
    {
      return current < 8;
    }

    /**
     * Returns the next direction.
     */
    public Object next()
    {
      // Calling this after hasNext returns false throws ArrayIndexOutOfBoundsException rather than
      // NoSuchElementException.
      return directions[current++];
    }

    /**
     * Throws an exception indicating that remove is not supported for directions.
     */
    public void remove() throws java.lang.UnsupportedOperationException
    {
      throw new UnsupportedOperationException
        ("Remove not supported for Direction");
    }
  }


  /**
   * Iterator over the set of purely orthogonal directions.
   */
  public static class OrthogonalIterator implements Iterator
  {
    /** The index of the current direction. This is needed to determine which
        direction is next. */
    int current = 0;

    /**
     * Returns true if there are any directions that have not been iterated over,
     * and false otherwise.
     */
    public boolean hasNext()
    {
      return current < 8;
    }

    /**
     * Returns the next direction.
     */
    public Object next()
    {
      Direction result = directions[current];
      // The step of two skips the diagonal directions, which sit at the odd indices.
      current += 2;
      return result;
    }

    /**
     * Throws an exception indicating that remove is not supported for directions.
     */
    public void remove() throws java.lang.UnsupportedOperationException
    {
      throw new UnsupportedOperationException
        ("Remove not supported for Direction");
    }
  }
}
