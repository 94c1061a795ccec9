/*
 * Finds a least-cost route between two squares with an A* search whose step costs come from the
 * subclass's evaluate. The constructor only records the endpoints, and the route is built when
 * makePath is called. makePath expands nodes through nextNode. New neighbours become Nodes, which
 * register themselves in the TiedMap queue (keyed by cost plus heuristic) and in the open list.
 * Expanded squares move to closed. Once the destination is reached, makeMoves follows the previous
 * links to fill the MovementList and the total time. The search always starts from the endpoint
 * that is smaller by x then y, and the fields are swapped back afterwards.
 */
package game.movement;

import game.interfaces.Square;
import game.libraries.general.Rand;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * A* based pathfinding.
 *
 *<p>Requires definition of specific pathfinding behavior via the evaluate function.
 */
public abstract class AbstractPath implements Path {
  /**
   * How much it costs to move a square only diagonally.
   */
  private static final float diagonalLength = (float) Math.sqrt(2);

  /**
   * Movements.
   */
  private MovementList moves = null;

  /**
   * Time taken to traverse.
   */
  private float time = Float.POSITIVE_INFINITY;

  /**
   * Places that have been processed.
   */
  private Collection closed = new ArrayList();

  /**
   * Places left to process.
   */
  private Collection open = new ArrayList();

  /**
   * The destination and source of a path need not be adjacent.
   */
  private Square source;

  /**
   * The destination and source of a path need not be adjacent.
   */
  private Square destination;

  /**
   * Sorted tree of potential places to go.
   */
  private TiedMap potential = new TiedMap(this);

  /**
   * If the path can exist.
   */
  private boolean possible = false;

  /*****************************************************************************
   * Result of evaluating a move between two adjacent squares.
   */
  public static class CostValue {
    /**
     * When false, no node is created for the move. If unreachable is also true, the square is
     * closed for the rest of the search; otherwise it can still be reached from another neighbour.
     */
    public boolean canMakeMove;
    /**
     * The square cannot be reached at all (it is closed for the search).
     */
    public boolean unreachable;

    /**
     * The cost to go.
     */
    public float  cost;

    public String toString() {
    	StringBuffer sb = new StringBuffer("Can move is ");
    	sb.append(canMakeMove).append(", cost ").append(cost);
    	return sb.toString();
    }
  }

  private Set archetypes;
  /**
   * The source and destination are "backwards".
   */
  protected boolean inverted = false;
  /**
   * Create an abstract path between source and destination.
   * The path itself is built by makePath.
   */
   protected AbstractPath(Square source, Square destination) {
    this.source = source;
    this.destination = destination;
    // Example: source (5,2) and destination (3,7) give inverted = true because 5 > 3. Equal x
    // values are ordered by y.
    if (this.source.getX() > this.destination.getX() ||
       (this.source.getX() == this.destination.getX() && this.source.getY() > this.destination.getY() )){
       //source lies after the destination: the search is made from the destination
       inverted = true;
    }
  }

  /**
   * Evaluates the cost function.
   */
  public abstract CostValue evaluate(Square current, Square toGo);

  protected void makePath() {
	Square sourceToUse = source;
    Square destinationToUse = destination;
    if (inverted) {
      //swap roles of source/destination to do direction dependent A*
	  sourceToUse = destination;
	  // The fields themselves are swapped as well, so heuristic(source, destination) and makeMoves
	  // see the reversed pair until the swap is undone below.
	  destination = source;
      destinationToUse = source;
      source = sourceToUse;
    }
    // The start node has no previous node and cost 0, so its total is just the heuristic. Its
    // constructor puts it into potential and open.
    Node node = new Node(sourceToUse, null, heuristic(source,destination));

    // Node.equals accepts a Square. The loop stops when the retrieved node is the target square,
    // or when retrieve returns null because the queue is empty.
    while (node != null && !node.equals(destinationToUse))
        node = nextNode(node, destinationToUse);

    // When no route exists, moves and time keep their earlier values (initially null and
    // infinity).
    possible = node != null;

    if (possible) {
      //Check for later improvements.
      Node last = node;
      // last is never reassigned, so each pass compares the queue against the total of the node
      // that first reached the destination and expands one more node.
      while (canImprove(last))
        node = nextNode(node, destinationToUse);
      makeMoves(node);
    }
    if (inverted) {
    	Square temp = destination;
    	destination = source;
    	source = temp;
    }
    // Only possible, moves and time survive a call; the search collections are emptied for the
    // next makePath.
    closed.clear();
    open.clear();
    potential.clear();
  }

