/*
 * Declares the top-level administration of a civilization. To AreaAdministration it adds provinces
 * looked up by name, a treasury, a ruler, a regime, a production queue and a set of
 * GovernmentProfile views.
 */
package game.interfaces;

import game.economics.CivEconomy;
import game.government.PowerStructure;
import game.government.ProductionQueue;
import game.government.Regime;
import game.government.administration.GovernmentProfile;
import game.government.administration.ProductionLevel;
import game.people.Ethnicity;
import game.people.Person;
import game.social.culture.Religion;

/**
  Top-level administration of a civilization.
  Contains abstractions specific to the top level of government,
  like ruler, regime, treasury, production and profiles.
 */

public interface Government extends AreaAdministration {

	public AreaAdministration getProvince(String provinceName);
	public void setCivilization(Civilization civilization);
	public Civilization getCivilization();
	public CivEconomy getCivilizationEconomy();
	public float addToTreasury(float amount);
	public float getTreasuryValue();

	/**Assign ruler.*/
	public void setRuler(Person person);
	/**Get ruler's information.*/
	public Person getRuler();

	public void setRegimeName(String regime);
	/**Get regime attributes.*/
	public Regime getRegime();

	/** @return the government's production queue*/
	public ProductionQueue getProductionQueue();
	/**
	 * Production runs through productionCycle and the level set by setProduction. The queue from
	 * getProductionQueue also holds the road and wall lists that Coordinator draws.
	 */
	public void productionCycle();
	public void setProduction(ProductionLevel level);

	public GovernmentProfile getGovernmentProfile();
	public GovernmentProfile getWarfareProfile();
	public GovernmentProfile getEthicsProfile();
	public GovernmentProfile getCapitalProfile();
	public GovernmentProfile getHumanProfile();
	public GovernmentProfile getBureaucracyProfile();
	public GovernmentProfile getGovernmentProfileWithoutRuler();

	public PowerStructure getPowerDistribution();
	/**
	 * The policy and social role panels call initGovernmentProfile immediately before every read
	 * of getFutureGovernmentProfile, so implementations are queried in that order.
	 * updateCurrentProfile is a separate call.
	 */
	public GovernmentProfile getFutureGovernmentProfile();
	public void initGovernmentProfile();
	public void updateCurrentProfile();

	public void setPreferredEthnicity(Ethnicity eth);
	public void setPreferredEthnicity(String str);
	public Ethnicity getPreferredEthnicity();
	public Religion getStateReligion();
}
