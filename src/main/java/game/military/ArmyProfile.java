package game.military;

import game.interfaces.Civilization;
import game.libraries.general.Distribution;

/**
 * What an army should be made of, as followed by the plan that builds units.
 */
public interface ArmyProfile {
  /** @return the share of each UnitArchetype to build for the civilization. */
  public Distribution getUnitsDistribution(Civilization c);
}
