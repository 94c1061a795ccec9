package game.movement.orders;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.movement.Nearest;

/**
 * Moves the task force to the square of the nearest visible task force of a civilization. With
 * none the order is cancelled at once.
 */
public class MoveToNearestArmy extends MovementOrder
{

   public MoveToNearestArmy(TaskForce command, Civilization civilization)
   {
      super(command);
      TaskForce nearest = Nearest.getNearestUnit(civilization, command);
      Square square = null;
      if (nearest != null) square = nearest.getSquare();
      setDestination(square);
   }
}
