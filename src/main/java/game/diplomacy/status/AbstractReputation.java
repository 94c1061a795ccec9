/*
 * Reputation status whose strength is looked up in the ReputationStrength table. Each constructor
 * puts that table in allStrengthTypes before calling setStrength. The no-argument form passes
 * strength 0.
 */
package game.diplomacy.status;

import game.diplomacy.DebugSwitch;

public class AbstractReputation extends AbstractStatus implements DebugSwitch {

  protected static final String REPUTATION_NAME_TRUSTWORTHINESS = "trustworthy";
  protected static final String REPUTATION_NAME_AGGRESSIVENESS = "aggressive";
  protected static final String REPUTATION_NAME_COMPETENCE = "competent";
  protected static final String REPUTATION_NAME_TYRANNY = "tyrannical";

  public AbstractReputation() {
    this(0);
  }

  public AbstractReputation(int strength) {
    System.out.println("Setting strength to " + strength);
    allStrengthTypes = new ReputationStrength().toArray();
    this.setStrength(strength);
  }

  //Pre: strength != null and strength is an instance of ReputationStrength
  public AbstractReputation(AbstractStatusStrength strength) {
    allStrengthTypes = new ReputationStrength().toArray();
    this.setStrength(strength);
  }

  public String toString() {
    // Joins the strength's name directly to name, with no separator between them.
    return strength.getName() + name;
  }
}
