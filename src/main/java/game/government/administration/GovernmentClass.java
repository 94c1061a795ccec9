/*
 * Models a civilisation's central government as the top-level area administration: it creates and
 * names provinces, holds the treasury, ruler, state religion and preferred ethnicity, and derives
 * a government profile that sets discrimination levels. computeProfiles walks every populated
 * square and averages social-group policies into five employee profiles. initGovernmentProfile
 * blends these by the real power shares, then passes the result and the ruler's preferences to the
 * negotiation step that yields next turn's profile. updateCurrentProfile later promotes that
 * future profile and its power structure. The profile is built lazily on first request and stays
 * null until a ruler is set.
 */
package game.government.administration;

import game.economics.CivEconomy;
import game.economics.ProvEconomy;
import game.economics.orders.GovtEconOrder;
import game.geography.Location;
import game.geography.MapFile;
import game.government.BuildingOrders;
import game.government.NegotiatedPolicies;
import game.government.PowerStructure;
import game.government.ProductionQueue;
import game.government.Regime;
import game.government.RegimePolicies;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.libraries.output.Output;
import game.people.EthnicGroup;
import game.people.Ethnicity;
import game.people.Person;
import game.people.SocialClass;
import game.people.SocialClassProfile;
import game.population.PopulationData;
import game.social.SocialGroup;
import game.social.culture.MoralCode;
import game.social.culture.Religion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class governing the civilisations.
 */
public class GovernmentClass extends AreaAdministrationClass implements Government {

	private Civilization civilization;
	private GovernmentProfile futureProfile; // Profile to be applied next turn.
	private GovernmentProfile conservativeProfile; // Previous profile shared with
	// a tiny bit of current government.
	private PowerStructure realPower;
	private Regime regime;

	public GovernmentClass() {
		// The economy is always a CivEconomy from construction, which is what lets
		// getCivilizationEconomy cast it without a check.
		setEconomy(new CivEconomy(this));
	}

	public CivEconomy getCivilizationEconomy() {
		return (CivEconomy) getEconomy();
	}

	public void setCivilization(Civilization civ) {
		// Each call replaces the production queue with a fresh one bound to the new civilisation,
		// so productionCycle must not run before this has been called once.
		civilization = civ;
		productionQueue = new ProductionQueue(civilization);
	}

	/**
	 * return the civilization that this Government rules.
	 */
	public Civilization getCivilization() {
		return civilization;
	}

	private float treasury = 0.0f;

	public AreaAdministration getProvince(String name) {
		// Scans subordinates in iteration order and returns the first whose name matches exactly;
		// returns null when none does.
		for (Iterator i = iterator(); i.hasNext();) {
			AreaAdministration aa = (AreaAdministration) i.next();
			if (aa.getName().equals(name)) return aa;
		}
		return null;
	}

	public void setCapital(Location loc) {
		setSquare(loc.getSquare());
	}

	public void setCapital(String name) {
		setSquare(Coordinator.getSquare(name));
	}

	public AreaAdministration setProvince(TempAdministration temp) {
		// The new province is linked to this government and given its own ProvEconomy before it is
		// added as a subordinate and named.
		ProvinceAdministration province = new ProvinceAdministrationClass();
		province.setSuperior(this);
		province.setEconomy(new ProvEconomy(province));
		addSubordinate(province);
		province.setName(temp.name);
		// Registers the province on the map under its full name and, when present, also under its
		// abbreviation, so either key finds the same province.
		MapFile.addProvince(temp.name, province);
		if (temp.abbreviation != null) {
			MapFile.addProvince(temp.abbreviation, province);
		}
		// Capital and port are only assigned when the temporary record carries them; otherwise the
		// province keeps whatever defaults it has.
		if (temp.getCapital() != null) province.setSquare(temp.getCapital());
		if (temp.getPort() != null) province.setPort(temp.getPort());
		return province;
	}

	public AreaAdministration setProvince(String name) {
		TempAdministration temp = new TempAdministration();
		// A null name falls back to the next generated name, so callers may create provinces
		// without naming them.
		if (name == null) name = generateProvinceName();
		temp.name = name;
		return setProvince(temp);
	}

