package game.military;

import game.interfaces.Combatant;

import java.util.Collection;
import java.util.Iterator;

/**
 * The combat values of a group of fighters, taken when it is built: a unit's elements, or the
 * units of a task force or a list.
 */
public class CombatData {
  private float attackStrength = 0;

  /** @param fighters Elements or Combatants such as units. */
  public CombatData(Collection fighters) {
    Iterator iterator = fighters.iterator();
    while (iterator.hasNext()) {
      Object fighter = iterator.next();
      if (fighter instanceof Element)
        attackStrength += ((Element) fighter).getAttackStrength();
      else
        attackStrength += ((Combatant) fighter).getCombatData().getAttackStrength();
    }
  }

  public float getAttackStrength() { return attackStrength; }
}
