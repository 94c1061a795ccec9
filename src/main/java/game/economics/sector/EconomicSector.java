/*
 * Models one production sector of a square's economy as a Cobb-Douglas style product of labor, the
 * square's sites and the sector's kapital infrastructure, scaled by a tech factor and a per-sector
 * output constant. calculateProductionAndMarginalProductivity is the per-turn path: it clamps the
 * inputs, computes output plus average and marginal productivities into SectorStats, and adds the
 * output to the square's commodity stock. When notified that kapital was built, update adds
 * research points and moves techFactor toward the civilization's ideal value. The static
 * calculateProduction and calculateLabor use the same exponents from SectorInfo without touching
 * any state.
 */
package game.economics.sector;

import game.economics.EconTech;
import game.economics.SquareEconomy;
import game.economics.infrastructure.Infrastructure;
import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.Technologies;
import game.libraries.output.Output;

import java.util.Observable;
import java.util.Observer;

public class EconomicSector implements Observer {
	/* the EconomicSector class handles the production of goods or services.
	 * it uses a tech factor, labor, sites and kapital to determine its output.
	 * outside the services sector, the sites used are capped by the labor available
	 * and the labor used is capped by the sites available.
	 */


	protected String sectorName;
	protected SectorStats sectorStats;
	protected SquareEconomy econ;

	/**
	 * Ratio caps applied outside the services sector: at most 10 sites per unit of labor and 3
	 * labor per site; they are static and shared by every sector.
	 */
	private static float MAX_SITES_PER_LABOR = 10.0f;
	private static float MAX_LABOR_PER_SITE = 3.0f;



	protected float labor = 0f;//employees



	protected float techFactor;
	protected float defaultIdealTechFactor;


	/**
	 * Only this constructor sets defaultIdealTechFactor; the public one leaves it at 0.0f.
	 */
	EconomicSector (SquareEconomy theEcon, double _labor, float _techFactor, float _defaultIdealTechFactor, String _secName) {
		econ = theEcon;
		sectorName = _secName;
		sectorStats = new SectorStats(this);
		labor = (float) _labor;
		techFactor = _techFactor;
		defaultIdealTechFactor = _defaultIdealTechFactor;
	}

	public EconomicSector (SquareEconomy theEcon, double _labor, String _secName, float _techFactor) {
		econ = theEcon;
		sectorName = _secName;
		sectorStats = new SectorStats(this);
		labor = (float) _labor;
		techFactor = _techFactor;
	}

	/**
	 * placeholder constructor; it only prints a warning and initializes nothing.
	 * @param _secName
	 * @param theSq
	 * @param _initType
	 */
	EconomicSector(String _secName, Square theSq, String _initType) {
		Output.economics.println("*** warning, EconomicSector (String secName, MapSquare theSq, String theInitType) doesnt do anything yet");
	}

	/**
	 * Output = techFactor * amountProducedX * laborUsed^alpha * sites^beta * kapital^gamma, with
	 * exponents looked up per sector and tech factor. Example: labor 2 with 50 sites caps sites to
	 * 20, and labor 2 stays under 3*20; labor 10 with 2 sites keeps the sites but caps labor to 6.
	 */
	public static float calculateProduction(String secName, float labor,
											float theSites, float theKapital, float theTechFactor) {

		float alpha= SectorInfo.getLaborExponent (secName, theTechFactor);
		float beta = SectorInfo.getSitesExponent (secName, theTechFactor);
		float gamma =  SectorInfo.getKapitalExponent (secName, theTechFactor);
		float sites = theSites;
		float laborUsed = labor;
		// Order matters: sites are capped against the uncapped labor first, then labor is capped
		// against the already capped sites; services skips both caps.
		if (!secName.equalsIgnoreCase("services")) {
			// don't allow infinite sites or labor production
			if (sites > MAX_SITES_PER_LABOR * labor) {
				sites = MAX_SITES_PER_LABOR * labor;
			}

			if (laborUsed > MAX_LABOR_PER_SITE * sites) {
				laborUsed = MAX_LABOR_PER_SITE * sites;
			}
		}

		return theTechFactor * SectorInfo.getAmountProducedX(secName) *
			(float)Math.pow(laborUsed, alpha) * (float)Math.pow(sites, beta)
			* (float)Math.pow(theKapital, gamma);

	}
	/**
	 * Solves for labor as (output / (techFactor * amountProducedX) * kapital^-gamma *
	 * sites^-beta)^(1/(alpha+gamma)), the inverse of calculateProduction when the kapital given is
	 * per unit of labor and the sector gets that much kapital for each worker.
	 */
	public static float calculateLabor(String secName, float output,
			float theNumSites, float theKapital, float theTechFactor) {

		float alpha= SectorInfo.getLaborExponent (secName, theTechFactor);
		float beta = SectorInfo.getSitesExponent (secName, theTechFactor);
		float gamma =  SectorInfo.getKapitalExponent (secName, theTechFactor);
		float labor = (float) Math.pow (output / (theTechFactor * SectorInfo.getAmountProducedX(secName)) *
			(float)Math.pow (theKapital, -gamma) * (float) Math.pow (theNumSites, -beta), (1.0f/(alpha+gamma)));

		// If the sites exceed 10 per unit of the computed labor, the call recurses with sites cut
		// to 70% and recomputes labor until the pair fits; e.g. 100 sites against labor 5 retries
		// with 70 sites.
		if (!secName.equalsIgnoreCase("services")) {
			// don't allow infinite labor
			if (theNumSites > MAX_SITES_PER_LABOR * labor) {
				// incompatible combination -- reduce sites and retry
				return calculateLabor(secName, output, theNumSites * 0.7f, theKapital, theTechFactor);
			}

			if (labor > MAX_LABOR_PER_SITE * theNumSites) {
				labor = MAX_LABOR_PER_SITE * theNumSites;
			}
		}
		return labor;
	}