	/*
	 * Holds the data needed to create a province.
	 */
	public static class TempAdministration {

		/**
		 * Used directly as the province and map key by setProvince, so it must be filled before
		 * that call.
		 */
		public String name;
	    public String abbreviation;
		private Square capital;
		private Square port;

		public Square getCapital() {
			return capital;
		}

		public void setCapital(Location loc) {
			this.capital = loc.getSquare();
		}

		public void setCapital(String name) {
			this.capital = Coordinator.getSquare(name);
		}

		public Square getPort() {
			return port;
		}

		public void setPort(Location loc) {
			this.port = loc.getSquare();
		}

		public void setPort(String name) {
			this.port = Coordinator.getSquare(name);
		}
	}

	private List provinceNames = new ArrayList();
	private int provinceIndex = 0;

	public String generateProvinceName() {
		// Hands out the queued names in order, then numbers the rest; with queued names "A" and
		// "B", successive calls give "A", "B", then "Province 3", because the index keeps counting
		// past the list.
		if (provinceIndex < provinceNames.size()) return (String) provinceNames.get(provinceIndex++);
		return "Province " + ++provinceIndex;
	}

	/**
	 * Add a name in the list of province names to be generated.
	 */
	public void addProvinceName(String name) {
		provinceNames.add(name);
	}

	private float getInternalIntelligenceServices() {
		return 1.0f;
	}

	/**
	 * returns the new treasury value
	 */
	public float addToTreasury(float money) {
		// No bounds are applied; a negative amount withdraws and can drive the treasury below
		// zero.
		treasury += money;
		return treasury;
	}

	public float getTreasuryValue() {
		return treasury;
	}

	private Person ruler;

	public void setRuler(Person leader) {
		ruler = leader;
	}

	public Person getRuler() {
		return ruler;
	}

	private float rulersBribes = 0.0f;

	public void setRulersBribes(float bribes) {
		rulersBribes = bribes;
	}

	private float goonSquad = 0.0f;

	public void setGoonSquad(float goonSquad) {
		this.goonSquad = goonSquad;
	}

	private MoralCode codeOfLaw = new MoralCode();

	private GovernmentProfile governmentProfile;

	/**
	 * The five employee profiles, either rebuilt from population data by computeProfiles or
	 * supplied through the setters below.
	 */
	GovernmentProfile warfare, ethics, kapital, human, bureaucracy;

	private ProductionQueue productionQueue;

	private Religion stateReligion;

	private Ethnicity preferredEthnicity;

	public void createCodeOfLaw() {
		codeOfLaw.setEthnicTolerance(getGovernmentProfile().getEthnicDiscrimination());
		codeOfLaw.setReligiousTolerance(getGovernmentProfile().getReligiousDiscrimination());
		// The constant part reduces to 0.8 * 0.2 = 0.16, so aggressiveness runs from 0.16 at
		// foreign policy 0 to 0.36 at foreign policy 1.
		float aggressiveness = 0.8f * (1 - 1 * 0.8f) + 0.2f * getGovernmentProfile().getForeignPolicy();
		codeOfLaw.setAggressiveness(aggressiveness);
		float tempPrivateProperty = getGovernmentProfile().getPrivateProperty();
		float tempSocialPolicy = getGovernmentProfile().getSocialPolicy();
		// The slavery term is a falling logistic centred at slavery 10/110 (about 0.09): at
		// slavery 0 it adds almost the full 0.3, at slavery 0.1 it adds about 0.3 * 0.27 = 0.08,
		// and higher slavery drives it toward 0.
		float asceticism = 0.175f * (1 - tempPrivateProperty + tempSocialPolicy) + 0.3f
				* (1 - 1 / (1 + (float) Math.exp(10 - 110 * getGovernmentProfile().getSlavery())));
		codeOfLaw.setAsceticism(asceticism);
		float individualism = 0.3f * tempPrivateProperty + 0.7f * (1 - tempSocialPolicy);
		codeOfLaw.setIndividualism(individualism);
		float h = 1 / (1 + (float) Math.exp(-4 + 14 * getGovernmentProfile().getHuman()));
	}

