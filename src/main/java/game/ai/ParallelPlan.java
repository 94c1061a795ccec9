package game.ai;

import java.util.Iterator;

/**
 * A plan whose subplans are all carried out together.
 */
public class ParallelPlan extends ComplexPlan {
  /**
   * Combine the success of all subplans.
   */
  public Success getSuccess() {
    Success success = null;
    Iterator i = subPlans();
    while (i.hasNext()) {
      Plan next = (Plan) i.next();
      // The first subplan's success seeds the sum, and null comes back when there are no subplans.
      if (success == null)
        success = next.getSuccess();
      else
        success = success.add(next.getSuccess());
    }
    return success;
  }
  
  /**
   * Add the max value of all subplans, since it may be
   * possible to complete all the orders.
   */
  public float getMaxValue() {
    float sum = 0.0f;
    Iterator i = subPlans();
    while (i.hasNext()) {
      Plan subPlan = (Plan) i.next();
      sum = sum + subPlan.getMaxValue();
    }
    return sum;
  }
  
  /**
   * Issue orders for all subplans.
   */
  public void issueOrders() {
    Iterator i = subPlans();
    while (i.hasNext()) {
      Plan p = (Plan) i.next();
      p.issueOrders();
    }
  }
  
  /**
   * This plan is complete when all subplans are complete.
   */
  public boolean isComplete() {
    // An empty parallel plan counts as complete.
    Iterator i = subPlans();
    while (i.hasNext()) {
      Plan p = (Plan) i.next();
      if (! p.isComplete())
        return false;
    }
    return true;
  }
}
