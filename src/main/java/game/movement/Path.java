package game.movement;

import game.interfaces.Square;

/**
 * A route between two squares: its moves, the ticks it takes, and its first step.
 */
public interface Path {

  public boolean isPossible();

  public MovementList getMoves();

  public float getTime();

  public Square getImmediateDestination();

  public float getImmediateCost();

  public float getImmediateMovementCost();
}