	public void realPowerDistribution() {

		float p1 = getGovernmentProfile().getRuler();
		float p2 = getGovernmentProfile().getBureaucracy();
		float p3 = getGovernmentProfile().getCapital();
		float p4 = getGovernmentProfile().getHuman();
		float p5 = getGovernmentProfile().getWarfare();
		float p6 = getGovernmentProfile().getEthics();
		float privateProperty = getGovernmentProfile().getPrivateProperty();
		float socialPolicy = getGovernmentProfile().getSocialPolicy();
		float civilRights = getGovernmentProfile().getCivilRights();
		float totalSize = size();
		float w0 = 1f;
		float cash = 1f;
		float w1 = rulersBribes * 0.15f + goonSquad * 0.3f;
		float w2 = 0.15f * (1 - privateProperty + socialPolicy) + 0.05f * totalSize;
		float w3 = 0.1f * privateProperty + 0.05f * (1 - socialPolicy);
		float w4 = 0.15f * cash;
		float w5 = 0.1f * goonSquad + 0.3f * getInternalIntelligenceServices() + 0.1f;
		float minr = 0.0f;
		// Civil rights damp every extra weight: at civil rights 1 this factor is 0, so the
		// non-ruler shares become purely proportional to the profile values p2 to p6.
		float distMoralPol = 1 - w0 * civilRights;
		float totalweight = p2 + p6 + p3 + p4 + p5 + (w2 + w1 + w3 + w4 + w5) * distMoralPol;
		float freeD = 1 - p1;
		// The ruler keeps p1 outright and the remaining 1 - p1 is split in proportion to each
		// group's weight; because totalweight is the sum of all the numerators (minr adds 0), the
		// six shares always add up to 1 when totalweight is nonzero.
		float r = p1 + freeD * w1 * distMoralPol / totalweight;
		float b = freeD * (p2 + w2 * distMoralPol) / totalweight;
		float h = freeD * (p6 + minr * distMoralPol) / totalweight;
		float d = freeD * (p3 + w3 * distMoralPol) / totalweight;
		float m = freeD * (p4 + w4 * distMoralPol) / totalweight;
		float k = freeD * (p5 + w5 * distMoralPol) / totalweight;
	}

	public void calculateConservativeGovernmentProfile() {
		// Only 5% of the copy's weight comes from the stored conservative profile, which is itself
		// scaled to 95% on every call, so older profiles fade geometrically.
		float keepCurrentProfile = 0.05f;
		// Get a copy of the current profile.
		GovernmentProfile profile = new GovernmentProfile(getGovernmentProfile());
		// The first call starts from the current profile.
		if (conservativeProfile == null) conservativeProfile = new GovernmentProfile(profile);
		// prorate to keep some part of the previous profile.
		conservativeProfile.prorate(1.0f - keepCurrentProfile);
		// mix it with the current profile
		profile.sum(conservativeProfile, keepCurrentProfile);
	}

	public void setRegimeName(String rName) {
		regime = Regime.get(rName);
	}

	public Regime getRegime() {
		return regime;
	}

	/**
	 * Returns the government profile of a civilization, initializing it if needed.
	 */
	public GovernmentProfile getGovernmentProfile() {
		// May still return null when no ruler is set, since initialisation then returns without
		// assigning a profile.
		if (governmentProfile == null) initGovernmentProfile();
		return governmentProfile;
	}

	public GovernmentProfile getFutureGovernmentProfile() {
		// Future profile is only produced by the negotiation step in initGovernmentProfile, so it
		// is null if initialisation stopped early or fell back to the ruler's profile.
		if (futureProfile == null) initGovernmentProfile();
		return futureProfile;
	}

