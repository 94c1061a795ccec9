/*
 * Decides whether a square's people move to a neighbouring square and, when asked, moves them.
 * Construction snapshots the origin's civilization, economic happiness and capital per worker,
 * then scores every eligible neighbour at once, and getTarget returns the pick or null. carryOut
 * must only follow a non-null target: it pulls a fixed-size block from one ethnic group and either
 * merges it into an inhabited target or founds a new economy and administration on an empty one.
 */
package game.population;

import game.economics.SquareEconomy;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.movement.Direction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Migration {
  
  private static float ROAD_MULTIPLIER = 1.3f;
  private static float CITY_MULTIPLIER = 1.1f;
  private static float INERTIA = 1.3f;
  private static float RANDOM_PROBABILITY = .1f;
  private static final float MINIMUM_POPULATION = 101 * 50;

  private Square square, target;
  private SquareEconomy economy;
  private Civilization civilization;
  private float happiness;
  private float capital;
  List bestSquares = new ArrayList(), randomSquares = new ArrayList();
  
  public Migration(Square square) {
    this.square = square;
    civilization = this.square.getCivilization();
    economy = this.square.getSquareEconomy();
    happiness = economy.getEconomicHappinessHere();
    // The .1 keeps the divisor above zero: kapital 50 with labour 0 gives 500 instead of a
    // division by zero.
    capital = economy.getTotalKapital()/(economy.getLabor() + .1f);   //works for empty squares
    findMigrationSquare();
  }

  public Square getTarget() {
    return target;
  }
  
  private void findMigrationSquare() {
    if (square.getPopulation() < MINIMUM_POPULATION) {
      target = null;
      return;
    }
    float bestDifference = 0;
    for (Iterator iterator = square.getSurroundingSquares(); iterator.hasNext();) {
      // Each neighbour is written into the target field because migratableTo and attractiveness
      // read it from there.
      target = (Square) iterator.next();
      if (migratableTo()) {
        float difference = attractiveness() - happiness;
        // bestDifference starts at 0, so a neighbour joins the best list only when it is at least
        // as attractive as staying; for happiness 2 and attractiveness 3 the difference 1 replaces
        // any earlier ties.
        if (difference > bestDifference) {
          bestDifference = difference;
          bestSquares.clear();
          bestSquares.add(target);
        } else if (difference == bestDifference) {
          bestSquares.add(target);
        } else if (randomColonization()) {
          randomSquares.add(target);
        }
      }
    }
    // Reset so that, with no candidates, the loop's last neighbour is not left behind as the
    // target.
    target = null;
    bestSquares.addAll(randomSquares);
    if (bestSquares.size() > 0) {
      int num = Rand.nextInt(bestSquares.size());
      target = (Square) bestSquares.get(num);
    }
  }

  private boolean randomColonization() {
    return Rand.nextBoolean(RANDOM_PROBABILITY);
  }

  private float attractiveness() {
    // Potential 2.6 at distance 4 gives 2.6 / 1.3 / 2 = 1 before the road and city factors; a city
    // at both ends cancels out.
    float attractiveness = target.getSquareEconomy().potentialHappiness(civilization, capital)/INERTIA
        /(float) Math.sqrt(Direction.distance(square, target));  //distance penalty

    if (square.getTerrainData().hasRoad(target)) {
      attractiveness *= ROAD_MULTIPLIER;
    }
    if (square.hasCity()) {
      attractiveness /= CITY_MULTIPLIER;
    }
    if (target.hasCity()) {
      attractiveness *= CITY_MULTIPLIER;
    }
    return attractiveness;
  }
  
  private boolean migratableTo() {
    if (target == null) {
      return false;
    }
    if (target.getTerrainData().getTerrain().isWater()) {
      return false;
    }
    if (target.getSites("farm") == 0) {    //no farm -> fail
      return false;
    }
    // Empty squares are open to anyone, inhabited ones only to the same civilization.
    if (target.getPopulation() > 0 && target.getCivilization() != civilization) {
      return false;
    }
    return true;
  }


  public void carryOut() {
    Output.population.println(" Migration of  " + square.getCivilization() + " from " + square + " (" + happiness + ")" + " to " + target + " (" + attractiveness() + ")");
    if (target.getPopulationData().isPopulated()) {
      float max = 500;
      // removeForMigration hands back exactly max people or null, so trimming the economy by max
      // matches what left; when no group exceeds max nothing moves.
      PopulationElement migrants = square.getPopulationData().removeForMigration(max, square.getAdministration());
      if (migrants != null) {
        square.getSquareEconomy().trimEconomy(max);
        migrate(migrants, square.getAdministration());
      }
    } else {  //empty
      float max = 1000;
      PopulationElement migrants = square.getPopulationData().removeForMigration(max, square.getAdministration());
      if (migrants != null) {
        square.getSquareEconomy().trimEconomy(max);
        colonize(target, migrants);
      }
    }
  }

  private void colonize(Square target, PopulationElement migrants) {
    civilization.getGovernment();
    AreaAdministration motherProvince = square.getProvince();
    // Read before the economy is regenerated, so the migrants are registered with the target's
    // prior administration, while the links below use the fresh one read afterwards.
    Administration targetAdmin = target.getSquareEconomy().getAdministration();
    //new population
    target.getPopulationData().addEthnicGroup(
        migrants.getEthnicity(),
        migrants.getPopulation(), targetAdmin);
    //new economy
    target.generateNewSquareEconomy();
    //set linkages
    Administration newAdmin = target.getSquareEconomy().getAdministration();
    newAdmin.setSuperior(motherProvince);
    motherProvince.addSubordinate(newAdmin);
    target.economicsTurn();
  }
  
  private void migrate(PopulationElement migrants, Administration motherAdmin) {
    target.getPopulationData().addEthnicGroup(
        migrants.getEthnicity(),
        migrants.getPopulation(), motherAdmin);
  }

}
