/*
 * Defines the five attitude steps, weighted -2 to 2, which AbstractStatus picks by nearest weight
 * and walks through in toArray's order.
 */
package game.diplomacy.status;

/**
 * How one civilization feels towards another, from hostile (weight -2) to cordial (weight 2).
 */
public class AttitudeStrength extends AbstractStatusStrength {

  public static final AttitudeStrength HOSTILE =
    new AttitudeStrength("hostile", "hostile, wishes them harm", -2);
  public static final AttitudeStrength UNFRIENDLY =
    new AttitudeStrength("unfriendly", "unfriendly, distrusts them", -1);
  public static final AttitudeStrength NEUTRAL =
    new AttitudeStrength("neutral", "neutral, indifferent to them", 0);
  public static final AttitudeStrength FRIENDLY =
    new AttitudeStrength("friendly", "friendly, well disposed to them", 1);
  public static final AttitudeStrength CORDIAL =
    new AttitudeStrength("cordial", "cordial, holds them in high regard", 2);

  /**
   * Makes a step with no name or weight, only for calling toArray.
   */
  public AttitudeStrength() {
  }

  private AttitudeStrength(String name, String description, int weight) {
    super(name, description, weight);
  }

  public AbstractStatusStrength[] toArray() {
    // Keep the order by rising weight: increaseStrength moves by index, so NEUTRAL (index 2)
    // raised by 3 stops at CORDIAL.
    return new AbstractStatusStrength[] {HOSTILE, UNFRIENDLY, NEUTRAL, FRIENDLY, CORDIAL};
  }
}
