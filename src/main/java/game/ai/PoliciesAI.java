/*
 * Tunes a civilization ruler's policy preferences to lower predicted riot risk by greedy
 * hill-climbing. Each step applies the preventive actions gathered from the last risk scan to the
 * ruler's preferences, rebuilds the government profile and rescans. A step that gives no strict
 * gain is undone and ends the search; a gain recurses with the new actions. proposePolicies runs
 * the same search and then puts back the preferences saved at its start.
 */
package game.ai;

import game.government.administration.GovernmentProfile;
import game.interfaces.Civilization;
import game.interfaces.Government;
import game.interfaces.Square;
import game.libraries.output.Output;
import game.people.Person;
import game.social.SocialModel;
import game.social.riots.PreventRiotAction;
import game.social.riots.SocialModelEvent;

import java.util.Iterator;

public class PoliciesAI {

	public PoliciesAI( Civilization civ ) {
		civilization = civ;
	}

	public Civilization getCivilization() {
		return civilization;
	}

	public GovernmentProfile adjustPolicies() {
		PreventRiotAction changes = new PreventRiotAction();
		int allowedIterations = 30;
		float discontent = computeDiscontent( changes );

		Output.ai.println( " -- AI adjusting policies " + getCivilization() + " -- start" );
		// Cleared so that the first step of this search snapshots the preferences held before it.
		oldPreferences = null;
		GovernmentProfile policies = iteratePolicies( changes, discontent, allowedIterations );
		Output.ai.println( " -- AI adjusting policies " + getCivilization() + " -- ended" );
		
		return policies;
	}

	public GovernmentProfile proposePolicies() {
		PreventRiotAction changes = new PreventRiotAction();
		int allowedIterations = 30;		
		float discontent = computeDiscontent( changes );

		Output.ai.println( " -- AI proposing policies " + getCivilization() + " -- start" );
		oldPreferences = null;
		GovernmentProfile policies = iteratePolicies( changes, discontent, allowedIterations );
		
		Output.ai.println( " -- AI proposing policies " + getCivilization() + " -- ended" );

		// Null here only when the ruler was null, since any other search takes the snapshot at its
		// first step.
		if ( oldPreferences != null ) {
			getCivilization().getGovernment().getRuler().setPreferences( oldPreferences );
			getCivilization().getGovernment().initGovernmentProfile();
		}
		
		return policies;
	}

	/**
	 * Copy of the ruler's preferences from the first step of a search; proposePolicies uses it to
	 * undo the search.
	 */
	private GovernmentProfile oldPreferences;
	
	private GovernmentProfile iteratePolicies( PreventRiotAction previousChanges, float previousDiscontent, int limit ) {
		Government gov = getCivilization().getGovernment();
		Person ruler = gov.getRuler();
		if ( ruler == null ) return null;
		Output.ai.println( "*** Iterating policies change ***" );

		Output.ai.println( "Current dicontent value = " + previousDiscontent );
		Output.ai.println( "AI adjusting policies from: " + ruler.getPreferences() );
		// The ruler's own preferences object is changed in place by apply and restore, and is the
		// result at every recursion level.
		GovernmentProfile policies = ruler.getPreferences();
		
		if ( oldPreferences == null ) {
			oldPreferences = new GovernmentProfile( policies );
		}
		
		previousChanges.apply( policies );
		Output.ai.println( "                        to: " + ruler.getPreferences() );

		// The profile must be rebuilt before rescoring, or the prediction would still see the old
		// policies.
		gov.initGovernmentProfile();
		
		PreventRiotAction newChanges = new PreventRiotAction();
		float newDiscontent = computeDiscontent( newChanges );
		
		// Ties count as failure; with a limit of 30, at most 31 steps are applied.
		if ( newDiscontent >= previousDiscontent ) {
			Output.ai.println( "Dicontent = " + newDiscontent + " >= " + previousDiscontent + ": changes aborted." );
			previousChanges.restore( getCivilization().getGovernment().getRuler().getPreferences() );
			gov.initGovernmentProfile();
		} else {
			previousChanges = newChanges;
			Output.ai.println( "Result dicontent value = " + newDiscontent );
			Output.ai.println( " *** New policies are kept. ***" );
			
			if ( limit > 0 ) {
				iteratePolicies( previousChanges, newDiscontent, limit - 1 );
			}
		}
		
		return policies;
	}
	
	/**
	 * Sums the probabilities above the minimum. Example: events of 0.4 and 0.1 with a minimum of
	 * 0.2 give 0.4, and only the first adds its preventive action.
	 */
	private float computeDiscontent( PreventRiotAction collectAction ) {
		float discontent = 0;
		Iterator it = getCivilization().getGovernment().squareIterator();
		while ( it.hasNext() ) {
			Square sq = (Square) it.next();
			Iterator events = sq.getRiotData().predictSocialEvents();
			while ( events.hasNext() ) {
				SocialModelEvent e = (SocialModelEvent) events.next();
				float riskProbability = e.getProbability();
				if ( riskProbability > SocialModel.getMinimumRiotProbability() ) {
					discontent += riskProbability;
					
					collectAction.aggregate( e.preventiveAction(), riskProbability );
				}
			}
		}
		return discontent;
	}
	
	private Civilization civilization;

}
