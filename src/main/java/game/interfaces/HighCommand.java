package game.interfaces;

import game.ai.MilitaryAI;

/**The top of a civilization's command tree, which holds all its task forces.*/
public interface HighCommand extends Army {

	/**The AI that gives orders to idle task forces.*/
	public MilitaryAI getMilitaryAI();
	/**@return the name of the next task force created.*/
	public String getTaskForceNumber();
}