  private boolean canImprove(Node node) {
    // The comparison is strict, so a queued total equal to the node's total stops the improvement
    // loop.
    return potential.hasNodes() && potential.lowestCost() < node.getTotal();
  }

  public boolean isPossible() {
    return possible;
  }

  public MovementList getMoves() {
    return moves;
  }

  public float getTime() {
    return time;
  }

  private Node nextNode(Node node, Square destination) {
    Square current = node.getSquare();

    //Consider all coordinates adjacent to the current one.
    Iterator iterator = Direction.iterator();
    while (iterator.hasNext()) {
      Square nextSquare = ((Direction) iterator.next()).nextSquare(current);

      if (nextSquare != null && !closed.contains(nextSquare)) {
        // The constructor registers the node itself, so the object is not kept here. A square that
        // is already open takes this route only if it is cheaper.
        new Node(nextSquare, node, heuristic(nextSquare, destination));
      }
    }

    // The current square moves from open to closed only after all its neighbours are generated.
    open.remove(current);
    closed.add(current);

    return potential.retrieve();
  }

  private void makeMoves(Node node) {
    moves = new MovementList();


    Square destinationCand = destination;
    // Each movement's cost is the difference between consecutive cumulative costs. For node costs
    // 0, 1.5 and 4, the moves cost 1.5 and 2.5, and time is 4.
    time = node.getCost();
    float cumulCost = node.getCost();
    Node previous = node.getPrevious();

    while (previous != null) {
      Square source = previous.getSquare();

      float newCost = cumulCost - previous.getCost();

      // Normally the walk runs from the end back to the start, so each move is inserted at the
      // front. When inverted, the walk already runs from the original source, so reversed moves
      // are appended in order.
      if (!inverted) {
    	  Movement m = new Movement(source, destinationCand, newCost);
    	  moves.add(0, m);  // Add to beginning of list
      } else {
    	  Movement m = new Movement(destinationCand, source, newCost);
    	  moves.add(m); //flip order
      }

      destinationCand = source;
      cumulCost = previous.getCost();
      previous = previous.getPrevious();
    }
  }
  public Square getImmediateDestination() {
    // No path yet, or an empty one, gives null here and -1 from the cost getters.
    if (moves == null || moves.size() < 1) return null;
    return ((Movement) moves.get(0)).getDestination();
  }
  public float getImmediateCost() {
    if (moves == null || moves.size() < 1) return -1;
    return ((Movement) moves.get(0)).getCost();
  }
  /**
   * Returns the movement cost.
   */
  public float getImmediateMovementCost() {
    if (moves == null || moves.size() < 1) return -1;
    return ((Movement) moves.get(0)).getCost();
  }

  /**
   * Estimates the distance to the coordinate, moving diagonally as far as
   * possible and then horizontally or vertically.
   *
   */
  private float heuristic(Square xy, Square destination) {
    Dimension dist = Direction.orthogonal(xy,destination);

    float dX = (float)Math.abs(dist.getWidth()),
          dY = (float)Math.abs(dist.getHeight());

    // Example: dX = 3 and dY = 5 give 1.414 × 3 + 2 ≈ 6.24.
    return diagonalLength * Math.min(dX,dY) + Math.abs(dX - dY);

  }

