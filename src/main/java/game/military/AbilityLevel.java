package game.military;

/**
 * A unit category and its level of importance in an AbilityArmyProfile.
 */
public class AbilityLevel {
  public UnitAbilities unitAbility;
  /** The weight of the category; a new category starts at 1. */
  public float level = 1;

  public AbilityLevel(UnitAbilities unitAbility) {
    this.unitAbility = unitAbility;
  }
}
