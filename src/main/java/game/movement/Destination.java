package game.movement;

import game.interfaces.Square;

/**
 * A square to go to and the ticks the path there takes (0 when not measured).
 */
public class Destination {

  public Square square;
  public float ticks = 0;

  public Destination() {
  }

  public Destination(Square square) {
    this.square = square;
  }
}
