package game.military;

import game.interfaces.Civilization;
import game.interfaces.Command;
import game.libraries.general.DataHolder;
import game.libraries.general.Distribution;

import java.util.Iterator;

/**
 * What units can do, in the measure of element strengths: attack, defense, breach, support and
 * movement, with their cost. It describes a command, a unit category that the player or the AI
 * wants built, or the reinforcements a command asks for, and finds the unit archetypes that best
 * provide it.
 */
public class UnitAbilities {
  private String name;
  private float attack, defense, breach, support, movement, cost;

  public UnitAbilities() { }

  public UnitAbilities(UnitAbilities model) {
    name = model.name;
    attack = model.attack;
    defense = model.defense;
    breach = model.breach;
    support = model.support;
    movement = model.movement;
    cost = model.cost;
  }

  /**
   * The abilities of the command's units: the sums of their elements' strengths and costs, and
   * the movement of the slowest. A null command has none.
   */
  public UnitAbilities(Command command) {
    if (command == null)
      return;
    boolean first = true;
    Iterator units = command.listUnits().iterator();
    while (units.hasNext()) {
      Iterator elements = ((UnitClass) units.next()).listElements();
      while (elements.hasNext()) {
        Element e = (Element) elements.next();
        attack += e.getAttackStrength();
        defense += e.getDefenseStrength();
        breach += e.getBreach();
        support += e.getSupport();
        cost += e.getCost();
        if (first || e.getMovement() < movement)
          movement = e.getMovement();
        first = false;
      }
    }
  }

  /** The abilities of a new unit of the archetype for the civilization. */
  private static UnitAbilities of(UnitArchetype ua, Civilization civ) {
    UnitAbilities a = new UnitAbilities();
    a.cost = ua.getCost().getProduction();
    boolean first = true;
    Iterator elements = ua.getElements();
    while (elements.hasNext()) {
      ElementArchetype ea = (ElementArchetype) elements.next();
      float men = ua.getManpower(ea);
      a.attack += ea.getLevel(ElementArchetype.ATTACK, civ) * men;
      a.defense += ea.getLevel(ElementArchetype.DEFENSE, civ) * men;
      a.breach += ea.getLevel(ElementArchetype.BREACH, civ) * men;
      a.support += ea.getLevel(ElementArchetype.SUPPORT, civ) * men;
      float m = ea.getLevel(ElementArchetype.MOVEMENT, civ);
      if (first || m < a.movement)
        a.movement = m;
      first = false;
    }
    return a;
  }

  /** Attack, defense, breach, support and movement. */
  private float[] values() {
    return new float[] {attack, defense, breach, support, movement};
  }

  public String getName() { return name; }
  public void setName(String s) { name = s; }

  /** The name, or the values when there is none. */
  public String displayName() {
    if (name != null)
      return name;
    return "attack " + attack + ", defense " + defense + ", breach " + breach + ", support " +
      support + ", movement " + movement + ", cost " + cost;
  }

  public float getAttack() { return attack; }
  public void setAttack(float f) { attack = f; }
  public float getDefense() { return defense; }
  public void setDefense(float f) { defense = f; }
  public float getBreach() { return breach; }
  public void setBreach(float f) { breach = f; }
  public float getSupport() { return support; }
  public void setSupport(float f) { support = f; }
  public float getMovement() { return movement; }
  public void setMovement(float f) { movement = f; }
  public float getCost() { return cost; }
  public void setCost(float f) { cost = f; }

  /**
   * Averages other into these abilities with the given weight, these having weight 1.
   */
  public void average(UnitAbilities other, float weight) {
    float sum = 1 + weight;
    attack = (attack + weight * other.attack) / sum;
    defense = (defense + weight * other.defense) / sum;
    breach = (breach + weight * other.breach) / sum;
    support = (support + weight * other.support) / sum;
    movement = (movement + weight * other.movement) / sum;
    cost = (cost + weight * other.cost) / sum;
  }

  /**
   * How far these abilities meet the wanted ones: the mean, over the abilities wanted, of the
   * share met, so 1 when all are met.
   */
  public float match(UnitAbilities wanted) {
    float[] have = values(), want = wanted.values();
    float total = 0;
    int n = 0;
    for (int k = 0; k < want.length; k++) {
      if (want[k] > 0) {
        total += Math.min(1, have[k] / want[k]);
        n++;
      }
    }
    return n == 0 ? 1 : total / n;
  }

  /**
   * The unit archetype the civilization can build that gives most of these abilities, weighted
   * by their values, for its cost; null if it can build none.
   */
  public UnitArchetype findBestUnit(Civilization civ) {
    return best(civ, values());
  }

  private static UnitArchetype best(Civilization civ, float[] weights) {
    UnitArchetype best = null;
    float bestScore = -1;
    Iterator iterator = UnitArchetype.iterator();
    while (iterator.hasNext()) {
      UnitArchetype ua = (UnitArchetype) iterator.next();
      if (!ua.isBuildable(civ))
        continue;
      UnitAbilities a = of(ua, civ);
      float[] have = a.values();
      float score = 0;
      for (int k = 0; k < have.length; k++)
        score += weights[k] * have[k];
      if (a.cost > 0)
        score /= a.cost;
      if (score > bestScore) {
        best = ua;
        bestScore = score;
      }
    }
    return best;
  }

  /**
   * The units that together give the attack, defense, breach and support wanted: for each ability
   * still short, as many of the best unit for it as make up the shortfall. The cost becomes the
   * cost of the set.
   * @return UnitArchetype --> number of units, which may be fractional.
   * @throws NoUnitException if no unit the civilization can build gives an ability wanted.
   */
  public DataHolder findBestUnitSet(Civilization civ) {
    float[] need = values();
    Distribution set = new Distribution();
    cost = 0;
    for (int k = 0; k < 4; k++) {
      if (need[k] <= 0)
        continue;
      float[] weights = new float[need.length];
      weights[k] = 1;
      UnitArchetype ua = best(civ, weights);
      float[] have = ua == null ? null : of(ua, civ).values();
      if (have == null || have[k] <= 0)
        throw new NoUnitException("No unit of " + civ + " gives " + displayName());
      float number = need[k] / have[k];
      set.addData(ua, number);
      cost += number * ua.getCost().getProduction();
      for (int j = 0; j < need.length; j++)
        need[j] -= number * have[j];
    }
    return set;
  }
}
