package game.movement.orders;

import game.interfaces.TaskForce;

import java.awt.Graphics2D;

/**
 * An order given to one task force. An order that was found impossible counts as finished, so
 * that the queue drops it and the AI can give another.
 */
public abstract class ArmyOrder implements Order
{

   private TaskForce command;
   private boolean finished = false;
   private boolean possible = true;

   protected ArmyOrder(TaskForce command)
   {
      this.command = command;
   }

   public TaskForce getCommand()
   {
      return command;
   }

   public boolean isFinished()
   {
      return finished || !possible;
   }

   protected void setFinished(boolean finished)
   {
      this.finished = finished;
   }

   protected void setPossible(boolean possible)
   {
      this.possible = possible;
   }

   /**
    * Gives the order up: it is finished without having been carried out.
    */
   public void cancel()
   {
      setFinished(true);
   }

   /**
    * Most orders draw nothing.
    */
   public void draw(Graphics2D g)
   {
   }
}
