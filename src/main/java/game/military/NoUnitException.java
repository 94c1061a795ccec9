package game.military;

/**
 * Thrown when no unit archetype available to a civilization can provide the abilities asked for.
 */
public class NoUnitException extends RuntimeException {
  public NoUnitException(String message) {
    super(message);
  }
}