	/**
	 * Returns a candidate techFactor without storing it. Zero or negative investment leaves it
	 * unchanged; below the ideal it rises by marginal*(ideal-T)/(2*kapital+0.01), clamped at the
	 * ideal, e.g. T=1, ideal=2, kapital=10, marginal=5 gives about 1.25; otherwise it moves 5% of
	 * the gap downward.
	 */
	private float calculateForTestNewValueOfTechFactorA(float kapital, float marginalKapital) {
		// kludge to test the effectiveness of investing in kapital for productivity increases
		float newT;
		if (marginalKapital <= 0.0f) {
			return techFactor;
		}
		else if (getIdealTechFactor() > techFactor) {
			// move up towards the ideal tech factor, never past it
			newT = techFactor + marginalKapital * (getIdealTechFactor()- techFactor) / (2*kapital+.01f);
			if (getIdealTechFactor() < newT) {
				newT = getIdealTechFactor();
			}
			return newT;
		}
		else {
			// move down towards the ideal tech factor
			return techFactor - 0.05f*(techFactor - getIdealTechFactor());
		}
	}

	/**
	 * Research points are added from the current labor before techFactor is replaced, and the
	 * stored value is returned.
	 */
	private float updateTechFactorA(float oldKapital, float deltaKapital) {

		// TODO this method should take into account the idea that it gets harder to
		//  raise tech if tech areas are further into tech landscape already
				addRPsToTechActivity();
				techFactor = calculateForTestNewValueOfTechFactorA(oldKapital,  deltaKapital);
				return techFactor;
	}
	/** calculates both production and marginal productivities
	 *
	 * @return the amount produced
	 */
	public float calculateProductionAndMarginalProductivity() {

		float marginalLaborProd = 0.0f;

		// This multiplier scales only this per-turn output, not the static calculateProduction.
		float productionMultiplier = econ.getPrivateSector().getProductionMultiplier();

		float kapital = getKapital();

		float alpha= SectorInfo.getLaborExponent (sectorName, techFactor);
		float beta = SectorInfo.getSitesExponent (sectorName, techFactor);
		float gamma =  SectorInfo.getKapitalExponent (sectorName, techFactor);

		float sites = getResource();
		float labor = this.labor;
		if (!sectorName.equalsIgnoreCase("services")) {
			// don't allow infinite labor production
			if (sites > MAX_SITES_PER_LABOR * this.labor) {
				sites = MAX_SITES_PER_LABOR * this.labor;
			}

			if (labor > MAX_LABOR_PER_SITE * sites) {
				labor = MAX_LABOR_PER_SITE * sites;
			}
		}

		float thisOutput = techFactor * productionMultiplier * SectorInfo.getAmountProducedX(sectorName) *
			(float)Math.pow(labor, alpha) * (float)Math.pow(sites, beta)
			* (float)Math.pow(getKapital(), gamma);

		// The marginal labor product is computed only when labor was not capped and some is at
		// work; otherwise it stays 0. It is the output gain from one more worker, e.g. labor 4 and
		// alpha 0.5 give about 11.8% of output.
		if (labor == this.labor && labor > 0) {
			// this is a simplification, assuming int numLabor
			marginalLaborProd = thisOutput * ((float)Math.pow((labor + 1) / labor, alpha) - 1);
		}
		// Uses the uncapped site count; with no sites no labor works them, and it is 0.
		float marginalResourceProd = (getResource() > 0) ?
			thisOutput * ((float)Math.pow((getResource() + 1) / getResource(), beta) - 1) : 0.0f;
		// compute this way in case techFactor and techFactorA aren't synchronized; the output
		// without its kapital factor times that factor's gain, so with no kapital yet it is the
		// output of the first unit
		float marginalKapitalProd = techFactor * productionMultiplier * SectorInfo.getAmountProducedX(sectorName) *
			(float)Math.pow(labor, alpha) * (float)Math.pow(sites, beta) * ((float) Math.pow(
				(kapital+1) * calculateForTestNewValueOfTechFactorA(kapital, 1.0f)/techFactor, gamma)
				- (float)Math.pow(kapital, gamma));


		sectorStats.setProducedAmount(thisOutput);
		// Divides by the capped labor, so this is output per worker actually used; with no
		// labor at work there is no output per worker, and it is 0.
		sectorStats.setAverageProductivityOfLabor((labor > 0) ? thisOutput/labor : 0.0f);
		// With a zero or negative sites exponent the stored average is not updated and keeps its
		// previous value; with no sites or no kapital there is no output per unit, and it is 0.
		if (beta > 0) {
			sectorStats.setAverageProductivityOfResourcesOrSites((getResource() > 0) ? thisOutput/getResource() : 0.0f);
		}
		sectorStats.setAverageProductivityOfKapital((kapital > 0) ? thisOutput/kapital : 0.0f);
		sectorStats.setMarginalProductivityOfLabor(marginalLaborProd);
		sectorStats.setMarginalProductivityOfResourcesOrSites(marginalResourceProd);
		sectorStats.setMarginalProductivityOfKapital(marginalKapitalProd);

		// Each call adds output to the square's stock under the sector's output commodity, so
		// calling twice in a turn counts it twice.
		econ.addToAmountAvailableOfCommodity(SectorInfo.getSectorOutputName(sectorName), thisOutput);
		// record
		registerUseOfResourcesOrSites(getResource());

		return thisOutput;
	}
	/**
	 * returns the value of this sector's kapital infrastructure in the square.
	 */
	public float getKapital() {

		// The infrastructure key is the sector name plus " kapital", the same string getInfraName
		// builds.
		return econ.getInfrastructureHere(sectorName + " kapital").getValue();
	}
	public String getInfraName() {

		return sectorName + " kapital";
	}

