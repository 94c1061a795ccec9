/*
 * Plan that runs its sub-plans strictly in iteration order, only ever working on the first one
 * that is not yet complete.
 */
package game.ai;

import java.util.Iterator;

public class SequentialPlan extends ComplexPlan {

	public Success getSuccess() {
		// Multiplies the sub-plan successes; the result is null for no sub-plans or as soon as any
		// product is null.
		Success sum = null;
		Iterator it = subPlans();
		while ( it.hasNext() ) {
			Plan p = (Plan) it.next();
			if ( sum == null ) sum = p.getSuccess();
			else sum = sum.multiply( p.getSuccess() );
			if ( sum == null ) return null;
		}
		return sum;
	}

	public float getMaxValue() {
		// An empty sequence gives 1.
		float value = 1;
		final Iterator it = subPlans();
		while ( it.hasNext() ) {
			final Plan p = (Plan) it.next();
			value *= p.getMaxValue();
		}
		return value;
	}

	public void issueOrders() {
		Iterator it = subPlans();
		while ( it.hasNext() ) {
			Plan p = (Plan) it.next();
			if ( !p.isComplete() ) {
				p.issueOrders();
				// Later sub-plans wait until every earlier one is complete.
				return;
			}
		}
	}

	public boolean isComplete() {
		Iterator it = subPlans();
		while ( it.hasNext() ) {
			Plan p = (Plan) it.next();
			if ( !p.isComplete() )	return false;
		}
		return true;
	}

}
