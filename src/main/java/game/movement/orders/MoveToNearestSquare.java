package game.movement.orders;

import game.interfaces.Civilization;
import game.interfaces.TaskForce;
import game.movement.Nearest;

/**
 * Moves the task force to the nearest square held by a civilization. With none the order is
 * cancelled at once.
 */
public class MoveToNearestSquare extends MovementOrder
{

   public MoveToNearestSquare(TaskForce command, Civilization civilization)
   {
      super(command);
      setDestination(Nearest.getNearestSquare(civilization, command));
   }
}
