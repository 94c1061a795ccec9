/*
 * Collects single-square movements saved during a turn and settles them together in mediate.
 * Movements are grouped by source square and then by destination. A group is carried out unchanged
 * when its destination has no outgoing moves, or none heading back to its source. When two groups
 * cross head-on (A→B and B→A), the movement with the lowest residual cost wins the race. Enemies
 * of the winning civilization in both groups then have their orders cancelled. The static
 * collisions list is shared by all methods and must first be created by reset; mediate does not
 * empty it.
 */
package game.movement;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.movement.orders.MovementOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Movement coordinator.
 *
 * Hold information about collisions in Map moves.
 *
 * <p>Note: Collisions are determined by races.
 *
 */
public class CollisionManager {
  /**
   * Pairs a civilization with the smallest residual cost found in one group of movements.
   */
  private static class BestResidual {
    Civilization civ;
    float residual;
    public String toString() {
    	StringBuffer sb = new StringBuffer();
    	sb.append("").append(civ).append(", ").append(residual);
    	return sb.toString();
    }
  }
  /**
   * List of all collisions.
   */
  private static List collisions;
  /**
   * Clears the list of collisions.
   */
  public static void reset() {
    // collisions is null until reset first runs, so save, hasCollisions, listCollisions and
    // mediate all need reset called before them.
    collisions = new ArrayList();
  }
  /**
   * Save an item and resolve later.
   */
  public static void save (MovementOrder.SingleMovement s) {
    collisions.add(s);
  }

  public static String listCollisions() {
	String msg = "Collison list:";
    if (collisions.size() == 0) return msg + " no collisions";
	Iterator ii = collisions.iterator();
	while (ii.hasNext()) {
		MovementOrder.SingleMovement sm = (MovementOrder.SingleMovement) ii.next();
		msg = msg + "\r\n"+sm.toString();
	}
	msg += "\r\n-----------------------";
    return msg;
  }

  public static boolean hasCollisions() {
    return collisions.size() > 0;
  }

  /**
   * Start mediating collisions.
   */
  public static void mediate() {
    if (collisions.size() == 0) return;

    // Maps source to destination to movements. Two moves A→B and one B→A give {A:{B:[2 moves]},
    // B:{A:[1 move]}}.
    Map whole = new HashMap();

    Iterator iterator = collisions.iterator();
    while (iterator.hasNext()) {
      MovementOrder.SingleMovement sm = (MovementOrder.SingleMovement) iterator.next();

      Square source = sm.getSource();
      Square destination = sm.getImmediateDestination();

      Map oneDir = (Map) whole.get(source);
      if (oneDir == null) {
        oneDir = new HashMap();
        whole.put(source, oneDir);
      }

      List opposition = (List) oneDir.get(destination);

      if (opposition == null) {
        opposition = new ArrayList();
        oneDir.put(destination, opposition);
      }

      opposition.add(sm);
    }

    // The keys are copied because entries of whole are removed while this loop runs.
    List keySet = new ArrayList();
    iterator = whole.keySet().iterator();
    while (iterator.hasNext())
      keySet.add(iterator.next());


    iterator = keySet.iterator();
    while (iterator.hasNext()) {
      Square source = (Square) iterator.next();
      Map oneDir = (Map) whole.get(source);
      Output.combat.println("Checking movement from "+source);

      //oneDir will be null if this source is a destination as well (and was already checked)
      if (oneDir != null) {
        Iterator d = oneDir.entrySet().iterator();
        while (d.hasNext()) {
          Map.Entry entry = (Map.Entry) d.next();
          Square destination = (Square) entry.getKey();
          Output.combat.println("Checking movement to "+destination);
          List opposition = (List) entry.getValue();

          // twDir is null when no saved movement leaves the destination.
          Map twDir = (Map) whole.get(destination);
          //NULL - no intersection, check other collisions
          if (twDir == null) {
        	Output.combat.println("Nothing moving out of the destination square");
            execute(opposition);
            continue;
          } else {
            List returning = (List) twDir.get(source);
            // Removing the reverse group prevents it from being settled a second time. In the
            // example, handling A→B empties B's map, so B is dropped and skipped later.
            twDir.remove(source);
            if (twDir.size() == 0) whole.remove(destination);

            //We need to differentiate isolated collisions from true ones.
            if (returning == null) {
              //No collision
        	  Output.combat.println("Nothing moving into the source square.");
              // Moves leaving the destination go elsewhere, so this group does not meet anything
              // head-on.
              execute(opposition);
              continue;
            } else {
              Output.combat.println("True collision.");
              checkEnemies(opposition,returning);
            }
          }
        }
      }
    }
  }
  /**
   * The side with the lowest residual cost wins the race.
   * Ties are broken randomly
   */
  private static void checkEnemies(List opposition, List returning) {
    BestResidual lowOpp = minimumResidual(opposition), lowRet = minimumResidual(returning);
    Civilization winner = null;

    // Example: residuals 0.5 and 1.2 make the opposition's civilization the winner. Equal
    // residuals fall to Rand.nextInt(2).
    if (lowOpp.residual < lowRet.residual) {
      winner = lowOpp.civ;
    } else if (lowOpp.residual > lowRet.residual) {
      winner = lowRet.civ;
    } else {
      if (Rand.nextInt(2) == 0) {
        //coin goes heads up
        winner = lowOpp.civ;
      } else {
        winner = lowRet.civ;
      }
    }
    Output.combat.println(winner.getName()+" won the race");

    // Both groups are settled against the same winner. Movements of the winner and of non-enemy
    // civilizations are carried out.
    execute(opposition,winner);
    execute(returning,winner);
  }

  /**
   * Return civilization with lowest residual.
   */
  private static BestResidual minimumResidual(List list) {
    // Returns null for an empty list. The lists built by mediate always hold at least one
    // movement, and the strict comparison keeps the first of equal residuals.
    BestResidual rv = null;
    Iterator i = list.iterator();
    while (i.hasNext()) {
      MovementOrder.SingleMovement sm = (MovementOrder.SingleMovement) i.next();

      float residual = sm.getResidualCost();
      if (rv == null || rv.residual > residual) {
        rv = new BestResidual();
        rv.civ = sm.getCivilization();
        rv.residual = residual;
      }
    }
    return rv;
  }

  /**
   * Execute movement order.
   */
  private static void execute(List opposition) {
    Iterator i = opposition.iterator();
    while (i.hasNext()) {
      MovementOrder.SingleMovement sm = (MovementOrder.SingleMovement) i.next();
      sm.carryOut(false);
    }
  }

  /**
   * Execute movement orders, cancelling those of enemies of the dominant civilization.
   */
  private static void execute(List opposition, Civilization dominant) {
    Iterator i = opposition.iterator();
    while (i.hasNext()) {
      MovementOrder.SingleMovement sm = (MovementOrder.SingleMovement) i.next();
      TaskForce single = sm.getCommandForSingle();

      if (dominant != null) {
        Civilization civ = single.getCivilization();
        // A movement is cancelled only for a civilization other than the winner that is its enemy.
        // cancelAllOrders drops every order of that task force, not just this move.
        if (dominant != civ && civ.isEnemy(dominant)) {
        	Output.combat.println("Movement cancelled for "+single.getName()+" in "+ single.getSquare()+" moving to "+ sm.getImmediateDestination());
          single.cancelAllOrders();
          continue;
        }
        sm.carryOut(false);
      }
    }
  }
  
}
