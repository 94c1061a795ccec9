package game.movement.orders;

import game.interfaces.Civilization;
import game.interfaces.TaskForce;
import game.movement.Nearest;

/**
 * Moves the task force to the nearest city of a civilization. With none the order is cancelled
 * at once.
 */
public class MoveToNearestCity extends MovementOrder
{

   public MoveToNearestCity(TaskForce command, Civilization civilization)
   {
      super(command);
      setDestination(Nearest.getNearestCity(civilization, command));
   }
}
