package game.ai;

import game.libraries.parser.XML;

/**
 * Settings of the military AI, read from the scenario:
 *
 *   <aiconstants>
 *     <aiconfidence>0.25</aiconfidence>
 *     <breachfactor>1.5</breachfactor>
 *     <maxtaskforcesinsquare>3</maxtaskforcesinsquare>
 *     <movebeforereinforced>2</movebeforereinforced>
 *   </aiconstants>
 */
public class AIConstants {

  /**
   * Confidence given to one fight simulation; a plan is simulated again until the confidence of
   * its blended results reaches 1.
   */
  private static float aiConfidence = 0.25f;
  /**
   * Factor applied to a wall's strength, and to the attack and support asked for, when a wall
   * has to be breached.
   */
  private static float breachFactor = 1.5f;
  /**
   * Task forces of one civilization in a square at which they merge instead of planning.
   */
  private static int maxTaskForcesInSquare = 3;
  /**
   * Factor on the weight of staying put for a task force that awaits reinforcements: above 1 it
   * rather waits for them, below 1 it rather moves on before they come.
   */
  private static float moveBeforeReinforced = 2.0f;

  public static float getAiConfidence() {
    return aiConfidence;
  }

  public static void setAiConfidence(float confidence) {
    aiConfidence = confidence;
  }

  public static float getBreachFactor() {
    return breachFactor;
  }

  public static void setBreachFactor(float factor) {
    breachFactor = factor;
  }

  public static int getMaxTaskForcesInSquare() {
    return maxTaskForcesInSquare;
  }

  public static void setMaxTaskForcesInSquare(int max) {
    maxTaskForcesInSquare = max;
  }

  public static float getMoveBeforeReinforced() {
    return moveBeforeReinforced;
  }

  public static void setMoveBeforeReinforced(float factor) {
    moveBeforeReinforced = factor;
  }

  private static XML xml = new XML() {

    public String getTag() {
      return "aiconstants";
    }

    public Object getInstance() {
      return new AIConstants();
    }

    public Object getInstance(String name) {
      return null;
    }

    // The setters write the static settings directly, so there is nothing to store.
    public void store(Object o) {
    }
  };

  public static XML getXML() {
    return xml;
  }
}
