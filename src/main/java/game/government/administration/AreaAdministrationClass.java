package game.government.administration;

import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Square;
import game.libraries.general.SubIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/** Class for dealing with the administration of an area made up of lower
 * level administrations. */
public class AreaAdministrationClass extends AbstractAdministration implements
  AreaAdministration {
 private Collection subordinates = new ArrayList();

 /** Used to add lower level administrations. */
 public void addSubordinate(Administration subordinate) {
  subordinates.add(subordinate);
 }

 /** Used to remove a lower level administration. */
 public void removeSubordinate(Administration subordinate) {
  // Locks the collection, but addSubordinate and iterator do not, so the lock only orders removals
  // against the recruit loop.
  synchronized (subordinates) {
   subordinates.remove(subordinate);
  }
 }

 /** Used to iterate through direct subordinates. */
 public Iterator iterator() {
  return subordinates.iterator();
 }

 /** Used to iterate through all squares of all subordinates. */
 public Iterator squareIterator() {
  // Flattens the tree by walking each direct subordinate's own squares in turn, so nested areas
  // are covered recursively.
  return new SubIterator(new SubIterator.Iterators() {
   public Iterator getIterator() {
    return AreaAdministrationClass.this.iterator();
   }

   public Iterator getSubIterator(Object object) {
    return ((Administration) object).squareIterator();
   }
  });
 }

 /** Used to get the most populated square that has a city. */
 public Square getLargestCity() {
  Square largest = null;
  float population = 0;
  for (Iterator iterator = squareIterator(); iterator.hasNext();) {
   Square square = (Square) iterator.next();
   if (square.hasCity()) {
    float size = square.getPopulation();
    // The strict comparison keeps the first square met on ties, and squares with zero population
    // are never chosen, so the result may be null.
    if (size > population) {
     largest = square;
     population = size;
    }
   }
  }
  return largest;
 }

 /** Used to identify the largest population in the region.*/
 public Square getLargestSquare() {
  Square largest = null;
  float population = 0;
  for (Iterator iterator = squareIterator(); iterator.hasNext();) {
   Square square = (Square) iterator.next();
   float size = square.getPopulation();
   if (size > population) {
    largest = square;
    population = size;
   }
  }
  return largest;
 }

 /** Used to set the capital square when the current one is removed from this
  * administration. This method will not set the capital if there is an
  * existing capital other than the given square. */
 public void moveCapital(Square square) {
  // Reselects only if the capital is the square being removed or there is none. A city is
  // preferred, then any populated square.
  if (getSquare() == square || getSquare() == null) {
   Square largest = getLargestCity();
   if (largest == null)
    largest = getLargestSquare();
   setSquare(largest);
  }
 }

 public int size() {
  return subordinates.size();
 }

 public float getPopulation() {
  float population = 0;
  for (Iterator iterator = iterator(); iterator.hasNext();)
   population += ((Administration) iterator.next()).getPopulation();
  return population;
 }

 public boolean removeRecruits(float recruits) {
  float recruitment = getCivilization().getRecruitment();
  float total = getPopulation() * recruitment;
  // Fails without removing anything when no recruits are available or the request exceeds the
  // pool, so removal is all or nothing at this level.
  if (!(total > 0 && total >= recruits))
   return false;
  synchronized (subordinates) {
   for (Iterator iterator = iterator(); iterator.hasNext();) {
    Administration administration = (Administration) iterator.next();
    float available = administration.getPopulation() * recruitment;
    // remove proportionately to each subordinate's available recruits
    administration.removeRecruits(recruits * available / total);
   }
  }
  return true;
 }

 public int getNumberOfSquares() {
  int numberOfSquares = 0;
  for (Iterator iterator = iterator(); iterator.hasNext();) {
   game.interfaces.Administration administration = (game.interfaces.Administration) iterator
     .next();
   numberOfSquares += administration.getNumberOfSquares();
  }
  return numberOfSquares;
 }

 public void economicsTurn() {
  for (Iterator iterator = iterator(); iterator.hasNext();) {
   Administration administration = (Administration) iterator.next();
  }
  // The loop above only takes each subordinate and does nothing with it; the economy must be set
  // beforehand or this throws.
  getEconomy().economicTurn();
 }
}
