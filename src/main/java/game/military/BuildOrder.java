package game.military;

/**
 * Order token: elements that allow it build fortifications during a battle.
 * The single instance ORDER is passed to Element.allows.
 */
public class BuildOrder {
  public static final BuildOrder ORDER = new BuildOrder();

  private BuildOrder() { }
}
