package game.movement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The moves of a path, in order, each a Movement.
 */
public class MovementList extends ArrayList {

  /**
   * Draws each move as a line. A move that ends in a later turn than it starts is numbered at
   * both ends with the turn in which its squares are reached, counting from startTime (in ticks),
   * so the numbers mark where each turn's movement ends.
   */
  public void draw(Graphics2D g, Color color, float startTime) {
    float time = startTime;
    for (Iterator i = iterator(); i.hasNext(); ) {
      Movement move = (Movement) i.next();
      int startTurn = turn(time);
      time += move.getCost();
      int endTurn = turn(time);
      if (endTurn > startTurn)
        move.drawLine(g, color, startTurn, endTurn);
      else
        move.drawLine(g, color);
    }
  }

  private static int turn(float ticks) {
    return (int) Math.ceil(ticks / MovementTurn.TICKS_PER_TURN);
  }
}
