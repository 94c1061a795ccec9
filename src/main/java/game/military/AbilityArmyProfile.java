/*
 * Holds a weighting of unit abilities and turns it into a weighting of concrete units for a given
 * civilization. When the no-argument constructor leaves the ability distribution null,
 * addProduction or setProductionLevel create it on demand, and size, getProduction and
 * getNormalizedAbilities treat null as empty. getUnitsDistribution asks each ability for its best
 * unit in that civilization and gives that unit the ability's weight before normalizing.
 */
package game.military;

import game.interfaces.Civilization;
import game.libraries.general.Distribution;

import java.util.Iterator;

/**
 * A mapping of unit abilities to a level of importance in military strategy.
 */
public class AbilityArmyProfile implements ArmyProfile {
   private Distribution abilities;
   public AbilityArmyProfile() {}
   public AbilityArmyProfile(Distribution d) {
      abilities = d;
   }

   /** For each ability, searches for the best unit fulfilling that
    *  ability, and does a distribution of what units are best by that
    *  ability
    */
   public Distribution getUnitsDistribution(Civilization c) {
      Distribution d = new Distribution();
      Iterator iter = abilities.keyIterator();

      while (iter.hasNext()) {
         UnitAbilities a = (UnitAbilities)iter.next();
         d.addData(a.findBestUnit(c), abilities.getData(a));
      }

      d.normalize();
      return d;
   }

   public void addProduction(AbilityLevel pair) {
      if (null == abilities)
         abilities = new Distribution();
      abilities.addData(pair.unitAbility, pair.level);
   }

   public UnitAbilities getProduction(String name) {
      if (null == abilities) return null;

      Iterator iter = abilities.keyIterator();
      while (iter.hasNext()) {
         UnitAbilities a = (UnitAbilities)iter.next();
         // Returns the first ability whose getName equals name. A null name throws
         // NullPointerException once any ability exists.
         if (name.equals(a.getName()))
            return a;
      }

      return null;
   }

   public void setProductionLevel(AbilityLevel pair) {
      if (null == abilities)
         abilities = new Distribution();
      abilities.setData(pair.unitAbility, pair.level);
   }

   public Iterator getNormalizedAbilities() {
      if (null == abilities)
         return new Iterator() {
            public boolean hasNext() { return false; }
            public Object next() { return null; }
            public void remove() {}
         };

      abilities.normalize();
      return abilities.iterator();
   }

   public int size() {
      if (null == abilities) return 0;
      return abilities.size();
   }
}
