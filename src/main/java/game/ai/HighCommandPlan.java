package game.ai;

import game.libraries.output.ErrorDisplay;

/**
 * One military attitude of a high command and the task forces that follow it. MilitaryAI gives
 * each new task force the attitude of the plan with the fewest resources, counted one per task
 * force.
 */
public class HighCommandPlan {

  private MilitaryAttitude attitude;
  private float resources = 0;

  public HighCommandPlan() {
  }

  public HighCommandPlan(MilitaryAttitude attitude) {
    this.attitude = attitude;
  }

  public MilitaryAttitude getAttitude() {
    return attitude;
  }

  /**
   * Takes a copy of the attitude of that name from the scenario.
   */
  public void setAttitude(String name) {
    MilitaryAttitude template = MilitaryAttitude.get(name);
    if (template == null)
      ErrorDisplay.warn("Unknown military attitude " + name);
    else
      attitude = template.getAttitude();
  }

  public float getWeightedResources() {
    return resources;
  }

  /**
   * A task force has been given this plan's attitude.
   */
  public void updateResources() {
    resources++;
  }

  /**
   * A task force of this plan's attitude is gone.
   */
  public void removeResource() {
    resources--;
  }
}