	/**
	 * Builds the government profile from the employee profiles weighted by the real power
	 * distribution, falling back to the ruler's preferences.
	 */
	public void initGovernmentProfile() {
		Person ruler = getRuler();
		if (ruler == null) {
			return; // too early.
		}
		// Seeds the real power split from the ruler's preferred power structure only when none has
		// been set, so a scenario-supplied distribution is kept.
		if (realPower == null) setPowerDistribution(new PowerStructure(ruler.getPreferences().getPowerStructure()));
		GovernmentProfile rulerProfile = ruler.getPreferences();
		computeProfiles();
		// If any employee profile is missing, the ruler's preferences become the current profile
		// as they are and no future profile is computed.
		if (warfare == null || ethics == null || kapital == null || human == null || bureaucracy == null) {
			Output.government.println("Government profile set to ruler profile.");
			Output.government.println("To avoid this, initialise government in the scenario xml file.");
			Output.government.println("Found warfare = " + warfare + ", ethics = " + ethics + ", kapital = " + kapital
					+ ", human = " + human + ", bureaucracy = " + bureaucracy);
			governmentProfile = rulerProfile;
			return;
		}
		Output.government.println("Initializing government profile for " + getCivilization());
		// Starting from null lets the first sum call create the accumulator; each later call adds
		// its employee profile weighted by that employee's real power share.
		governmentProfile = null;
		// Weight each employee profile by its share of real power
		governmentProfile = (GovernmentProfile) warfare.sum(governmentProfile, realPower.getWarfare());
		governmentProfile = (GovernmentProfile) ethics.sum(governmentProfile, realPower.getEthics());
		governmentProfile = (GovernmentProfile) kapital.sum(governmentProfile, realPower.getCapital());
		governmentProfile = (GovernmentProfile) human.sum(governmentProfile, realPower.getHuman());
		governmentProfile = (GovernmentProfile) bureaucracy.sum(governmentProfile, realPower.getBureaucracy());
		// Stores a copy of the power split inside the profile so updateCurrentProfile can restore
		// it when this profile is promoted.
		governmentProfile.setPowerStructure(new PowerStructure(getPowerDistribution()));
		// Must run after the summing above, because the negotiation reads the freshly built
		// governmentProfile and weighs the ruler by its share of real power.
		applyNegociationSystem(rulerProfile, realPower.getRuler());
		Output.government.println("Found warfare = " + warfare + ", ethics = " + ethics + ", kapital = " + kapital
				+ ", human = " + human + ", bureaucracy = " + bureaucracy);
		Output.government.println("Real power = " + realPower);
		Output.government.println("Resulting profile = " + governmentProfile);
	}

	public void updateCurrentProfile() {
		if (futureProfile != null) {
			// Takes a copy so later changes to the future profile do not leak into the current
			// one, and adopts the power structure carried by that profile; does nothing when no
			// future profile exists.
			governmentProfile = new GovernmentProfile(futureProfile);
			setPowerDistribution(governmentProfile.getPowerStructure());
		}
	}

	private void applyNegociationSystem(GovernmentProfile profile, float ruler) {
		futureProfile = profile.applyNegociationSystem(governmentProfile, ruler);
	}

	public void setPowerDistribution(PowerStructure structure) {
		realPower = structure;
	}

	public PowerStructure getPowerDistribution() {
		return realPower;
	}

	public void setWarfare(GovernmentProfile profile) {
		warfare = profile;
	}

	public void setEthics(GovernmentProfile profile) {
		ethics = profile;
	}

	public void setKapital(GovernmentProfile profile) {
		kapital = profile;
	}

	public void setHuman(GovernmentProfile profile) {
		human = profile;
	}

	public void setBureaucracy(GovernmentProfile profile) {
		bureaucracy = profile;
	}

	public GovernmentProfile getWarfareProfile() {
		return warfare;
	}

	public GovernmentProfile getEthicsProfile() {
		return ethics;
	}

	public GovernmentProfile getCapitalProfile() {
		return kapital;
	}

	public GovernmentProfile getHumanProfile() {
		return human;
	}

	public GovernmentProfile getBureaucracyProfile() {
		return bureaucracy;
	}

