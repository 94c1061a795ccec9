package game.movement.orders;

import java.awt.Graphics2D;

/**
 * An order queued for a command. carryOut runs once each movement tick until the order is
 * finished; draw shows the order on the map.
 */
public interface Order
{

   public void carryOut();

   public void draw(Graphics2D g);

   public boolean isFinished();
}
