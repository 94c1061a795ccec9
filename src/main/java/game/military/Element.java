package game.military;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.Unit;

/**
 * A fighting part of a unit: men of one ElementArchetype.<br>
 * Its manpower counts every man, wounded or not, and its health the men still fit to fight; its
 * strengths are the archetype's levels for the civilization times health and training. Damage
 * wounds men and kills half as many; healing brings the wounded back. An element without fit men
 * or with less than one man is dead and leaves its unit.
 *
 * @see UnitClass
 */
public class Element {
  /** Share of the damage taken that kills men instead of wounding them. */
  private static final float KILLED = 0.5f;
  /** Share of the wounded that heal after a battle. */
  private static final float HEALED = 0.5f;
  /** Training reached with endless experience, and the share of the way gained each battle. */
  private static final float MAX_TRAINING = 2.0f;
  private static final float LEARNING = 0.1f;

  private ElementArchetype archetype;
  private UnitClass unit;
  private float manPower;
  private float health;
  private float training = 1.0f;
  /** Health when the current battle began. */
  private float healthAtStart;

  public Element(ElementArchetype archetype, UnitClass unit, float manPower) {
    this.archetype = archetype;
    this.unit = unit;
    this.manPower = manPower;
    health = manPower;
    healthAtStart = health;
  }

  /** Copy of model for another unit. */
  public Element(Element model, UnitClass unit) {
    this.unit = unit;
    archetype = model.archetype;
    manPower = model.manPower;
    health = model.health;
    training = model.training;
    healthAtStart = model.healthAtStart;
  }

  public ElementArchetype getArchetype() { return archetype; }
  public Unit getUnit() { return unit; }
  public Civilization getCivilization() { return unit.getCivilization(); }
  public boolean isMilitia() { return false; }

  public boolean allows(Object order) { return archetype.allows(order); }
  public boolean canCarry() { return allows(CarryOrder.ORDER); }

  public float getManPower() { return manPower; }
  public float getHealth() { return health; }
  public float getCost() { return archetype.getCost() * manPower; }
  public void setTraining(float value) { training = value; }

  private float level(int parameter) {
    return archetype.getLevel(parameter, getCivilization());
  }

  public float getAttackStrength() { return level(ElementArchetype.ATTACK) * health * training; }
  public float getDefenseStrength() { return level(ElementArchetype.DEFENSE) * health * training; }
  /** Strength of its missile fire before the melee. */
  float getSupport() { return level(ElementArchetype.SUPPORT) * health * training; }
  public float getBreach() { return level(ElementArchetype.BREACH) * health; }
  public float getArmorPen() { return level(ElementArchetype.ARMOR_PEN); }
  public float getMovement() { return level(ElementArchetype.MOVEMENT); }

  /** Movement on the square, less the terrain's mobility malus (a share) for its category. */
  public float getMobility(Square square) {
    float malus = square.getTerrainData().getMobilityMalus(archetype.getCategory());
    return getMovement() * Math.max(0, 1 - malus);
  }

  /**
   * Morale weighted by the fit men, and by a half more on a square of its own civilization;
   * square may be null.
   */
  public float getModifiedMorale(Square square) {
    float morale = level(ElementArchetype.MORALE) * health;
    if (square != null && square.getCivilization() == getCivilization())
      morale *= 1.5f;
    return morale;
  }

  /** Broken: it has lost more of its health in this battle than its morale bears. */
  boolean isBroken() {
    return health < healthAtStart * (1 - level(ElementArchetype.MORALE));
  }

  public void initializeForFight() { healthAtStart = health; }

  public boolean isDead() { return health <= 0 || manPower < 1; }

  public void takeDamage(float damage) {
    if (isDead())
      return;
    health -= damage;
    manPower -= damage * KILLED;
    if (isDead())
      dies();
  }

  /** Leaves its unit; the unit detaches itself when its last element goes. */
  void dies() {
    unit.removeArmy(this);
  }

  public void heal() {
    if (!isDead())
      health += (manPower - health) * HEALED;
  }

  public void increaseExperience() {
    training += (MAX_TRAINING - training) * LEARNING;
  }

  public String toString() {
    return archetype + ": " + manPower + " men, " + health + " fit";
  }
}
