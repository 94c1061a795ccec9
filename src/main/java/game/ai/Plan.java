package game.ai;

/**
 * Form a plan by simulating the outcome of various sequences of actions.
 */
public interface Plan extends Comparable {
  /**
   * Return true if the plan's Success is greater than the target plan's Success.
   */
  public boolean isMoreSuccessfulThan(Plan target);
  
  public void setValue(float value);
  
  /**
   * Return the success of plan execution.
   */
  public Success getSuccess();
  
  /**
   * Carry out plan by preforming all sub-plans and recording
   * intermediate results.  See getSuccess for how the result is
   * calculated.
   */
  public void simulate();
  
  /**
   * Issue orders for a plan.
   */
  public void issueOrders();
  
  /**
   * Return true if the plan is complete.
   */
  public boolean isComplete();
  
  /**
   * Return the highest value this plan can reach.
   */
  public float getMaxValue();
}
