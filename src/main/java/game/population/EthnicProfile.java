/*
 * Holds a distribution of shares keyed only by EthnicGroup and rolls those shares up by ethnicity,
 * culture, religion, culture family and religion family. Each roll-up builds a fresh Distribution
 * by walking this one's entries and feeding each group's share to addData under the derived key,
 * so the source profile is left unchanged. Lookups by ethnicity and culling of empty groups read
 * and change the same key set.
 */
package game.population;

import game.libraries.general.Distribution;
import game.people.EthnicGroup;
import game.people.Ethnicity;

import java.util.Iterator;

public class EthnicProfile extends Distribution {

  //only EthnicGroups may be stored as keys
  public void setData(Object key, float value) {
    // instanceof is false for null, so a null key also takes the exception branch; this guard is
    // what lets the other methods cast keys to EthnicGroup.
    if (key instanceof EthnicGroup)
      super.setData(key, value);
    else
      throw new ClassCastException("Casting " + key + " into an Ethnic Group");
  }


  public EthnicGroup getEthnicGroup(String name) {
    // Resolves the name through Ethnicity.get and defers to the reference-based lookup below.
    return getEthnicGroup(Ethnicity.get(name));
  }
  
  public EthnicGroup getEthnicGroup(Ethnicity ethnicity) {
    for (Iterator iterator = keyIterator(); iterator.hasNext();) {
      EthnicGroup ethnicGroup = (EthnicGroup) iterator.next();
      // Compares by reference, not equals, and returns the first matching group in key order; null
      // means no group carries that ethnicity.
      if (ethnicGroup.getEthnicity() == ethnicity) {
        return ethnicGroup;
      }
    }
    return null;
  }
  
  public void cullEthnicGroups() {
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      Object element = iterator.next();
      // Shares of zero or below are dropped, and removal goes through the iterator so the walk can
      // continue over the remaining entries.
      if (getData(element) <= 0) {
        iterator.remove();
      }
    }
  }
  
  public Distribution getEthnicityDistribution() {
    Distribution ethnicityDistribution = new Distribution();
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      EthnicGroup element = (EthnicGroup) iterator.next();
      // Groups that share one ethnicity all feed the same key of the new distribution.
      ethnicityDistribution.addData(element.getEthnicity(), getData(element));
    }
    return ethnicityDistribution;
  }
  
  public Distribution getCultureDistribution() {
    Distribution cultureDistribution = new Distribution();
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      EthnicGroup element = (EthnicGroup) iterator.next();
      cultureDistribution.addData(element.getEthnicity().getCulture(), getData(element));
    }
    return cultureDistribution;
  }
  
  
  public Distribution getReligionDistribution() {
    Distribution religionDistribution = new Distribution();
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      EthnicGroup element = (EthnicGroup) iterator.next();
      religionDistribution.addData(element.getEthnicity().getReligion(), getData(element));
    }
    return religionDistribution;
  }

  public Distribution getCultureFamilyDistribution() {
    Distribution cultureFamilyDistribution = new Distribution();
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      EthnicGroup element = (EthnicGroup) iterator.next();
      cultureFamilyDistribution.addData(element.getEthnicity().getCulture().getFamily(), getData(element));
    }
    return cultureFamilyDistribution;
  }
  
  
  public Distribution getReligionFamilyDistribution() {
    Distribution religionFamilyDistribution = new Distribution();
    for (Iterator iterator = keyIterator(); iterator.hasNext(); ) {
      EthnicGroup element = (EthnicGroup) iterator.next();
      religionFamilyDistribution.addData(element.getEthnicity().getReligion().getFamily(), getData(element));
    }
    return religionFamilyDistribution;
  }
  
  
  
}
