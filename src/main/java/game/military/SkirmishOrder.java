package game.military;

/**
 * Order token: elements that allow it skirmish in the manoeuvre phase of a battle.
 * The single instance ORDER is passed to Element.allows.
 */
public class SkirmishOrder {
  public static final SkirmishOrder ORDER = new SkirmishOrder();

  private SkirmishOrder() { }
}
