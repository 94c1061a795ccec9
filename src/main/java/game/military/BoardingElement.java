package game.military;

/**
 * The part of a unit that takes other task forces on board.
 */
public interface BoardingElement {
  /** The personnel that can board. */
  public float boardingSpace();
}
