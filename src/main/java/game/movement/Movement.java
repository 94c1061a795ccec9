package game.movement;

import game.geography.gui.MapFrame;
import game.interfaces.Square;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Holds the information about movement between two squares.
 */
public class Movement
{
  private Square source;
  private Square destination;
  private float cost;

  /**
   * No-argument constructor.
   */
  public Movement()
  {
  }

  /**
   * Constructor for movement.
   *
   * @param source The square from which movement occurs.
   * @param destination The destination of the movement.
   */
  public Movement(Square source, Square destination)
  {
    this.source = source;
    this.destination = destination;
  }

  /**
   * Constructor for movement.
   *
   * @param source The square from which movement occurs.
   * @param destination The destination of the movement.
   * @param cost The cost of the movement.
   */
  public Movement(Square source, Square destination, float cost)
  {
    this.source = source;
    this.destination = destination;
    this.cost = cost;
  }

  /**
   * Gets the square from which movement occurs.
   */
  public Square getSource() { return source; }

  /**
   * Sets the square from which movement occurs.
   *
   * @param source The square from which movement occurs.
   */
  public void setSource(Square source) { this.source = source; }

  /**
   * Gets the destination of the movement.
   */
  public Square getDestination() { return destination; }

  /**
   * Sets the destination of the movement.
   *
   * @param destination The destination of the movement.
   */
  public void setDestination(Square destination) { this.destination = destination; }

  /**
   * Returns the cost of the movement.
   */
  public float getCost() { return cost; }

  /**
   * Sets the cost of the movement.
   *
   * @param cost The cost of the movement.
   */
  public void setCost(float cost) { this.cost = cost; }

  public String toString()
  {
    return new StringBuffer().append(source).append(" to ").append(destination)
      .append(", cost ").append(cost).toString();
  }

  public void drawLine(Graphics2D graphics, Color color)
  {
    MapFrame.getInstance().drawLine(graphics, color, this);
  }

  public void drawLine(Graphics2D graphics, Color color, int horizShift, int vertShift)
  {
    MapFrame.getInstance().drawLine(graphics, color, horizShift, vertShift, this);
  }

  /**
   * Builds the road corresponding to the present movement.
   *
   * @param gold The amount of gold that the civ can spend on the
   * road construction.
   * @return The cost of building the road, or 0 if the road already exists.
   * If the civ does not have enough gold, this method returns -1.
   */
  public float build(float gold)
  {
    // The road is added in both directions, so one existing entry is treated as the road already
    // being there.
    if(source.hasRoad(destination)) return 0.0f;
    // Building costs four times the path cost of the movement. If the cost is exactly equal to the
    // gold available, the road is still built.
    float cost = this.cost * 4.0f;
    if(cost > gold) return -1.0f;
    source.buildRoad(destination);
    destination.buildRoad(source);
    return cost;
  }
}
