/*
 * Assigns a destination to a command tree. A command that is not a TaskForce is split into its
 * subcommands recursively, and each TaskForce reached gets a new MovementOrder that replaces its
 * queue.
 */
package game.movement.orders;

import game.interfaces.Command;
import game.interfaces.Square;
import game.interfaces.TaskForce;

import java.util.Iterator;

public class CommandOrder
{
   public CommandOrder(Command command, Square destination)
   {

      if (!(command instanceof TaskForce))
      {
         for (Iterator i = command.commandIterator(); i.hasNext(); )
         {
            Command c = (Command)i.next();
            new CommandOrder(c, destination);
         }
         return;

      }

      giveTaskForceOrder((TaskForce)command, destination);

   }


   private void giveTaskForceOrder(TaskForce command, Square destination)
   {
      // Cancelling first leaves the new movement as the only pending order.
      command.cancelAllOrders();
      MovementOrder order = new MovementOrder(command, destination);
      command.addOrder(order);
   }
}