	public GovernmentProfile getGovernmentProfileWithoutRuler() {
		GovernmentProfile governmentProfileWithoutRuler = null;
		float wf = 1, me = 1, k = 1, h = 1, b = 1;
		// normalize power distribution.
		float sumPof = 1 - realPower.getRuler();
		// When the ruler holds all power the divisor is 0, so every weight is left at 1 rather
		// than dividing by zero.
		if (sumPof != 0) { // Do not adjust when 100% of power.
			wf = realPower.getWarfare() / sumPof;
			me = realPower.getEthics() / sumPof;
			k = realPower.getCapital() / sumPof;
			h = realPower.getHuman() / sumPof;
			b = realPower.getBureaucracy() / sumPof;
		}
		// Needs all five employee profiles and a power distribution to be set; otherwise these
		// calls fail.
		governmentProfileWithoutRuler = (GovernmentProfile) warfare.sum(governmentProfileWithoutRuler, wf);
		governmentProfileWithoutRuler = (GovernmentProfile) ethics.sum(governmentProfileWithoutRuler, me);
		governmentProfileWithoutRuler = (GovernmentProfile) kapital.sum(governmentProfileWithoutRuler, k);
		governmentProfileWithoutRuler = (GovernmentProfile) human.sum(governmentProfileWithoutRuler, h);
		governmentProfileWithoutRuler = (GovernmentProfile) bureaucracy.sum(governmentProfileWithoutRuler, b);
		return governmentProfileWithoutRuler;
	}

	/**
	 * Computes the 5 employee's profiles.
	 */
	void computeProfiles() {
		// An existing profile is left untouched; only a missing one is replaced by a blank
		// profile.
		if (governmentProfile == null) governmentProfile = new GovernmentProfile();
		warfare = new GovernmentProfile();
		ethics = new GovernmentProfile();
		kapital = new GovernmentProfile();
		human = new GovernmentProfile();
		bureaucracy = new GovernmentProfile();
		float wf = 0, me = 0, k = 0, h = 0, b = 0;
		// Now compute value of employees
		for (Iterator iS = squareIterator(); iS.hasNext();) {
			Square square = (Square) iS.next();
			PopulationData pd = square.getPopulationData();
			// Squares without population data contribute nothing to any employee profile.
			if (pd == null) continue; // no population
			for (Iterator i = pd.keyIterator(); i.hasNext();) {
				EthnicGroup eg = (EthnicGroup) i.next();
				Iterator socialGroups = eg.getSocialGroups();
				SocialClassProfile socialClasses = eg.getEthnicity().getSocialClasses();
				float qty = pd.getPopulation(eg);
				// retrieves each social group of the ethnic group
				while (socialGroups.hasNext()) {
					SocialGroup socialGroup = (SocialGroup) socialGroups.next();
					NegotiatedPolicies negPolicies = socialGroup.getNegotiatedPolicies();
					RegimePolicies regPolicies = socialGroup.getRegimePolicies();
					SocialClass socialClass = socialGroup.getSocialClass();
					// Weight of a social group is its ethnic group's population times the share
					// that its social class holds in that ethnicity; each employee then scales
					// this by the class's affinity for that employee.
					float lp = qty * socialClasses.getData(socialClass);
					float a = socialClass.getWarfare() * lp;
					float b1 = socialClass.getEthics() * lp;
					float c = socialClass.getCapital() * lp;
					float d = socialClass.getHuman() * lp;
					float e = socialClass.getBureaucracy() * lp;
					negPolicies.sum(warfare.getNegotiatedPolicies(), a);
					negPolicies.sum(ethics.getNegotiatedPolicies(), b1);
					negPolicies.sum(kapital.getNegotiatedPolicies(), c);
					negPolicies.sum(human.getNegotiatedPolicies(), d);
					negPolicies.sum(bureaucracy.getNegotiatedPolicies(), e);
					regPolicies.sum(warfare.getRegimePolicies(), a);
					regPolicies.sum(ethics.getRegimePolicies(), b1);
					regPolicies.sum(kapital.getRegimePolicies(), c);
					regPolicies.sum(human.getRegimePolicies(), d);
					regPolicies.sum(bureaucracy.getRegimePolicies(), e);
					wf += a;
					me += b1;
					k += c;
					h += d;
					b += e;
				}
			}
		}
		// Prorate resulting employees profiles.
		if (wf != 0) {
			warfare.getNegotiatedPolicies().prorate(1 / wf);
			warfare.getRegimePolicies().prorate(1 / wf);
		}
		if (me != 0) {
			ethics.getNegotiatedPolicies().prorate(1 / me);
			ethics.getRegimePolicies().prorate(1 / me);
		}
		if (k != 0) {
			kapital.getNegotiatedPolicies().prorate(1 / k);
			kapital.getRegimePolicies().prorate(1 / k);
		}
		if (h != 0) {
			human.getNegotiatedPolicies().prorate(1 / h);
			human.getRegimePolicies().prorate(1 / h);
		}
		if (b != 0) {
			bureaucracy.getNegotiatedPolicies().prorate(1 / b);
			bureaucracy.getRegimePolicies().prorate(1 / b);
		}
	}

