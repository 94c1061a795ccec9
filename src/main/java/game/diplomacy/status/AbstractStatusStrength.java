package game.diplomacy.status;

/**
 * One step on the scale of a status (diplomatic, attitude, reputation). Each subclass holds its
 * steps as constants; toArray lists them from the lowest weight to the highest, and the weight is
 * the number that the int forms of setStrength look up.
 */
public abstract class AbstractStatusStrength {

  private String name;
  private String description;
  private int weight;

  /**
   * Only for instances that are made to call toArray.
   */
  protected AbstractStatusStrength() {
  }

  protected AbstractStatusStrength(String name, String description, int weight) {
    this.name = name;
    this.description = description;
    this.weight = weight;
  }

  /**
   * All the steps of this kind of strength, ordered by rising weight.
   */
  public abstract AbstractStatusStrength[] toArray();

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public int getWeight() {
    return weight;
  }

  public String toString() {
    return name;
  }
}
