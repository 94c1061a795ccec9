/*
 * Drives a TaskForce to a target square and then merges it with other task forces of its
 * civilization on that square. Each carryOut call either advances a MovementOrder that is created
 * on first need and kept across calls, or, once the command stands on the target, runs the merges
 * and marks the order finished. Which side absorbs the other depends first on reinforcement status
 * and then on personnel.
 */
package game.movement.orders;

import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.military.lists.SquareData;
import game.military.lists.Units;

import java.util.Iterator;

/* Moves the TaskForce to the designated square.
   If the square is the one where the TaskForce is standing,
   merges with all task forces belonging to the same civilization and
   which are merge-compatible */

public class MergeOrder extends ArmyOrder
{
   public
   MergeOrder(TaskForce command)
	{
	  super(command);
	  // The one-argument form targets the current square, so the first carryOut merges at once.
	  target = command.getSquare();
	}
	
	public MergeOrder(TaskForce command, Square destination)
	{
	  super(command);
	  target = destination;
	}

   public void
   carryOut()
   {
      if (!getCommand().getSquare().equals(target))
      {
         // Reusing one MovementOrder keeps its progress from turn to turn.
         if (getThere == null)
         {
            getThere = new MovementOrder(getCommand(), target);
         }
         
         getThere.carryOut();
         return;
      }
      
      getThere = null;
      SquareData data = Units.getSquareData(target);
      if (data != null)
      {
         for (Iterator i = data.getData(getCommand().getCivilization()).iterator(); i.hasNext(); )
         {
            TaskForce tf = (TaskForce)(i.next());
            if (tf != getCommand() && getCommand().mergeCompatible(tf))
            {
               if (getCommand().awaitsReinforcements())
               {
                  getCommand().merge(tf);
               }
               else if (tf.awaitsReinforcements())
               {
                  tf.merge(getCommand());
               }
               else if (getCommand().getPersonnel() > tf.getPersonnel())
               {
                  getCommand().merge(tf);
               }
               else 
               {
                  tf.merge(getCommand());
               }
            }
         }
      }
      
      setFinished(true);
   }

   /** Describes the order */

   public String
   describe()
   {
      return "Merge with other task force";
   }
   
   private Square target;
   private MovementOrder getThere;
}
