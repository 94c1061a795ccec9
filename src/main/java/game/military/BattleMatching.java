package game.military;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.output.Output;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fights out a battle between the elements of two sides on a square: missile fire first, then
 * rounds of melee until one side has no element left fighting (dead or broken) or the rounds run
 * out. In a round each side inflicts damage growing with its attack, lessened by the enemy's
 * defense and by the shelter of forts; the scout and manoeuvre advantage and, in real battles,
 * each civilization's multiplier of the turn weigh on the attacks. During a siege the first side,
 * the besiegers, batter the wall, which shelters the second side until it is breached.
 */
public class BattleMatching {
  /** Share of its attack a side inflicts as damage in a round against an equal defense. */
  private static final float DAMAGE_RATE = 0.2f;
  /** An advantage of this much multiplies the attack of its side by e, and divides the other's. */
  private static final float ADVANTAGE_SCALE = 40f;

  private ArrayList side0, side1;
  private Civilization civ0, civ1;
  private Square square;
  private boolean isReal;
  private Siege siege;
  private int rounds = 0;

  public BattleMatching(ArrayList l0, ArrayList l1, Square square, boolean isReal, Siege siege) {
    side0 = l0;
    side1 = l1;
    civ0 = l0.isEmpty() ? null : ((Element) l0.get(0)).getCivilization();
    civ1 = l1.isEmpty() ? null : ((Element) l1.get(0)).getCivilization();
    this.square = square;
    this.isReal = isReal;
    this.siege = siege;
  }

  /** Attack plus defense strength of the elements. */
  public static float appraiseStrength(Iterator elements) {
    float strength = 0;
    while (elements.hasNext()) {
      Element element = (Element) elements.next();
      strength += element.getAttackStrength() + element.getDefenseStrength();
    }
    return strength;
  }

  public void fireSupport() {
    float fire0 = damage(support(side0), defense(side1), wallShelter());
    float fire1 = damage(support(side1), defense(side0), 0);
    hit(side1, fire0);
    hit(side0, fire1);
    if (isReal && fire0 + fire1 > 0)
      Output.combat.println("Fire support: " + civ0 + " inflicts " + fire0 + ", " + civ1 +
                            " inflicts " + fire1);
  }

  /**
   * One round of melee.
   * @param strength the advantage of the first side from scouting and manoeuvre (negative for
   * the second side).
   * @param fortBonus the forts of the first side if positive, of the second side if negative.
   * @return true while the battle goes on.
   */
  public boolean combat(float strength, float fortBonus) {
    if (!fighting())
      return false;
    rounds++;
    if (siege != null) {
      Iterator besiegers = new ArrayList(side0).iterator();
      while (besiegers.hasNext()) {
        Element element = (Element) besiegers.next();
        if (element.getBreach() > 0)
          siege.breachWall(element);
      }
    }
    float advantage = (float) Math.exp(strength / ADVANTAGE_SCALE);
    float damage1 = damage(attack(side0, civ0) * advantage, defense(side1),
                           Math.max(-fortBonus, 0) + wallShelter());
    float damage0 = damage(attack(side1, civ1) / advantage, defense(side0), Math.max(fortBonus, 0));
    hit(side1, damage1);
    hit(side0, damage0);
    if (isReal)
      Output.combat.println("Round " + rounds + " in " + square + ": " + civ0 + " inflicts " +
                            damage1 + ", " + civ1 + " inflicts " + damage0);
    return fighting();
  }

  /** The civilization of the only side with elements still fighting, or null. */
  public Civilization winner() {
    leaveFight(side0);
    leaveFight(side1);
    if (side1.isEmpty() && !side0.isEmpty())
      return civ0;
    if (side0.isEmpty() && !side1.isEmpty())
      return civ1;
    return null;
  }

  private boolean fighting() {
    leaveFight(side0);
    leaveFight(side1);
    return !side0.isEmpty() && !side1.isEmpty() && rounds < MilitaryConstants.getMaxRoundsOfFight();
  }

  /** Dead and broken elements leave the battle. */
  private static void leaveFight(ArrayList side) {
    Iterator iterator = side.iterator();
    while (iterator.hasNext()) {
      Element element = (Element) iterator.next();
      if (element.isDead() || element.isBroken())
        iterator.remove();
    }
  }

  /** The wall's defense during a siege, until it is breached. */
  private float wallShelter() {
    return (siege == null || siege.isBreached()) ? 0 : siege.getDefenderFortBonus();
  }

  private static float damage(float attack, float defense, float shelter) {
    if (attack <= 0)
      return 0;
    return DAMAGE_RATE * attack * attack / (attack + defense) / (1 + shelter);
  }

  private float attack(ArrayList side, Civilization civ) {
    float attack = 0;
    Iterator iterator = side.iterator();
    while (iterator.hasNext())
      attack += ((Element) iterator.next()).getAttackStrength();
    return isReal ? attack * MilitaryTurn.getMultiplier(civ) : attack;
  }

  private static float defense(ArrayList side) {
    float defense = 0;
    Iterator iterator = side.iterator();
    while (iterator.hasNext())
      defense += ((Element) iterator.next()).getDefenseStrength();
    return defense;
  }

  private static float support(ArrayList side) {
    float support = 0;
    Iterator iterator = side.iterator();
    while (iterator.hasNext())
      support += ((Element) iterator.next()).getSupport();
    return support;
  }

  /** Damage is shared among the elements in proportion to their health. */
  private static void hit(ArrayList side, float damage) {
    float total = 0;
    Iterator iterator = side.iterator();
    while (iterator.hasNext())
      total += ((Element) iterator.next()).getHealth();
    if (total <= 0 || damage <= 0)
      return;
    iterator = side.iterator();
    while (iterator.hasNext()) {
      Element element = (Element) iterator.next();
      element.takeDamage(damage * element.getHealth() / total);
    }
  }
}
