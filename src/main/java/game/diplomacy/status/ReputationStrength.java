package game.diplomacy.status;

/**
 * How strongly a civilization is known for one trait. The names are qualifiers written straight
 * before the trait's name (AbstractReputation.toString), hence their trailing space.
 */
public class ReputationStrength extends AbstractStatusStrength {

  public static final ReputationStrength NOT =
    new ReputationStrength("not ", "not known for it at all", -2);
  public static final ReputationStrength HARDLY =
    new ReputationStrength("hardly ", "hardly known for it", -1);
  public static final ReputationStrength SOMEWHAT =
    new ReputationStrength("somewhat ", "somewhat known for it", 0);
  public static final ReputationStrength QUITE =
    new ReputationStrength("quite ", "well known for it", 1);
  public static final ReputationStrength VERY =
    new ReputationStrength("very ", "famous for it", 2);

  public ReputationStrength() {
  }

  private ReputationStrength(String name, String description, int weight) {
    super(name, description, weight);
  }

  public AbstractStatusStrength[] toArray() {
    return new AbstractStatusStrength[] {NOT, HARDLY, SOMEWHAT, QUITE, VERY};
  }
}
