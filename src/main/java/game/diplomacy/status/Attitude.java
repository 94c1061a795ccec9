package game.diplomacy.status;

import game.interfaces.Civilization;

import java.util.HashMap;
import java.util.Map;

/**
 * A civilization's attitudes towards the others, one AttitudeStatus for each civilization that
 * has been given one.
 */
public class Attitude {

  private Map attitudes = new HashMap(); //civs and AttitudeStatuses

  public void addCivilization(Civilization civilization, AttitudeStrength strength) {
    attitudes.put(civilization, new AttitudeStatus(strength));
  }

  /**
   * Null for a civilization that was never given an attitude.
   */
  public AttitudeStatus getAttitude(Civilization civilization) {
    return (AttitudeStatus) attitudes.get(civilization);
  }
}
