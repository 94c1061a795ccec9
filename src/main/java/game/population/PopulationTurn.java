/*
 * The population phase of a turn, done in the constructor: on each square of a civilization, the
 * people grow or starve on the food their economy set aside for them this turn, then some may
 * move to a neighbouring square (Migration). Squares of no civilization have no economy to feed
 * them, nor a province to found new squares from, and are left as they are.
 */
package game.population;

import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.Iterator;

public class PopulationTurn {

  public PopulationTurn() {
    for (Iterator iterator = Coordinator.mapIterator(); iterator.hasNext();) {
      Square square = (Square) iterator.next();
      if (square == null || square.getCivilization() == null
          || !square.getPopulationData().isPopulated()) {
        continue;
      }
      grow(square);
      Migration migration = new Migration(square);
      if (migration.getTarget() != null) {
        migration.carryOut();
      }
    }
  }

  /**
   * The people need 4 units of food a thousand, .004 a head. With that much they stay as many;
   * with more they grow, by at most 4%; with less they starve: with a quarter of it (.001 a head)
   * a fifth of them die, and with none nearly all.
   */
  private void grow(Square square) {
    PopulationData populationData = square.getPopulationData();
    float population = populationData.getPopulation();
    float foodPerHead = square.getSquareEconomy().getFood() / population;
    float ratio = .001f / (foodPerHead + .001f);
    populationData.grow(population * (.04f - ratio * ratio));
  }
}
