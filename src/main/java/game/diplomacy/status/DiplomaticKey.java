package game.diplomacy.status;

import game.interfaces.Civilization;

/**
 * Key of the relation between two civilizations: the pair in either order is the same key.
 */
public class DiplomaticKey {

  private Civilization first;
  private Civilization second;

  public DiplomaticKey(Civilization first, Civilization second) {
    this.first = first;
    this.second = second;
  }

  public boolean equals(Object o) {
    if (!(o instanceof DiplomaticKey)) return false;
    DiplomaticKey other = (DiplomaticKey) o;
    return (first.equals(other.first) && second.equals(other.second)) ||
      (first.equals(other.second) && second.equals(other.first));
  }

  public int hashCode() {
    return first.hashCode() ^ second.hashCode();
  }

  public String toString() {
    return first + " and " + second;
  }
}
