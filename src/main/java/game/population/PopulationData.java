/*
 * Keeps a square's people as per-group shares inherited from the profile plus one absolute total,
 * so a group's head count is share times total. Adding or removing people goes through
 * addEthnicGroup, which updates the shares against the old total, then the total itself, and drops
 * a group whose share falls to zero or below. PopulationIterator turns entries into detached
 * PopulationElement copies that removeForMigration and getDominant read; changes to those copies
 * reach the data only through removePopulation. Whenever setPopulation sees a total below 1 it
 * zeroes it and the square's administration loses its civilization.
 */
package game.population;

import game.interfaces.Administration;
import game.interfaces.Square;
import game.libraries.general.Distribution;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.people.EthnicGroup;
import game.people.Ethnicity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * PopulationData stores the population made of different <code>EthnicGroup</code>s 
 * of people in a square. It inherits its EthnicGroup demographic distribution 
 * from EthnicProfile, but also stores its total population size.
 *
 */

public class PopulationData extends EthnicProfile {
  
  Square square;
  float population = 0;
  
  
  public PopulationData(Square square) {
    this.square = square;
  }
  
  public float getPopulation() {
    return population;
  }
  
  public void setPopulation(float population) { 
    this.population = population;
    // Any total below one person counts as none, e.g. 0.6 becomes 0, and the square's
    // administration is left with no civilization.
    if (this.population < 1) {
      this.population = 0;
      square.getAdministration().setCivilization(null); 
    }
  }
  
  public void addPopulation(float population) { 
    // The parameter shadows the field: this sums the old total with the increment and routes it
    // through setPopulation so the below-one rule applies.
    population += this.population;
    setPopulation(population);
  }
  
  public void addEthnicGroup(Ethnicity ethnicity, float population, Administration administration) {
    EthnicGroup ethnicGroup = null;
    for (Iterator iterator = keyIterator(); iterator.hasNext();) {
      EthnicGroup indGroup = (EthnicGroup) iterator.next();
      // Matched with equals on the ethnicity; the administration argument is only used when no
      // group matches and a new one is made.
      if (ethnicity.equals(indGroup.getEthnicity())) {
        ethnicGroup = indGroup;
        break;
      }
    }
    if (ethnicGroup == null) {
      ethnicGroup = new EthnicGroup(); 
      ethnicGroup.setEthnicity(ethnicity);
      ethnicGroup.setAdministration(administration);
    }
    // Runs before addPopulation so add sees the total as it was before this change; a negative
    // amount here is how removePopulation subtracts.
    add(ethnicGroup, population, this.population);
    addPopulation(population);
    if (getData(ethnicGroup) <= 0) {
      remove(ethnicGroup);
    }
//TODO:  THROW AN EXCEPTION (THOUGH A DEBUGGING ONE) IF SUM(DATA) != 1, FOR DEBUGGING
  }
  
  public void addPopulation(PopulationElement population, Administration administration) {
    addEthnicGroup(population.getEthnicity(), population.getPopulation(), administration);
  }
  
  /**
   * <code>addPopulation()</code> adds population to this one, using a distribution 
   * of ethnicities.  If the distribution is null, only the total population is increased.
   * @param population
   * @param distribution
   * @param administration
   */
  public void addPopulation(float population, Distribution distribution, Administration administration) {
    if (distribution != null) {
      for (Iterator iterator = distribution.iterator(); iterator.hasNext(); ) {
        Map.Entry entry = (Map.Entry) iterator.next();
        addEthnicGroup(
            (Ethnicity) entry.getKey(),
            ((Float) entry.getValue()).floatValue() * population, administration);
      }
    } else {
      addPopulation(population);
    }
  }

  
  public void removePopulation(PopulationElement population, Administration administration) {
    addEthnicGroup(population.getEthnicity(), -population.getPopulation(), administration);
  }
  
  public void addEthnicGroup(Ethnicity ethnicity, Administration administration) {
    EthnicGroup ethnicGroup = new EthnicGroup(); 
    ethnicGroup.setEthnicity(ethnicity);
    ethnicGroup.setAdministration(administration);
    // Always creates a new group, even if the ethnicity exists, and leaves the total unchanged;
    // the share of 1 is then passed to equalize.
    setData(ethnicGroup, 1);
    equalize();
  }

