package game.movement.orders;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.TaskForce;

/**
 * Moves the task force to a civilization's capital: its own, or the one given. Without a capital
 * the order is cancelled at once.
 */
public class MoveToCapital extends MovementOrder
{

   public MoveToCapital(TaskForce command)
   {
      this(command, command.getCivilization());
   }

   public MoveToCapital(TaskForce command, Civilization civilization)
   {
      super(command);
      Square capital = civilization.getGovernment().getCapital();
      setDestination(capital);
   }
}
