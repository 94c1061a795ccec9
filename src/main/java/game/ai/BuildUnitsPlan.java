package game.ai;

import game.government.administration.ProductionLevel;
import game.interfaces.Civilization;
import game.libraries.general.Distribution;
import game.military.AbilityArmyProfile;
import game.military.AbilityLevel;
import game.military.ArmyProfile;
import game.military.UnitAbilities;
import game.military.UnitArchetype;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The military build orders of a civilization. Its army profile says which abilities to build
 * and in what proportion; issueOrders turns them into the best unit for each and gives the
 * government one production order per unit type, at the military share of production times that
 * unit's proportion. Reinforcements the high command asks for are added to the profile.
 */
public class BuildUnitsPlan {

  private Civilization civilization;
  private ArmyProfile profile;
  /**
   * Share of production given to the military, from 0 to 1.
   */
  private float militaryProduction = 0.1f;
  /**
   * The reinforcements last added to the profile.
   */
  private UnitAbilities reinforcements;
  /**
   * Production level last ordered for each unit type name, so only changes are ordered again.
   */
  private Map orderedLevels = new HashMap();

  public BuildUnitsPlan(Civilization civilization) {
    this.civilization = civilization;
  }

  public Civilization getCivilization() {
    return civilization;
  }

  public ArmyProfile getProfile() {
    return profile;
  }

  public void setProfile(ArmyProfile profile) {
    this.profile = profile;
  }

  public float getMilitaryProduction() {
    return militaryProduction;
  }

  public void setMilitaryProduction(float militaryProduction) {
    this.militaryProduction = militaryProduction;
  }

  /**
   * Puts the high command's current reinforcement request into the profile at full weight (1,
   * where the other abilities share 1 once normalized) and drops a request that is no longer
   * there to weight 0.
   */
  public void adjustReinforcementOrders() {
    UnitAbilities requested = civilization.getHighCommand().getRequestedReinforcements();
    if (requested == reinforcements) return;
    if (profile == null) profile = new AbilityArmyProfile();
    AbilityArmyProfile abilities = (AbilityArmyProfile) profile;
    if (reinforcements != null) {
      AbilityLevel old = new AbilityLevel(reinforcements);
      old.level = 0;
      abilities.setProductionLevel(old);
    }
    if (requested != null) {
      AbilityLevel level = new AbilityLevel(requested);
      level.level = 1;
      abilities.setProductionLevel(level);
    }
    reinforcements = requested;
  }

  /**
   * Orders the units of the profile. A unit type no longer wanted is ordered at level 0.
   */
  public void issueOrders() {
    if (profile == null || ((AbilityArmyProfile) profile).size() == 0) return;
    Map levels = new HashMap();
    for (Iterator i = orderedLevels.keySet().iterator(); i.hasNext(); )
      levels.put(i.next(), Float.valueOf(0));

    Distribution units = profile.getUnitsDistribution(civilization);
    for (Iterator i = units.keyIterator(); i.hasNext(); ) {
      UnitArchetype unit = (UnitArchetype) i.next();
      float share = units.getData(unit);
      // No unit fits an ability, or every weight is 0 (the sum normalized by is then 0).
      if (unit != null && share > 0)
        levels.put(unit.getName(), Float.valueOf(militaryProduction * share));
    }

    for (Iterator i = levels.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      if (!entry.getValue().equals(orderedLevels.get(entry.getKey())))
        civilization.getGovernment().setProduction(new ProductionLevel(
          (String) entry.getKey(), ((Float) entry.getValue()).floatValue()));
    }
    orderedLevels = levels;
  }
}
