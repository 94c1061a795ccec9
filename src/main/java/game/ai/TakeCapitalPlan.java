/*
 * Plan to take the enemy capital, built as a square-taking plan with a value of 1 from resources
 * wrapping the given command.
 */
package game.ai;

import game.interfaces.Civilization;
import game.interfaces.Command;
import game.movement.Destination;

public class TakeCapitalPlan extends TakeSquarePlan {

	public TakeCapitalPlan( Command command, Civilization enemyCiv ) {
		super( new CommandResources( command, 0 ),
				  new Destination( enemyCiv.getGovernment().getCapital() ),
				  1 );
	}

}