	/**
	 * invest in kapital
	 */
	public void investInKapital(float howMuch) {
		this.econ.addToInfrastructure(getInfraName(), howMuch);
	}

	public float getPriceOfKapital() {
		return this.econ.getInfrastructureHere(getInfraName()).getFinalPrice();
	}


	public float getResource() {//should use getSites instead in sectors, right?
		return this.econ.getSquare().getSites(sectorName);
	}


	public float getLabor() {
		return labor;
	}

	/**
	 * No lower bound is enforced, so a negative argument removes workers; the argument, not the
	 * new total, is returned.
	 */
	public float addLabor(float newGuys) {
		labor += newGuys;
		return newGuys;
	}

	public float getAmountProduced() {//last turn's
		return sectorStats.getProducedAmount();
	}
	public float getAmountProducedLastTurn() {//last turn's
		return sectorStats.getProducedAmountLastTurn();
	}
	public float getTotalWages() {
		// Per-worker wage from the stats times the current labor.
		return this.sectorStats.getWages() * getLabor();
	}
	/**
	 * Hook receiving the uncapped site count each production call; the base version consumes
	 * nothing.
	 */
	void registerUseOfResourcesOrSites(float amount) {
		// do nothing in variable site sectors
		// consume sites as necessary in fixed site sectors
	}

