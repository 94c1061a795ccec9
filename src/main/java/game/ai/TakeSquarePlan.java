/*
 * Plans to capture one target square with a command. simulate runs a fight simulation against
 * whatever is visible on the square. When the attack falls short, it works out reinforcements from
 * the enemy's abilities and walls, and it rates the fight again with them. Repeated simulations
 * are blended by confidence into the stored success. issueOrders then either requests those
 * reinforcements or orders the command to the square.
 */
package game.ai;

import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.military.NoUnitException;
import game.military.UnitAbilities;
import game.military.Wall;
import game.movement.Destination;
import game.movement.orders.CommandOrder;

public class TakeSquarePlan	extends AbstractPlan
										implements Plan {


	public TakeSquarePlan( Resources resources, Destination _target, float _value ) {

		target = _target;
		this.resources = resources;
		ownerCiv = this.resources.getCommand().getCivilization();
		value = _value;
	}

	public void setValue( float _value ) { value = _value; }

	public float getMaxValue() {
		return value * target.square.getEconomicValue();
	}

	public Success getSuccess() {

		return new AbstractSuccess( success );
	}

	public void simulate() {

		final Resources simRes = resources.getSimulationData();
		Square ts = null;
		if ( ownerCiv.getAI().isVisible( target.square ) ) ts = target.square;
		// When the target square is not visible, the enemy resources are built without a square.
		final CommandResources enemy = new CommandResources( ts );

		Success res = new FightSimulation( simRes.getCommand(), enemy.getCommand(),
													  target.square,
													  simRes.getWall(), enemy.getWall() ).simulate();
		res = updateSuccessWithReinforcements( res, enemy );
		if ( success == null ) success = (AbstractSuccess) res;
		else success = (AbstractSuccess)
							  success.weightedAverage( res, success.getConfidence(), res.getConfidence() );
		// Example: value 1, economic value 50 and 5 ticks give 50 / 15, about 3.33.
		success.setValue( value * target.square.getEconomicValue() / (10 + target.ticks) );

	}

	private Success updateSuccessWithReinforcements( Success successBase, CommandResources enemy ) {

		// Reinforcements are only worked out for a failing attack by a command that is not already
		// waiting for them.
		if ( resources.getCommand().awaitsReinforcements() || successBase.succeeded() )
			return successBase;

		final UnitAbilities neededAbilities = enemy.getAbilities();
		neededAbilities.setBreach( 0 );
		final Wall w = enemy.getWall();
		if ( w != null ) needBreachers( w, neededAbilities );
		neededAbilities.setCost( estimateCost( neededAbilities ) );

		// Later requests are averaged in, weighted by new confidence over old; with no stored
		// success the old confidence is 1.
		if ( requestedReinforcements == null ) requestedReinforcements = neededAbilities;
		else {
			float oldConfidence = ( success == null ? 1 : success.getConfidence() );
			float newConfidence = successBase.getConfidence();
			final float weight = newConfidence / oldConfidence;
			requestedReinforcements.average( neededAbilities, weight );
		}

		// Gives up when reinforcements cost at least what the square is worth; this includes the
		// MAX_VALUE cost set when no unit set can be found.
		if ( target.square.getEconomicValue() <= requestedReinforcements.getCost() ) return successBase;

		final Command command = resources.getCommand().simulateCommand( null );
		command.merge( new AbilitiesResources( requestedReinforcements, ownerCiv ).getCommand() );
		final Resources rein = new CommandResources( command, 0 );

		final Resources simRes2 = rein.getSimulationData();
		Square ts2 = null;
		if ( ownerCiv.getAI().isVisible( target.square ) ) ts2 = target.square;
		final CommandResources enemy2 = new CommandResources( ts2 );
		successBase = new FightSimulation( simRes2.getCommand(), enemy2.getCommand(),
												 target.square,
												 simRes2.getWall(), enemy2.getWall() ).simulate();

		float sValue = successBase.getSuccess();
		if ( sValue > 0 ) {
			// Example: success 10, value 1 and cost 4 give a net of 6, so the value is set to 0.6.
			final float netValue = sValue - value * requestedReinforcements.getCost();
			successBase.setValue( value * netValue / sValue );
		}

		return successBase;

	}

	private void needBreachers( Wall w, UnitAbilities abilities ) {
		final float breach = evaluateBreachNeeded( w );
		abilities.setBreach( breach );
		// Attack and support are scaled by the breach factor only when the walls need breaching.
		if ( breach > 0 ) {
			abilities.setAttack( abilities.getAttack() * AIConstants.getBreachFactor() );
			abilities.setSupport( abilities.getSupport() * AIConstants.getBreachFactor() );
		}
	}

	private float evaluateBreachNeeded( Wall w ) {
		// Example: health 2, size 3 and defense 4 give 24 before the breach factor.
		float breach = w.getHealth() * w.getSize() * w.getDefense();
		breach *= AIConstants.getBreachFactor();
		return breach;
	}

	private float estimateCost( UnitAbilities abilities ) {
		float totalCost;
		try {
			abilities.findBestUnitSet( ownerCiv );
			totalCost = abilities.getCost();
		} catch ( NoUnitException e ) {
			totalCost = Float.MAX_VALUE;
		}
		return totalCost;
	}

	public void issueOrders() {
		if ( success == null ) simulate();
		// This random figure is only logged and does not affect the choice below.
		final float rand = Rand.nextFloat() * value;
		Output.ai.println( "For " + resources.getCommand() + ", Success = " + success.getSuccess() + ", rand = " + rand );
		// A pending reinforcement request takes priority over the attack order.
		if ( requestedReinforcements != null )  {
			Output.ai.println( "Asking for reinforcements" );
			askForReinforcements();
		} else {
			Output.ai.println( "NOT asking for reinforcements" );
			new CommandOrder( resources.getCommand(), target.square );
		}

	}

	public boolean isComplete() {

		// A plan with no target square counts as done; otherwise it is done once the owner
		// civilization holds the square.
		if ( target == null || target.square == null ) return true;
		return target.square.getCivilization() == ownerCiv;

	}

	public boolean isMoreSuccessfulThan( Plan p ) {

		return getSuccess().isMoreSuccessfulThan( p.getSuccess() );

	}

	private void askForReinforcements()  {

		final UnitAbilities units = new UnitAbilities( requestedReinforcements );
		// Cost and movement are zeroed on a copy, so the stored request keeps its own values.
		units.setCost( 0 );
		units.setMovement( 0 );
		final AbilitiesResources reinforcements = new AbilitiesResources( units, ownerCiv );
		Output.ai.println( "Ask for reinforcements: " + reinforcements + ", " + requestedReinforcements.displayName() );
		final Plan askPlan = new AskForResourcesPlan( resources, reinforcements, 1 );
		askPlan.simulate();
		askPlan.issueOrders();
		// The stored request is cleared only when the ask plan completes; otherwise it is asked
		// for again on the next call.
		if ( askPlan.isComplete() ) requestedReinforcements = null;
	}

	public String toString() {

		Square s = null;
		if ( ownerCiv.getAI().isVisible( target.square ) ) s = target.square;
		return ""
					+ this.getClass().getName() + ": " + target.square
					+ "";
	}

	protected Destination target;

	protected Resources resources;

	private Civilization ownerCiv;

	/**
	 * Abilities still wanted for the attack; null when no reinforcements are wanted.
	 */
	private UnitAbilities requestedReinforcements;

	/**
	 * Blended result of all simulations so far; null until simulate first runs.
	 */
	private AbstractSuccess success;

	private float value = 1;

}
