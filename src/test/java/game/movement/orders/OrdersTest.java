package game.movement.orders;

import static org.junit.Assert.*;

import game.geography.RomeScenario;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.military.lists.Units;
import game.movement.MovementTurn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The orders the AI gives task forces: moves to the nearest city, square, army or capital,
 * disbanding and merging.
 */
public class OrdersTest {
  static Civilization rome, carthage, gauls;

  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(13);
    rome = RomeScenario.civ("Rome");
    carthage = RomeScenario.civ("Carthage");
    gauls = RomeScenario.civ("Gauls");
  }

  /**
   * From Tarquinii the nearest Roman city is Roma and the nearest Gallic square lies next door;
   * the nearest army is another force's square; an order with nothing to find is given up.
   */
  @Test
  public void moveToNearestOrdersFindTheirTargetsOrCancel() {
    TaskForce coloni = RomeScenario.taskForce("Rome", "Coloni");
    Square tarquinii = Coordinator.getSquare("Tarquinii");
    coloni.setSquare(tarquinii);

    MovementOrder city = new MoveToNearestCity(coloni, rome);
    assertFalse(city.isFinished());
    assertSame(Coordinator.getSquare("Roma"), city.getFinalSquare());

    MovementOrder square = new MoveToNearestSquare(coloni, gauls);
    assertFalse(square.isFinished());
    assertSame(gauls, square.getFinalSquare().getCivilization());
    assertTrue(game.movement.Direction.distance(tarquinii, square.getFinalSquare()) < 1.5f);

    MovementOrder army = new MoveToNearestArmy(coloni, rome);
    assertFalse(army.isFinished());
    assertNotSame(tarquinii, army.getFinalSquare());
    assertTrue(squaresOf(rome).contains(army.getFinalSquare()));

    assertSame(Coordinator.getSquare("Roma"), new MoveToCapital(coloni).getFinalSquare());
    assertSame(Coordinator.getSquare("Carthago"), new MoveToCapital(coloni, carthage).getFinalSquare());

    TaskForce warband = RomeScenario.taskForce("Gauls", "Warband");
    assertTrue(new MoveToNearestArmy(warband, gauls).isFinished());
  }

  private static List squaresOf(Civilization civ) {
    List squares = new ArrayList();
    for (Iterator i = civ.getHighCommand().taskForceIterator(); i.hasNext();)
      squares.add(((TaskForce) i.next()).getSquare());
    return squares;
  }

  /**
   * Disbanded on its own land the men go back to the square's people, less those dispersed;
   * disbanded at sea they are lost. Either way the task force and its units are gone.
   */
  @Test
  public void disbandReturnsTheMenToThePopulation() {
    Square roma = Coordinator.getSquare("Roma");
    TaskForce legio = RomeScenario.taskForce("Rome", "Legio I");
    legio.setSquare(roma);
    float people = roma.getPopulation(), men = legio.getPersonnel();
    Unit unit = (Unit) legio.unitIterator().next();
    new DisbandOrder(legio).carryOut();
    assertEquals(people + men * (1 - rome.getDispersal()), roma.getPopulation(), 1f);
    assertNull(RomeScenario.taskForce("Rome", "Legio I"));
    assertFalse(contains(Units.iterator(), unit));

    TaskForce fleet = RomeScenario.taskForce("Carthage", "Punic fleet");
    Square sea = fleet.getSquare();
    assertTrue(sea.getTerrainData().isWater());
    float seaPeople = sea.getPopulation();
    new DisbandOrder(fleet).carryOut();
    assertEquals(seaPeople, sea.getPopulation(), 0f);
    assertNull(RomeScenario.taskForce("Carthage", "Punic fleet"));
  }

  private static boolean contains(Iterator i, Object o) {
    while (i.hasNext())
      if (i.next() == o)
        return true;
    return false;
  }

  /**
   * Merging on the spot: the bigger force takes in the smaller, which dies. A merge order for
   * another square marches there first and merges on arrival.
   */
  @Test
  public void mergeOrderMergesTaskForcesOfASquare() {
    Square capua = Coordinator.getSquare("Capua");
    TaskForce legio = RomeScenario.taskForce("Rome", "Legio II");
    legio.setSquare(capua);
    int units = legio.getNumberOfUnits();
    TaskForce small = Coordinator.createUnit("Spearman", rome, capua).getCommand();
    Units.mapUnitsToSquares();
    new MergeOrder(small).carryOut();
    assertEquals(units + 1, legio.getNumberOfUnits());
    assertFalse(small.hasUnits());
    assertFalse(containsForce(small));

    Square roma = Coordinator.getSquare("Roma");
    TaskForce coming = Coordinator.createUnit("Archer", rome, roma).getCommand();
    coming.addOrder(new MergeOrder(coming, capua));
    new MovementTurn();
    assertEquals(units + 2, legio.getNumberOfUnits());
    assertFalse(containsForce(coming));
  }

  private static boolean containsForce(TaskForce taskForce) {
    return contains(rome.getHighCommand().taskForceIterator(), taskForce);
  }
}
