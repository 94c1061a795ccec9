package game.diplomacy.status;

import game.government.Civilizations;
import game.interfaces.Civilization;
import game.libraries.output.ErrorDisplay;
import game.libraries.parser.XML;

/**
 * One starting relation of the scenario, read from XML and set in DiplomaticStatuses when the
 * element closes. Both civilizations must be named earlier in the file.
 *
 *   <diplomaticstatus>
 *     <first>Rome</first> <second>Carthage</second> <strength>war</strength>
 *   </diplomaticstatus>
 */
public class XMLDiplomaticStatus {

  private String first;
  private String second;
  private String strength;

  public void setFirst(String first) {
    this.first = first;
  }

  public void setSecond(String second) {
    this.second = second;
  }

  /**
   * The name of a DiplomaticStrength (no contact, war, peace, alliance), in any case.
   */
  public void setStrength(String strength) {
    this.strength = strength;
  }

  private DiplomaticStrength findStrength() {
    AbstractStatusStrength[] all = new DiplomaticStrength().toArray();
    for (int i = 0; i < all.length; i++) {
      if (all[i].getName().equalsIgnoreCase(strength)) return (DiplomaticStrength) all[i];
    }
    return null;
  }

  private static XML xml = new XML() {

    public String getTag() {
      return "diplomaticstatus";
    }

    public Object getInstance() {
      return new XMLDiplomaticStatus();
    }

    public Object getInstance(String name) {
      return null;
    }

    public void store(Object o) {
      XMLDiplomaticStatus status = (XMLDiplomaticStatus) o;
      Civilization one = Civilizations.get(status.first);
      Civilization two = Civilizations.get(status.second);
      DiplomaticStrength ds = status.findStrength();
      if (one == null || two == null || ds == null)
        ErrorDisplay.warn("Diplomatic status skipped: " + status.first + ", " + status.second +
                          ", " + status.strength);
      else
        DiplomaticStatuses.getInstance().setStatus(one, two, ds);
    }
  };

  public static XML getXML() {
    return xml;
  }
}
