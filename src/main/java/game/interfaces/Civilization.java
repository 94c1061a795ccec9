package game.interfaces;

import game.events.conditions.Condition;
import game.manager.Victory;

import java.awt.Color;

/**
  A civilization: a named player of the game, human or computer, with its
  government, high command, technologies, AI and diplomatic relations.

  @see game.government.CivilizationClass
*/
public interface Civilization {

	public String getName();
	public String getAdjective();
	public Color getColor();
	/**
	 * The civilization that stands for this one: itself, or for rebels their mother civilization.
	 */
	public Civilization getCivilization();
	public AI getAI();
	public Government getGovernment();
	public HighCommand getHighCommand();
	public Technologies getTechnologies();
	public Victory getVictory();
	/**Share of the population that can be recruited.*/
	public float getRecruitment();
	public float getDispersal();
	public boolean hasCondition(Condition condition);
	/**Alive while it holds a square or its high command has units.*/
	public boolean isAlive();
	public boolean isEnemy(Civilization civilization);
	/**@return an enemy that still holds squares, or null.*/
	public Civilization findEnemy();
}
