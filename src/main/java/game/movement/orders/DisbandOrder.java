package game.movement.orders;

import game.interfaces.TaskForce;
import game.interfaces.Unit;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Disbands every unit of the task force where it stands (Unit.disband returns the men to the
 * square's population when they can settle there); the emptied task force dies.
 */
public class DisbandOrder extends ArmyOrder
{

   public DisbandOrder(TaskForce command)
   {
      super(command);
   }

   public void carryOut()
   {
      // A copy is walked because each disbanded unit leaves the task force's list.
      Iterator i = new ArrayList(getCommand().listUnits()).iterator();
      while (i.hasNext()) ((Unit) i.next()).disband();
      setFinished(true);
   }
}
