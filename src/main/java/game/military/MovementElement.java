package game.military;

/**
 * The movement data of a unit, as used by the movement libraries.
 */
public interface MovementElement {
  /** The movement capability of the slowest part. */
  public float getMovement();
}
