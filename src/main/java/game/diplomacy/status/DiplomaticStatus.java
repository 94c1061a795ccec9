package game.diplomacy.status;

public class DiplomaticStatus extends AbstractStatus {

  public DiplomaticStatus() {
    this(-999);
  }

  public DiplomaticStatus(int strength) {
    // The table is set to diplomatic strengths first so the int strength is looked up among them.
    allStrengthTypes = new DiplomaticStrength().toArray();
    this.setStrength(strength);
    name = "Diplomatic Status";
  }

  //Pre: strength != null and strength is an instance of DiplomaticStrength
  public DiplomaticStatus(AbstractStatusStrength strength) {
    allStrengthTypes = new DiplomaticStrength().toArray();
    this.setStrength(strength);
    name = "Diplomatic Status";
  }

  public String toString() {
    return name + ": " + strength.getName();
  }

  /**
   * Two statuses are equal when both strength and name match, so WAR compares equal to any status
   * holding the WAR strength.
   */
  public boolean equals(Object o) {
    if (this== o) return true;
    if (o instanceof DiplomaticStatus && o != null) {
      DiplomaticStatus ds = (DiplomaticStatus)o;
      if (ds.strength.equals(this.strength) &&
        ds.name.equals(this.name)) return true;
    }
    return false;
  }

  /**
   * Shared constant that areEnemies compares against.
   */
  public static final DiplomaticStatus WAR = 
    new DiplomaticStatus(DiplomaticStrength.WAR);
}
