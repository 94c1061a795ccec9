package game.interfaces;

import game.movement.orders.Order;

import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Iterator;
import java.util.Set;

/**
 * A task force: the leaf of the command tree, a group of units on one square that moves and
 * fights together and carries out its queue of orders.
 *
 * @see game.military.command.TaskForceCommand
 */
public interface TaskForce extends Command {

	public Square getSquare();
	public void setSquare(Square square);
	/**The square it came from, used for sea-going forces.*/
	public Square getPreviousSquare();
	public void setPreviousSquare(Square square);
	/**Raw iterator over its units.*/
	public Iterator unitIterator();
	public void removeUnit(Unit unit);
	/**@return the archetypes of all its units.*/
	public Set getArchetypeSet();
	public Image getImage();
	public boolean isSeaGoing();
	public boolean isCoastal();

	// Orders
	public void addOrder(Order order);
	public boolean hasOrders();
	public void delayOrders();
	public void drawOrders(Graphics2D g);
	/**Where and when its queued orders end.*/
	public Square getFinalSquare();
	public float getFinalTime();

	// Merging and transport
	/**The force it is heading to merge into, or null.*/
	public TaskForce getTarget();
	public void setTarget(TaskForce taskForce);
	public boolean mergeCompatible(TaskForce taskForce);
	public TaskForce carriedTaskForce();
	public TaskForce carryingTaskForce();
}
