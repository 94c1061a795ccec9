package game.diplomacy.status;

import game.diplomacy.DebugSwitch;
import game.government.CivilizationClass;
import game.interfaces.Civilization;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class DiplomaticStatuses implements DebugSwitch {

  private static DiplomaticStatuses instance = null;
  /**
   * Keyed by civ name, so a second civ with an already used name replaces the first in this map.
   */
  private Map civilizations = new HashMap(); //names and civs
  /**
   * Holds one entry per pair of civs and none for a civ with itself.
   */
  private Map statuses = new HashMap(); //DiplomaticKeys and DiplomaticStatuses

  //Lazily created shared instance
  public static DiplomaticStatuses getInstance() {
    if (instance == null) instance = new DiplomaticStatuses();
    return instance;
  }

  //Pre: Civilization civ is an instance of the Civilization interface
  //and strength is an instance of the DiplomaticStrength class
  //Post: Civilization civ has been added to civilizations map
  //and each other civ has DiplomaticKeys mapped to DiplomaticStatuses
  //corresponding to civ, their strength is strength
  public void addCivilization(Civilization civ, DiplomaticStrength strength) {
    //If the civilization is already in here, do nothing
    if (civilizations.containsValue(civ)) return;
    
    Iterator iter = null;
    DiplomaticKey dk = null;
    DiplomaticStatus ds = null;
    Civilization tempCiv = null;
    //create status objects for all diplomatic ties between the new civ and
    //each existing civilization, all at indicated strength
    for (iter = civilizations.values().iterator();iter.hasNext();) {
      tempCiv = (Civilization)iter.next();
      dk = new DiplomaticKey(civ,tempCiv);
      ds = new DiplomaticStatus(strength);
      statuses.put(dk,ds);
    }
    civilizations.put(civ.getName(),civ);
  }

  //same as above method except using an int strength
  public void addCivilization(Civilization civ, int strength) {
    // Builds a throwaway DiplomaticStatus only to turn the int into a DiplomaticStrength.
    addCivilization(civ,(DiplomaticStrength)
      (new DiplomaticStatus(strength).getStrength()));
  }

  public void addCivilization(Civilization civ) {
    System.out.println("Adding civilization " + civ);
    addCivilization(civ,DiplomaticStrength.NOCONTACT);
    System.out.println(this);
  }

  //Pre: first, second are Civilizations in the civilizations map
  //Post: the DiplomaticStatus object mapped to by the relevant DiplomaticKey
  //returned
  public DiplomaticStatus getStatus(Civilization first, Civilization second) {
    if (civilizations.containsValue(first) &&
      civilizations.containsValue(second)) {
      DiplomaticKey key = new DiplomaticKey(first,second);
      DiplomaticStatus status = (DiplomaticStatus)statuses.get(key);
      if (status== null) {
        System.err.print("A null value has been found in the diplomatic ");
        System.err.println("statuses table");
        System.err.println("for civilzations: " + first +
          " and " + second);
        return null;
      }
      return status;
    }
    // Calls getName on both arguments, so a null civ here throws instead of returning null.
    System.err.println("Cannot get diplomatic status between " +
          first.getName() + " and " + second.getName() +
          ". Either one or both of those are not on the list");
    return null;
  }

  //Pre: first and second are civilizations in the statuses map
  //Post: true has been returned only if the civilizations are at war
  public boolean areEnemies(Civilization first, Civilization second) {
    // A civ is never its own enemy; this check comes first because there is no status for a civ
    // paired with itself.
    if (first.equals(second)) return false;
    // getStatus can return null, and then this line throws.
    if (getStatus(first,second).equals(DiplomaticStatus.WAR)) return true;
    return false;
  }

  //Pre: civ is an instance of the Civilization interface and 
  //strength is an instance of DiplomaticStrength
  //Post: an array of those civs that civ has diplomatic ties to of the given
  //strength has been returned
  public Civilization[] findCivs(Civilization civ, DiplomaticStrength strength) {
    // Stays null, not an empty array, when the civ is unknown or nothing matches, so callers must
    // check for null.
    Civilization[] toBeReturned = null;
    if (!this.civilizations.containsValue(civ)) return null;
    Civilization tempCiv = null;
    Iterator iter;
    DiplomaticKey dk = null;
    DiplomaticStatus ds = null;
    Vector toBeChecked = new Vector();
    for (iter = this.civilizations.values().iterator(); iter.hasNext();) {
      tempCiv = (Civilization)iter.next();
      // Skips the civ itself, which has no status entry and would make ds null.
      if (!tempCiv.equals(civ)) {
        dk = new DiplomaticKey(civ,tempCiv);
        ds = (DiplomaticStatus)statuses.get(dk);
        // Every other registered civ is expected to have a status with civ; a missing entry throws
        // here.
        if (ds.getStrength().equals(strength)) {
          toBeChecked.add(tempCiv);
        }
      }
    }
    if (toBeChecked.size()>0) {
      //if they have any of those relations, put them in the return array
      toBeReturned = new Civilization[toBeChecked.size()];
      for (int counter=0;counter<toBeChecked.size();counter++) {
        toBeReturned[counter] = (Civilization)toBeChecked.elementAt(counter);
      }
    }
    return toBeReturned;
  }
  
  //Pre: civ is an instance of the Civilization interface
  //Post: an array of those civs that civ has diplomatic ties to
  //that are at war has been returned
  public Civilization[] findEnemies(Civilization civ) {
    return findCivs(civ,DiplomaticStrength.WAR);
  }

  //Pre: civ is an instance of the Civilization interface
  //Post: an array of those civs that civ has diplomatic ties to
  //that are unknown has been returned
  public Civilization[] findUnknown(Civilization civ) {
    return findCivs(civ,DiplomaticStrength.NOCONTACT);
  }

  //Pre: civ is an instance of the Civilization interface
  //Post: an array of those civs that civ has diplomatic ties to,
  //and are known, has been returned
  public Civilization[] findKnown(Civilization civ) {
    // Same null-on-empty result as findCivs.
    Civilization[] toBeReturned = null;
    if (!this.civilizations.containsValue(civ)) return null;
    Civilization tempCiv = null;
    Iterator iter;
    DiplomaticKey dk = null;
    DiplomaticStatus ds = null;
    Vector toBeChecked = new Vector();
    for (iter = this.civilizations.values().iterator(); iter.hasNext();) {
      tempCiv = (Civilization)iter.next();
      if (!tempCiv.equals(civ)) {
        //if they have any contact at all
        dk = new DiplomaticKey(civ,tempCiv);
        ds = (DiplomaticStatus)statuses.get(dk);
        // Known means any strength other than NOCONTACT.
        if (!ds.getStrength().equals(DiplomaticStrength.NOCONTACT)) {
          toBeChecked.add(tempCiv);
        }
      }
    }
    if (toBeChecked.size()>0) {
      //if they have any of those relations, put them in the return array
      toBeReturned = new Civilization[toBeChecked.size()];
      for (int counter=0;counter<toBeChecked.size();counter++) {
        toBeReturned[counter] = (Civilization)toBeChecked.elementAt(counter);
      }
    }
    return toBeReturned;
  }

  //Pre: civ is a Civilization, ds is a DiplomaticStrength, and civilizations
  //exist as indicated
  //Post: each DiplomaticStatus mapping to a civilization key involving
  //civ has been given the appropriate new parameters
  public void setTowardsAll(Civilization civ, DiplomaticStrength ds) {
    Civilization temp = null;
    Iterator iter;
    DiplomaticKey dk = null;
    DiplomaticStatus dStat = null;
    for (iter = civilizations.values().iterator();iter.hasNext();) {
      temp = (Civilization)iter.next();
      // Skips the self pair, which has no entry and would throw below.
      if (civ.equals(temp)) continue;
      dk = new DiplomaticKey(civ,temp);
      dStat = (DiplomaticStatus)statuses.get(dk);
      // Changes the shared status object in place, so callers holding it see the new strength.
      dStat.setStrength(ds);
    }
  }

  //Pre: first and second are civs, ds is a DiplomaticStrength
  //Post: the indicated DiplomaticStatus has been given the indicated params
  //if either first or second is not in the map, they are added
  public void setStatus(Civilization first, Civilization second, DiplomaticStrength ds) {
    // Civs not yet present are added with NOCONTACT before the lookup, so the status below exists.
    if (!civilizations.containsValue(first)) addCivilization(first);
    if (!civilizations.containsValue(second)) addCivilization(second);
    DiplomaticKey dk = new DiplomaticKey(first,second);
    System.out.println("Setting strength between " + first + 
      ", " + second);
    DiplomaticStatus dStat = (DiplomaticStatus)statuses.get(dk);
    dStat.setStrength(ds);
    System.out.println(this);
  }

  public void setTowardsAll(Civilization civ, int str) {
    setTowardsAll(civ,(DiplomaticStrength)
      new DiplomaticStatus(str).getStrength());
  }

  public void setStatus(Civilization one, Civilization two, int str) {
    setStatus(one,two,(DiplomaticStrength)
      new DiplomaticStatus(str).getStrength());
  }

  public void setPsychotic(Civilization civ) {
    setTowardsAll(civ,DiplomaticStrength.WAR);
  }

  public String toString() {
    Iterator iter = statuses.entrySet().iterator();
    String toBeReturned = "List of statuses:\n";
    while (iter.hasNext()) {
      // Each entry prints as key=status.
      toBeReturned = toBeReturned + "Between " +
        iter.next().toString() + "\n";
    }
    return toBeReturned;
  }

  //test code
  public static void main(String[] args) {
    CivilizationClass civ1 = new CivilizationClass();
    civ1.setName("Civ1");
    CivilizationClass civ2 = new CivilizationClass();
    civ2.setName("Civ2");
    CivilizationClass civ3 = new CivilizationClass();
    civ3.setName("Civ3");
    CivilizationClass civ4 = new CivilizationClass();
    civ4.setName("Civ4");

    // Builds its own instance instead of the one from getInstance.
    DiplomaticStatuses ds = new DiplomaticStatuses();
    System.out.println(ds);
    
    ds.addCivilization(civ1);
    System.out.println(ds);
    System.out.println();
    
    ds.addCivilization(civ2);
    System.out.println(ds);
    System.out.println();

    // civ3 starts at WAR with civ1 and civ2, so areEnemies(civ3, civ2) below is true in both
    // orders.
    ds.addCivilization(civ3,DiplomaticStrength.WAR);
    System.out.println(ds);
    System.out.println();

    // Adds civ4 at strength 1, turned into a DiplomaticStrength.
    ds.addCivilization(civ4,1);
    System.out.println(ds);
    System.out.println();

    System.out.println(civ3 + " and " + civ2 + " are enemies: " + 
      ds.areEnemies(civ3,civ2));
    System.out.println(civ2 + " and " + civ3 + " are enemies: " +
      ds.areEnemies(civ2,civ3));
    System.out.println(civ3 + " and " + civ3 + " are enemies: " +
      ds.areEnemies(civ3,civ3));
    System.out.println(civ1 + " and " + civ2 + " are enemies: " +
      ds.areEnemies(civ1,civ2));
    System.out.println(civ3 + " and " + civ4 + " are enemies: " +
      ds.areEnemies(civ3,civ4));
    System.out.println();

    System.out.println("Enemies of " + civ3 + ":");
    Civilization[] enemies = ds.findEnemies(civ3);
    // findEnemies returns null if there are no enemies; this loop expects at least one.
    for (int counter = 0;counter<enemies.length;counter++) {
      System.out.println(enemies[counter]);
    }
    System.out.println();

    System.out.println("Enemies of " + civ4 + ":");
    enemies = ds.findEnemies(civ4);
    // civ4 has no WAR ties at this point unless strength 1 is WAR, so enemies can be null here.
    for (int counter = 0;counter<enemies.length;counter++) {
      System.out.println(enemies[counter]);
    }
    System.out.println();

    ds.setTowardsAll(civ3,0);
    System.out.println(ds);
    System.out.println();

    ds.setPsychotic(civ4);
    System.out.println(ds);
    System.out.println();

    ds.setStatus(civ4,civ1,0);
    System.out.println(ds);
    System.out.println();

    ds.setStatus(civ2,civ4,DiplomaticStrength.ALLIANCE);
    System.out.println(ds);
    System.out.println();
  }
}