  /**
   * <code>grow()</code> adds the given amount to the population.
   * 
   * @param amount  The amount to add
   * @return total population after growth
   */
  public float grow(float amount) {
    // Changes only the total, so every group grows in proportion to its existing share.
    population += amount;

    if (population < 0) {
      Output.economics.println("** Error, trying to remove more population than exists in " + square.toString());
      population = 0;
      // Unlike setPopulation, this path clears the shares but leaves the administration's
      // civilization as it is.
      clear();    //TODO:  FILL IN REST OF NECESSARY CLEANUP
    }
    return population;
  }
  
  public boolean isPopulated() {
    return (population > 0);
  }

  public void storeEthnicGroups(Administration administration) {
    for (Iterator iterator = iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();
      administration.addEthnicPopulation(
          ((EthnicGroup) entry.getKey()).getEthnicity(), (Float) entry.getValue() * population);
    }
  }

  public float getPopulation(EthnicGroup group) {
    return getData(group) * population;
  }

  /**
   * <code>removeForMigration()</code> removes a part of size "max" from the first
   * ethnic group in this population that is larger than "max".
   * @param max
   * @param administration
   * @return the removed part, or null if no ethnic group is large enough
   */
  public PopulationElement removeForMigration(float max, Administration administration) {
    for (Iterator iterator = populationIterator(); iterator.hasNext();) {
      PopulationElement group = (PopulationElement) iterator.next();
      // Strictly greater: a group of exactly max does not qualify, and the first qualifying group
      // in iteration order wins.
      if (group.getPopulation() > max) {
        // The element is a detached copy, so shrinking it to max changes nothing here until
        // removePopulation subtracts it.
        group.setPopulation(max);
        removePopulation(group, administration);
        return group;
      }
    }
    return null;  //no ethnic group exceeds the maximum
  }

  /**
   * <code>growPopulation()</code>  grows the population by a factor of at most 1.04,
   * depending on the target ratio relative to the population.
   * @param targetRatio
   */
  private void growPopulation(float targetRatio) {
    // ratio tends to 0 when targetRatio is large against the population, giving the full 1.04
    // factor; with targetRatio/population equal to 0.001 ratio is 0.5 and the factor 0.79; a
    // targetRatio of 0 gives ratio 1 and factor 0.04.
    float ratio = .001f / (targetRatio / population + .001f);
    population *= 1.04f - ratio * ratio;
  }

  /**
   * <code>getDominant()</code> returns a randomly chosen element among those
   * with the largest population.
   * @return
   */
  public PopulationElement getDominant() {
    float maximumPopulation = 0;
    List dominants = new ArrayList();
    for (Iterator iterator = populationIterator(); iterator.hasNext();) {
      PopulationElement ethnicGroup = (PopulationElement) iterator.next();
      float ethnicGroupPopulation = ethnicGroup.getPopulation();
      // Starting from 0 with >= means zero-population groups still qualify, and equal maxima
      // accumulate so the final pick is a random tie-break.
      if (ethnicGroupPopulation >= maximumPopulation) {
        if (ethnicGroupPopulation > maximumPopulation) {
          dominants.clear();
        }
        dominants.add(ethnicGroup);
        maximumPopulation = ethnicGroupPopulation;
      }
    }
    return (PopulationElement) dominants.get(Rand.nextInt(dominants.size()));
  }
  
  /**
   * Returns an iterator over the <code>PopulationElement</code>s of this population.
   * The population counts are computed from the distribution and the total population.
   */
  public Iterator populationIterator() {
    return new PopulationIterator(this);
  }
  
  public static class PopulationIterator implements Iterator {
    PopulationData populationData;
    Iterator iterator;
    
    public PopulationIterator(PopulationData populationData) {
      this.populationData = populationData;
      iterator = this.populationData.iterator();
    }
    
    public boolean hasNext() {
      return iterator.hasNext();
    }

    /**
     * The algorithm for calculating the population element:  It multiplies the 
     * element's share of the distribution by the population to create a new element
     * of this element's ethnicity.
     */
    public Object next() throws NoSuchElementException {
      Map.Entry entry = (Map.Entry) iterator.next();
      EthnicGroup ethnicGroup = (EthnicGroup) entry.getKey();
      float groupDistribution = ((Float) entry.getValue()).floatValue();
      // Each call builds a new element from share times the current total, so it reflects the
      // total at the moment of the call.
      return new PopulationElement(ethnicGroup.getEthnicity(), groupDistribution * populationData.getPopulation());
    }

    public void remove() throws UnsupportedOperationException {
      throw new UnsupportedOperationException("Cannot remove in element iterator");
    }
  }
  
  public String displayPopulation() {
    return new String(
        "Population is " + Math.round(population));
  }
}