	public String toString () {
		return sectorName + ":\r\n" +
			"Amount Produced = " + this.sectorStats.getProducedAmount() + "\r\n"
			+ " Labor = " + getLabor() + "\r\n"
			+ " Sites/Resource Input = " + getResource() + "\r\n"
			+ " Kapital = " + getKapital() + "\r\n"
			+ " tech Factor A = " + this.techFactor + "\r\n"
			+ " ideal Tech Factor T = " + getIdealTechFactor() + "\r\n"
			+ " Labor marginal prod = " + this.sectorStats.getMarginalProductivityOfLabor() + "\r\n"
			+ " Resources or Sites marginal prod = " + this.sectorStats.getMarginalProductivityOfResourcesOrSites() + "\r\n"
			+ " Kapital marginal prod = " + this.sectorStats.getMarginalProductivityOfKapital() + "\r\n"
			+ " Labor average prod = " + this.sectorStats.getAverageProductivityOfLabor() + "\r\n"
			+ " Resources or Sites average prod = " + this.sectorStats.getAverageProductivityOfResourcesOrSites() + "\r\n"
			+ " Kapital average prod = " + this.sectorStats.getAverageProductivityOfKapital() + "\r\n"
			+ " Wages (Avg. return on labor) = " + this.sectorStats.getWages() + "\r\n"
			+ " Avg Return on Res or Sites = " + this.sectorStats.getAvgReturnOnResourcesOrSites() + "\r\n"
			+ " Avg Return on Kapital = " + this.sectorStats.getAvgReturnOnKapital();

	}

	float getAverageProductivityOfLabor() {
		return this.sectorStats.getAverageProductivityOfLabor();
	}

	float getAverageProductivityOfResourcesOrSites () {
		return this.sectorStats.getAverageProductivityOfResourcesOrSites();
	}

	float getAverageProductivityOfKapital() {
		return this.sectorStats.getAverageProductivityOfKapital();
	}

	float getMarginalProductivityOfLabor() {
		return this.sectorStats.getMarginalProductivityOfLabor();
	}

	public float getMarginalProductivityOfResourcesOrSites() {
		return this.sectorStats.getMarginalProductivityOfResourcesOrSites();
	}

	public float getMarginalProductivityOfKapital() {
		return this.sectorStats.getMarginalProductivityOfKapital();
	}

	public float getTechFactorA() {
		return techFactor;
	}

	public String getSecName() {
		return sectorName;
	}

	public String getSectorOutputName() {
		return SectorInfo.getSectorOutputName(sectorName);
	}

	public SectorStats getSectorStats() {
		return sectorStats;
	}

	/**
	 * The base sector earns the full market price per unit.
	 */
	public float calculateIncomePerUnitProduced(float theMarketPrice) {
		return theMarketPrice;
	}

	public void purchaseNextTurnsInputs() {
		//do nothing in sectors with no inputs
	}



	/**
	 * Acts only when an Infrastructure sends a String beginning with the prefix; the remainder is
	 * parsed as the old value. A non-String argument throws ClassCastException and an unparseable
	 * remainder throws NumberFormatException. Example: old value 10.0 and new value 15 call
	 * updateTechFactorA(10, 5).
	 */
	public void update(Observable who, Object what) {
		String whatString = (String) what;
		// only building kapital changes productivity; the old value is appended to the message
		String typeOfInfrastructureChange = "Built kapital -- old value = " ;
		if (whatString.startsWith(typeOfInfrastructureChange) && who instanceof Infrastructure) {
			float newKapital = ((Infrastructure) who).getValue();
			float oldKapital = Float.valueOf(whatString.substring(typeOfInfrastructureChange.length())).floatValue();
			updateTechFactorA(oldKapital, newKapital - oldKapital);
		}



	}

	public static float getIdealTechFactor(String theSectorName, Civilization theCiv) {
		return SectorInfo.getSectorInfo(theSectorName).getIdealTechFactor(theCiv);
	}
	/**
	 * The ideal depends on the owning civilization and is looked up on every call.
	 */
	public float getIdealTechFactor() {
		return getIdealTechFactor(getSecName(), this.econ.getCivilization());
	}

	/**
	 * Adds labor * education multiplier * RP per labor to the sector's tech activity; sectors
	 * mapped to NO_ACTIVITY add nothing.
	 */
	private void addRPsToTechActivity() {
		Technologies techs = econ.getCivilization().getTechnologies();
		String activityName = SectorInfo.getTechActivityName(sectorName);
		if (!activityName.equalsIgnoreCase(SectorInfo.NO_ACTIVITY)) {
			float multiplier = this.econ.getTechEducationMultiplier();
			techs.addToResearch(activityName, labor * multiplier * EconTech.getRPPerLabor(), "Economic sector");
		}
	}



}
