package game.ai;

import game.libraries.general.Rand;
import game.libraries.output.Output;

import java.util.Iterator;

/**
 * Choose a subplan based on the subplan's value.
 * 
 */
public class ORPlan extends ComplexPlan {
  private Plan bestSubPlan;
  
  /**
   * Return the success of the best subplan.  Do not call combine().
   */
  public Success getSuccess() {
    // Null until a best subplan has been chosen by simulate().
    if (bestSubPlan == null)
      return null;
    else
      return bestSubPlan.getSuccess();
  }
  
  /**
   * Return the max value of my subplans.
   */
  public float getMaxValue() {
    Iterator i = subPlans();
    // Starts at zero, so when every subplan is negative, or there are none, the result is 0.
    float maxValue = 0.0f;
    while (i.hasNext()) {
      Plan p = (Plan) i.next();
      float newValue = p.getMaxValue();
      maxValue = maxValue > newValue ? maxValue : newValue;
    }
    return maxValue;
  }
  
  /**
   * Simulate every plan, then choose a plan with the best success.
   * It is now possible to stop the simulation step earlier - when
   * the max value of a plan is smaller than the best success so far,
   * (skip the plan).
   */
  public void simulate() {
    super.simulate();
    // Sorting is assumed to put the highest max values first; the break below relies on that to
    // skip the rest.
    sortPlans();
    
    Iterator i = subPlans();
    float maxValueBoundary = 0.0f;
    
    while (i.hasNext()) {
      Plan p = (Plan) i.next();
      
      if (p.getMaxValue() < maxValueBoundary)
        break;
      
      Success success = p.getSuccess();
      
      Output.ai.println("Compared " + p + " : " + p.getSuccess());
      if (success.isMoreSuccessfulThan(getSuccess())) {
        // Roughly one time in ten a better subplan is passed over, but never when nothing has been
        // chosen yet.
        if (bestSubPlan == null || chooseBestPlan()) {
          bestSubPlan = p;
          // Later subplans whose max value cannot reach this success are not examined.
          maxValueBoundary = p.getSuccess().getSuccess();
        }
      }
    }
    
    Output.ai.println("ORPlan best = " + bestSubPlan);
  } 
  
  /**
   * Issue orders for the best subplan.
   */
  public void issueOrders() {
    // A completed best plan is dropped so that a fresh choice is made.
    if ((bestSubPlan != null) && bestSubPlan.isComplete())
      bestSubPlan = null;
      
    if (bestSubPlan == null) {
      simulate();
    }
    
    if (bestSubPlan != null)
      bestSubPlan.issueOrders();
    else
      Output.ai.println("ORPlan couldn't give orders for lack of good subplan");
  }
  
  /**
   * Return true if the best plan is complete.  If no
   * best plan, return false.
   */
  public boolean isComplete() {
    if (bestSubPlan == null)
      return false;
    else
      return bestSubPlan.isComplete();
  }
  
  private boolean chooseBestPlan() {
    if (Rand.nextFloat() > 0.9f) {
      Output.ai.println("Random roll: Bypass best plan.");
      return false;
    }
    return true;
  }
}
