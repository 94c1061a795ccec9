package game.movement;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.movement.orders.MovementOrder;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Land movement on the rome map: paths, their costs in ticks, and the movement turn that follows
 * them.
 */
public class MovementTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(11);
  }

  /**
   * A movement order takes a task force one square at a time along a land path, each step when
   * its ticks are spent, ten ticks a turn: it arrives in the turn in which the path's time runs
   * out, and the order is then done.
   */
  @Test
  public void aMovementOrderMarchesInTicksOfTheMovementTurn() {
    TaskForce coloni = RomeScenario.taskForce("Rome", "Coloni");
    Square start = coloni.getSquare(), capua = Coordinator.getSquare("Capua");
    LandPath path = new LandPath(coloni, start, capua, false);
    assertTrue(path.isPossible());
    int turns = (int) Math.ceil(path.getTime() / MovementTurn.TICKS_PER_TURN);
    assertTrue(turns > 1);
    coloni.addOrder(new MovementOrder(coloni, capua));

    new MovementTurn();
    Square first = coloni.getSquare();
    assertEquals(1f, Direction.distance(start, first), 0.001f);
    assertFalse(first.getTerrainData().isWater());
    for (int turn = 2; turn < turns; turn++)
      new MovementTurn();
    assertNotSame(capua, coloni.getSquare());
    new MovementTurn();
    assertSame(capua, coloni.getSquare());
    assertFalse(coloni.hasOrders());
  }

  /**
   * Land units cannot cross water, and a square that one of a task force's kinds of element
   * cannot enter (horsemen in the mountains) bars the whole force; an order with no way is
   * dropped and the force stays.
   */
  @Test
  public void waterAndImpassableTerrainBarTheWay() {
    TaskForce legio = RomeScenario.taskForce("Rome", "Legio I");
    Square roma = legio.getSquare(), carthago = Coordinator.getSquare("Carthago");
    assertFalse(new LandPath(legio, roma, carthago, false).isPossible());
    legio.addOrder(new MovementOrder(legio, carthago));
    new MovementTurn();
    assertSame(roma, legio.getSquare());
    assertFalse(legio.hasOrders());

    Square mountains = Coordinator.getSquare(5, 4);
    assertEquals("mountains", mountains.getTerrainData().getTerrain().getName());
    TaskForce horse = RomeScenario.taskForce("Rome", "Legio II");
    assertFalse(new LandPath(horse, horse.getSquare(), mountains, false).isPossible());
    assertTrue(new LandPath(legio, roma, mountains, false).isPossible());
  }

  /**
   * A road built between two squares (the road planner's path, each move built with enough
   * gold) spares the terrain's slowness: the hills east of Rome are reached sooner.
   */
  @Test
  public void roadsMakeMovementCheaper() {
    TaskForce legio = RomeScenario.taskForce("Rome", "Legio I");
    Square roma = Coordinator.getSquare("Roma"), hills = Direction.NORTHEAST.nextSquare(roma);
    assertEquals("hills", hills.getTerrainData().getTerrain().getName());
    float before = new LandPath(legio, roma, hills, false).getTime();

    MovementList moves = new RoadBuildingPath(roma, hills).getMoves();
    assertEquals(1, moves.size());
    Movement move = (Movement) moves.get(0);
    assertEquals(-1f, move.build(0.1f), 0f);
    assertFalse(roma.hasRoad(hills));
    assertTrue(move.build(100f) > 0);
    assertTrue(roma.hasRoad(hills) && hills.hasRoad(roma));
    assertEquals(0f, move.build(100f), 0f);

    float after = new LandPath(legio, roma, hills, false).getTime();
    assertTrue(after < before);
  }

  /**
   * The staggered map: odd rows sit half a square to the east, so a diagonal step changes the
   * column only from one row parity, north and south skip a row, a step of two lands where two
   * single steps do, and squares past an edge are null. Diagonal neighbours are one apart, the
   * others the square root of two.
   */
  @Test
  public void directionsOnTheStaggeredMap() {
    Square evenRow = Coordinator.getSquare(5, 4), oddRow = Coordinator.getSquare(5, 5);
    assertSame(Coordinator.getSquare(5, 3), Direction.NORTHEAST.nextSquare(evenRow));
    assertSame(Coordinator.getSquare(6, 4), Direction.NORTHEAST.nextSquare(oddRow));
    assertSame(Coordinator.getSquare(4, 5), Direction.SOUTHWEST.nextSquare(evenRow));
    assertSame(Coordinator.getSquare(5, 6), Direction.SOUTHWEST.nextSquare(oddRow));
    assertSame(Coordinator.getSquare(5, 2), Direction.NORTH.nextSquare(evenRow));
    assertSame(Coordinator.getSquare(6, 5), Direction.EAST.nextSquare(oddRow));
    for (Iterator i = Direction.iterator(); i.hasNext();) {
      Direction d = (Direction) i.next();
      assertSame(oddRow, d.opposite().nextSquare(d.nextSquare(oddRow)));
      assertSame(d, Direction.convert(oddRow, d.nextSquare(oddRow)));
      assertSame(d.nextSquare(d.nextSquare(oddRow)), d.nextSquare(oddRow, 2));
    }
    assertEquals(1f, Direction.distance(evenRow, Direction.SOUTHEAST.nextSquare(evenRow)), 0.001f);
    assertEquals((float) Math.sqrt(2), Direction.distance(evenRow, Direction.WEST.nextSquare(evenRow)), 0.001f);

    Square corner = Coordinator.getSquare(0, 0), east = Coordinator.getSquare(15, 1);
    assertNull(Direction.NORTH.nextSquare(corner));
    assertNull(Direction.NORTHWEST.nextSquare(corner));
    assertNull(Direction.WEST.nextSquare(corner));
    assertNull(Direction.SOUTHWEST.nextSquare(corner));
    assertSame(Coordinator.getSquare(0, 1), Direction.SOUTHEAST.nextSquare(corner));
    assertNull(Direction.SOUTHEAST.nextSquare(east));
    assertNull(Direction.NORTHEAST.nextSquare(east));
    assertSame(Coordinator.getSquare(15, 0), Direction.NORTHWEST.nextSquare(east));
    assertNull(Direction.SOUTH.nextSquare(Coordinator.getSquare(3, 10)));
  }

  /**
   * A square first reached at a high cost and then through a cheaper neighbour is reached the
   * cheaper way: two steps of 1 round the direct step of 10.
   */
  @Test
  public void aPathTakesTheCheaperWayToASquareAlreadyReached() {
    final Square from = Coordinator.getSquare(5, 5), to = Direction.EAST.nextSquare(from);
    AbstractPath path = new AbstractPath(from, to) {
      {
        makePath();
      }
      public CostValue evaluate(Square current, Square toGo) {
        CostValue value = new CostValue();
        value.canMakeMove = true;
        value.cost = (current == from && toGo == to) || (current == to && toGo == from) ? 10 : 1;
        return value;
      }
    };
    assertEquals(2f, path.getTime(), 0f);
  }

  /**
   * The next nearest square of a civilization is the one reached soonest after the nearest: no
   * other square of it is reached in between.
   */
  @Test
  public void theNextNearestSquareIsReachedSecond() {
    TaskForce warband = RomeScenario.taskForce("Gauls", "Warband");
    Civilization rome = RomeScenario.civ("Rome");
    float nearest = Nearest.getNearestSquare(rome, warband).ticks;
    float next = Nearest.getNextNearestSquare(rome, warband).ticks;
    assertTrue(next > nearest);
    for (Iterator i = Coordinator.mapIterator(); i.hasNext();) {
      Square square = (Square) i.next();
      float time = new UnitPath(warband, warband.getSquare(), square, true).getTime();
      assertFalse(square.getCivilization() == rome && time > nearest + 0.001f && time < next - 0.001f);
    }
  }
}
