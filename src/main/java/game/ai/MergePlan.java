package game.ai;

import game.interfaces.Command;
import game.interfaces.TaskForce;
import game.movement.Destination;
import game.movement.Nearest;
import game.movement.orders.MergeOrder;

import java.util.Iterator;

/**
 * A plan consisting of merging task forces in the same place.
 *
 */

public class MergePlan extends TakeSquarePlan {

    public MergePlan(Command command) {
        // Only the first task force is used to pick the target, which is the nearest friendly unit
        // or else its own square.
        super(new CommandResources(command, 0), null, 1);
        // we need to find a target where the command needs to go
        // the target should be the nearest task force
        for (Iterator it = command.taskForceIterator(); it.hasNext(); ) {
            TaskForce tf = (TaskForce) it.next();
            TaskForce nearest = Nearest.getNearestUnit(command.getCivilization(), tf);
            this.target = new Destination();
            if (nearest != null)
                this.target.square = nearest.getSquare();
            else
                this.target.square = tf.getSquare();
            break;
        }
    }

    public void issueOrders() {
        // The movement orders are issued first, and the merge orders are added after them.
        super.issueOrders();
        for (Iterator it = resources.getCommand().taskForceIterator(); it.hasNext(); ) {
            TaskForce tf = (TaskForce) it.next();
            tf.addOrder(new MergeOrder(tf));
        }
    }

    public boolean isComplete() {
        for (Iterator it = resources.getCommand().taskForceIterator(); it.hasNext(); ) {
            TaskForce tf = (TaskForce) it.next();
            // Complete once no task force has orders left, which includes the merge orders.
            if (tf.hasOrders())
                return false;
        }
        return true;
    }

}
