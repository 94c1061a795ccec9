package game.diplomacy.status;

/**
 * The diplomatic relation between two civilizations. The weights are the numbers the int forms
 * take: 0 is no contact, 1 is war.
 */
public class DiplomaticStrength extends AbstractStatusStrength {

  public static final DiplomaticStrength NOCONTACT =
    new DiplomaticStrength("no contact", "They have not met", 0);
  public static final DiplomaticStrength WAR =
    new DiplomaticStrength("war", "They are at war", 1);
  public static final DiplomaticStrength PEACE =
    new DiplomaticStrength("peace", "They are at peace", 2);
  public static final DiplomaticStrength ALLIANCE =
    new DiplomaticStrength("alliance", "They are allied", 3);

  public DiplomaticStrength() {
  }

  private DiplomaticStrength(String name, String description, int weight) {
    super(name, description, weight);
  }

  public AbstractStatusStrength[] toArray() {
    return new AbstractStatusStrength[] {NOCONTACT, WAR, PEACE, ALLIANCE};
  }
}
