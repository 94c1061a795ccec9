package game.military;

/**
 * Order token: elements that allow it carry other task forces, as ships do.
 * The single instance ORDER is passed to Element.allows.
 */
public class CarryOrder {
  public static final CarryOrder ORDER = new CarryOrder();

  private CarryOrder() { }
}