  public String toString() {
	if (moves == null)
		return ("");
    return moves.toString();
  }
  /*****************************************************************************
   * A search node.
   */
  private class Node {
    /**
     * It is also the key to a node.
     */
    private Square square;

    /**
     * A reference pointer to a node (for reversing the path).
     */
    private Node previous;

    /**
     * Distance to reach.
     */
    private float cost = 0;

    /**
     * Cost to reach plus the estimated cost of getting to the destination
     * from the current one.
     */
    private Float total;

    public Node(Square square, Node previous, float heuristic) {
      this.square = square;
      this.previous = previous;

      if (this.previous != null) {
        CostValue cv = evaluate(this.previous.getSquare(), this.square);
        //Ignore this node
        if (!cv.canMakeMove) {
          if (cv.unreachable)
            closed.add(this.square);
          return;
        }
        // The cost accumulates evaluate results along the previous chain from the start node.
        cost = this.previous.getCost() + cv.cost;
      }

      total = new Float(cost + heuristic);

      // A square already open keeps only the cheaper of its two nodes.
      if (!open.contains(this.square))
        open.add(this.square);
      else if (!potential.replace(this))
        return;
      potential.add(this);
    }

    public float getCost() {
      return cost;
    }

    public Float getTotal() {
      return total;
    }

    public Square getSquare() {
      return square;
    }

    public Node getPrevious() {
      return previous;
    }

    /**
     * Both Node and Square arguments are compared by square; any other type yields false.
     */
    public boolean equals(Object obj) {
      try {
        Node other = (Node) obj;
        //Key comparison is all that is done.
        return this.square.equals(other.square);
      } catch (ClassCastException cce) {
		try {
			Square other = (Square) obj;
			return this.square.equals(other);
		}catch (ClassCastException cce1){
        	return false;
		}
      }
    }

    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append(square).append(", cost: ").append(cost).append(", total: ").append(total);
    	return sb.toString();
    }
  }

  /**
   * Tree is sorted by node's total cost. In the event of a tie,
   * a random node is picked from possibilities with the lowest cost.
   */
  protected static class TiedMap extends TreeMap {
    final private AbstractPath owner;

    public TiedMap(AbstractPath owner) {
      this.owner = owner;
    }

    /**
     * Nodes with equal totals share one list under a single Float key.
     */
    public void add(Node node) {
      final Float key = node.getTotal();
      List tied = (List) get(key);

      if (tied == null)
        tied = new ArrayList();

      tied.add(node);
      put(key, tied);
    }

    /**
     * Takes out the queued node of the same square if the given node reaches it more cheaply.
     * Returns false, keeping the queued node, if that one costs no more.
     */
    public boolean replace(Node node) {
      for (Iterator i = values().iterator(); i.hasNext();) {
        List tied = (List) i.next();
        int index = tied.indexOf(node);
        if (index >= 0) {
          if (((Node) tied.get(index)).getCost() <= node.getCost())
            return false;
          tied.remove(index);
          if (tied.isEmpty())
            i.remove();
          return true;
        }
      }
      return true;
    }

    /**
     * Returns the best coordinate.
     */
    public Node retrieve () {
      if (!hasNodes())
        return null;

      // lowest value, random choice among ties
      Float key = (Float) firstKey();
      List tied = (List) get(key);
      Node node;

      // A lone node removes its key. With ties, one node is picked at random and the key stays:
      // three nodes tied at 4.0 leave two after Rand.nextInt(3) picks one.
      if (tied.size() == 1) {
        node = (Node) tied.get(0);
        remove(key);
      }
      else {
        int index = Rand.nextInt(tied.size());
        node = (Node) tied.get(index);
        tied.remove(index);
      }

      return node;
    }

    /**
     * Finds the lowest known cost.
     */
    public float lowestCost() {
      if (hasNodes())
        return ((Float) firstKey()).floatValue();
      // Returns 0 on an empty map; canImprove checks hasNodes before using it.
      return 0;
    }

    public boolean hasNodes() {
      return size() > 0;
    }
  }
}