	/**
	 * Retrieves the production queue.
	 */
	public ProductionQueue getProductionQueue() {
		return productionQueue;
	}

	public void productionCycle() {
		productionQueue.productionCycle();
	}

	public void setBuildingOrders(BuildingOrders buildingOrders) {}

	/**
	 * Set production policy.
	 */
	public void setProduction(ProductionLevel productionLevel) {
		// Converts the requested level into a government economic order and queues it on this
		// government's economy.
		GovtEconOrder go = new GovtEconOrder(productionLevel.order, 0.0f, productionLevel.level);
		getEconomy().addGovtEconOrder(go);
	}

	public Government getGovernment() {
		return this;
	}

	public boolean isGovernment() {
		return true;
	}

	public void setupEthnicPopulations() {
		for (Iterator i = this.iterator(); i.hasNext();) {
			((Administration) i.next()).setupEthnicPopulations();
		}
	}

	/**
	 * Returns the discrimination to apply to this ethnic group according to government
	 * preferences.
	 */
	public float getEthnicDiscrimination(Ethnicity ethnicity, boolean now) {
		// The preferred ethnicity is never discriminated against; otherwise now chooses the
		// current profile's level and false the next turn's level.
		if (ethnicity == preferredEthnicity) return 0;
		return now ? getGovernmentProfile().getEthnicDiscrimination() : getFutureGovernmentProfile()
				.getEthnicDiscrimination();
	}

	/**
	 * Returns the discrimination to apply to this religion according to government preferences.
	 */
	public float getReligiousDiscrimination(Religion religion, boolean now) {
		// A null religion gets no discrimination; any other is charged the profile's level scaled
		// by how that religion relates to the state religion.
		if (religion == null) return 0;
		float g = now ? getGovernmentProfile().getReligiousDiscrimination() : getFutureGovernmentProfile()
				.getReligiousDiscrimination();
		float discFactor = religion.discriminationFactor(stateReligion);
		return g * discFactor;
	}

	public void setStateReligion(Religion theReligion) {
		stateReligion = theReligion;
	}

	public void setStateReligion(String religionName) {
		stateReligion = Religion.get(religionName);
	}

	public Religion getStateReligion() {
		return stateReligion;
	}

	public void setPreferredEthnicity(Ethnicity ethnicity) {
		preferredEthnicity = ethnicity;
	}

	public void setPreferredEthnicity(String ethnic) {
		preferredEthnicity = Ethnicity.get(ethnic);
		// On an unknown name the preferred ethnicity becomes null and only a console message is
		// printed, so the earlier preference is lost.
		if (preferredEthnicity == null)
			System.out.println("Error in setPreferredEthnicity,  Ethnicty for name: " + ethnic + " not found!");
	}

	public Ethnicity getPreferredEthnicity() {
		return preferredEthnicity;
	}

	private float empireStability = 1.0f;

	public void setEmpireStability(float stability) {
		empireStability = stability;
	}

	public float getEmpireStability() {
		return empireStability;
	}

}
