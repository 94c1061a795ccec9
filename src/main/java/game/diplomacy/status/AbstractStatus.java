package game.diplomacy.status;

/**
 * A named status held at one strength of a scale. The int form of setStrength looks the strength
 * up by weight in allStrengthTypes, which each subclass's constructor fills with its own scale;
 * a weight off the scale gives the nearest strength. Raising and lowering step along the scale of
 * the strength currently held.
 */
public abstract class AbstractStatus {

  /**
   * The scale read by setStrength(int), ordered by rising weight.
   */
  protected AbstractStatusStrength[] allStrengthTypes;

  protected String name;
  protected AbstractStatusStrength strength;

  public AbstractStatusStrength getStrength() {
    return strength;
  }

  public void setStrength(AbstractStatusStrength strength) {
    this.strength = strength;
  }

  public void setStrength(int weight) {
    AbstractStatusStrength nearest = allStrengthTypes[0];
    for (int i = 1; i < allStrengthTypes.length; i++) {
      if (Math.abs(allStrengthTypes[i].getWeight() - weight) <
          Math.abs(nearest.getWeight() - weight))
        nearest = allStrengthTypes[i];
    }
    strength = nearest;
  }

  /**
   * Moves the given number of steps up the scale, stopping at its top.
   */
  public void increaseStrength(int steps) {
    AbstractStatusStrength[] scale = strength.toArray();
    int index = indexOf(scale) + steps;
    if (index >= scale.length) index = scale.length - 1;
    if (index < 0) index = 0;
    strength = scale[index];
  }

  /**
   * Moves one step down the scale, stopping at its bottom.
   */
  public void decreaseStrength() {
    increaseStrength(-1);
  }

  private int indexOf(AbstractStatusStrength[] scale) {
    for (int i = 0; i < scale.length; i++) {
      if (scale[i] == strength) return i;
    }
    return 0;
  }
}
