package game.military.command;

import game.interfaces.Square;
import game.movement.orders.ArmyOrder;
import game.movement.orders.MovementOrder;
import game.movement.orders.Order;
import game.movement.orders.WaitOrder;

import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The orders of a task force, carried out first to last; an order leaves the queue once it is
 * finished.
 */
public class OrderQueue {
  private LinkedList orders = new LinkedList();

  public void addOrder(Order order) { orders.add(order); }

  public void cancelLastOrder() {
    if (!orders.isEmpty())
      orders.removeLast();
  }

  public void cancelOrders() { orders.clear(); }

  /** Every order moves one tick later: the task force waits first. */
  public void delayOrders() {
    if (!orders.isEmpty())
      orders.addFirst(new WaitOrder(((ArmyOrder) orders.getFirst()).getCommand()));
  }

  public void drawOrders(Graphics2D g) {
    Iterator iterator = orders.iterator();
    while (iterator.hasNext())
      ((Order) iterator.next()).draw(g);
  }

  /** The order to carry out now, or null when none is left. */
  public Object getNext() {
    while (!orders.isEmpty() && ((Order) orders.getFirst()).isFinished())
      orders.removeFirst();
    return orders.isEmpty() ? null : orders.getFirst();
  }

  /** Where the last movement order leads, or null. */
  public Square getFinalSquare() {
    MovementOrder last = lastMovement();
    return last == null ? null : last.getFinalSquare();
  }

  /** When the last movement order ends, in ticks, or 0. */
  public float getFinalTime() {
    MovementOrder last = lastMovement();
    return last == null ? 0 : last.getFinalTime();
  }

  private MovementOrder lastMovement() {
    ListIterator iterator = orders.listIterator(orders.size());
    while (iterator.hasPrevious()) {
      Object order = iterator.previous();
      if (order instanceof MovementOrder)
        return (MovementOrder) order;
    }
    return null;
  }

  /** A copy for simulations, holding the same orders. */
  public OrderQueue simulateQueue() {
    OrderQueue copy = new OrderQueue();
    copy.orders.addAll(orders);
    return copy;
  }
}
