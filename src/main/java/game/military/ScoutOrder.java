package game.military;

/**
 * Order token: elements that allow it scout the enemy before a battle.
 * The single instance ORDER is passed to Element.allows.
 */
public class ScoutOrder {
  public static final ScoutOrder ORDER = new ScoutOrder();

  private ScoutOrder() { }
}
