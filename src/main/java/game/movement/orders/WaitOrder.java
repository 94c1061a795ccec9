package game.movement.orders;

import game.interfaces.TaskForce;

/**
 * The task force stays where it is for the rest of the turn; the order is finished at its first
 * tick, so the next turn's orders are given afresh.
 */
public class WaitOrder extends ArmyOrder
{

   public WaitOrder(TaskForce command)
   {
      super(command);
   }

   public void carryOut()
   {
      setFinished(true);
   }
}
