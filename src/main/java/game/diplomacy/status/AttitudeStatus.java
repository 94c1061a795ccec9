/*
 * Attitude status that looks up its strength in the AttitudeStrength table and is labelled
 * "Attitude". Constructors put that table in place before setStrength. toString shows the
 * strength's description rather than its name. main sets, raises and lowers the strength.
 */
package game.diplomacy.status;

public class AttitudeStatus extends AbstractStatus {

  public AttitudeStatus() {
    this(-999);
  }

  public AttitudeStatus(int strength) {
    // This status's own strength table, set before setStrength uses it.
    allStrengthTypes = new AttitudeStrength().toArray();
    this.setStrength(strength);
    // name is assigned after setStrength, so it is still unset while setStrength runs.
    name = "Attitude";
  }

  public AttitudeStatus(AbstractStatusStrength strength) {
    allStrengthTypes = new AttitudeStrength().toArray();
    this.setStrength(strength);
    name = "Attitude";
  }

  public String toString() {
    return name + ": " + strength.getDescription();
  }
  
  public static void main(String[] args) {
    System.out.println("Testing AttitudeStatus class...");
    AttitudeStatus as = new AttitudeStatus();
    System.out.println(as);
    as.setStrength(0);
    System.out.println(as);
    as.increaseStrength(3);
    System.out.println(as);
    as.decreaseStrength();
    System.out.println(as);
    System.out.println("Done testing AttitudeStatus class.");
  }
}
