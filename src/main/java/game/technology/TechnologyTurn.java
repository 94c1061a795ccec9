/*
 * The research phase of a turn, done in the constructor: every civilization's technologies take
 * up the research points gathered during the turn.
 */
package game.technology;

public class TechnologyTurn
{
public TechnologyTurn()
  {
  TechnologyFactory.update();
  }
}
