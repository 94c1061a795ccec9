package game.diplomacy.status;

/**
 * What a civilization is known for: its trustworthiness, aggressiveness, competence and tyranny,
 * each an AbstractReputation that starts at the middle strength.
 */
public class Reputation {

  private AbstractReputation[] traits = new AbstractReputation[4];

  public Reputation() {
    String[] names = {AbstractReputation.REPUTATION_NAME_TRUSTWORTHINESS,
                      AbstractReputation.REPUTATION_NAME_AGGRESSIVENESS,
                      AbstractReputation.REPUTATION_NAME_COMPETENCE,
                      AbstractReputation.REPUTATION_NAME_TYRANNY};
    for (int i = 0; i < traits.length; i++) {
      traits[i] = new AbstractReputation(ReputationStrength.SOMEWHAT);
      traits[i].name = names[i];
    }
  }

  public String toString() {
    String text = traits[0].toString();
    for (int i = 1; i < traits.length; i++) text = text + ", " + traits[i];
    return text;
  }
}
