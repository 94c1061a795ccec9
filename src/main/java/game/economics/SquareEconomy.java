/*
 * Runs the economy of one map square: it owns the economic sectors, the private and public
 * sectors, and a marketplace, and it reads and writes the infrastructure stored on the square.
 * Only populated squares get sectors at construction; publicSector, privateSector and the sector
 * list stay null until setupSquareEconomy runs, which is why several queries return 0 while
 * publicSector is null. economicsTurn drives a fixed chain of phases: production, taxation and
 * government purchases, trading, final pricing, and consumption and investment. It then moves army
 * supplies, road points and wall points to the civilization economy. The selected square runs the
 * same phases through performTests, which logs each step. The class also observes Infrastructure
 * and builds units on a "Build" notice.
 */
package game.economics;

import game.diplomacy.status.DiplomaticStatuses;
import game.diplomacy.status.DiplomaticStrength;
import game.economics.infrastructure.Infrastructure;
import game.economics.infrastructure.InfrastructureInfo;
import game.economics.infrastructure.InfrastructureList;
import game.economics.market.CommoditiesInfo;
import game.economics.market.Marketplace;
import game.economics.orders.GovtEconOrder;
import game.economics.orders.GovtEconOrdersInfo;
import game.economics.sector.EconomicSector;
import game.economics.sector.EconomicSectorList;
import game.economics.sector.SectorInfo;
import game.economics.settlement.SettlementPlan;
import game.government.CivilizationClass;
import game.government.Civilizations;
import game.government.FeudalCivilization;
import game.interfaces.AreaAdministration;
import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Cost;
import game.interfaces.Square;
import game.libraries.names.NamedObject;
import game.libraries.output.Output;
import game.people.EthnicGroup;
import game.people.Ethnicity;
import game.social.riots.EconomicActivityModifier;
import game.social.riots.MilitaryUnitCreation;
import game.social.riots.SocialModelEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The square comes from the administration held by Economy. Implementing Observer lets
 * Infrastructure objects trigger unit building through update.
 */
public class SquareEconomy extends Economy implements Observer
	{

	/**
	 * Created in setupSquareEconomy. Every sector lookup needs that method to have run first.
	 */
	private EconomicSectorList economicSectorList;

	/**
	 * Both sectors are built in setupSquareEconomy and hold a back reference to this economy.
	 */
	private PrivateSector privateSector;
	private PublicSector publicSector;

	/**
	 * Created for every square, even an unpopulated one, so market queries work before any sectors
	 * exist.
	 */
	private Marketplace market;

	/**
	 * Holds a temporary plan during setup and is cleared afterwards.
	 * getEconomicHappinessForSettling sets it again on an empty square and leaves it there, where
	 * getSettlementPlan can read it.
	 */
	private SettlementPlan settlementPlan;

	private Map resourceSites = new HashMap ();



	public SquareEconomy (final Square sq)
		{
		// This must come first, because getSquare() on the next line resolves the square through
		// the administration.
		setAdministration(sq.getAdministration());

		getSquare().setSites("services", 1.0f);

		// The market is built before setup, because setupSquareEconomy calls
		// market.updateCommoditiesMarkets().
		market = new Marketplace (this);

		if (sq.getPopulationData().isPopulated())
			{
			setupSquareEconomy();
			}
		}


	/**
	 * Public, so it can also run later than the constructor. Each call builds new sector objects
	 * and a new sector list. The order matters: markets are updated, the sectors are built,
	 * infrastructure is added, the sectors are initialized, and only then are the sectors wired to
	 * their kapital infrastructure.
	 */
	public void setupSquareEconomy ()
		{
		economicSectorList = new EconomicSectorList ();


		market.updateCommoditiesMarkets ();

		privateSector = new PrivateSector(this);
		publicSector = new PublicSector(this);

		// population in units of 100,000, with a small minimum for empty squares
		float initialPop = getSquare().getPopulation() / 100000.0f;

		// A zero population becomes 0.001, which is 100 people, so the plan sizes and the starting
		// infrastructure below are not zero.
		if (initialPop == 0.0f)
			{
			initialPop = 0.001f;
			}

		// The second and third arguments are population and capacity, the same slots
		// getEconomicHappinessForSettling fills. initialPop * 100 is the population in thousands,
		// the unit getPopulation() uses. For 250,000 people initialPop is 2.5, so the plan gets
		// 250 and a capacity of 275, which is 10% above.
		settlementPlan = new SettlementPlan(getSquare(), initialPop * 100f, initialPop * 110f, null);

		// While this step and the sector initialization run, the plan is reachable through
		// getSettlementPlan.
		getInfrastructureList().addAllInfrastructureAtStart(this, initialPop);

		economicSectorList.initializeEconomicSectors (this, initialPop);

		// This needs the infrastructure added above, since each sector looks up its own "<sector
		// name> kapital" entry.
		setSectorsAsListenersToKapitalInfrastructure();

		settlementPlan = null;
		}

	public void economicsTurn ()
		{

		Square squ= getSquare();

		final float pop = squ.getPopulation();

		// An empty square skips the whole turn, including the transfers to the civilization.
		if ( pop <= 0.0f ) return;

		// The selected square runs the turn through performTests. That path also applies social
		// events, which this normal branch does not.
		if (Coordinator.getSelectedSquare () == squ)
			{
			performTests();
			}
		else
			{
			// Government orders spend taxes before private trading, and final prices are set
			// before people consume and invest.
			calculateProductionInAllSectors();
			collectTaxesAndMakeGovtPurchases();
			runTradingPhase();
			setFinalPricesAndConvertSpecials();
			calculateConsumptionAndInvestment();
			}

		transferGlobalFundsToCiv();


		econTurnCompleted();

		}

	/**
	 * For each social event, this logs it, scales all infrastructure by the event's multiplier and
	 * creates any units it asks for. Multipliers compound: two events of 0.9 leave 0.81 of each
	 * infrastructure. Every event the iterator returns must be an EconomicActivityModifier.
	 */
	public void socialEventEffects ()
		{
		for (Iterator it = getSquare().getRiotData().getAllSocialEvents(); it.hasNext(); )
			{
			EconomicActivityModifier mod = (EconomicActivityModifier) it.next();

			Output.social.println(mod.toString());
			Output.economics.println(mod.toString());

			float amt = mod.getGeneralInfrastructureMultiplier();

			InfrastructureList ifList = getInfrastructureList();
			ifList.applyMultiplyerToAllInfra(amt);

			createUnitsFromEvent(mod);
			}
		}


	void calculateProductionInAllSectors ()
		{
		privateSector.calculateProductionInAllSectors();
		}


	float calculateInitialTaxBase()
		{
		return privateSector.calculateInitialTaxBase ();
		}

	/**
	 * Returns the taxes measured before spending. "real" carries out the government orders;
	 * performTests uses "test" only to estimate costs. Whatever taxes remain are spent on
	 * services.
	 */
	float collectTaxesAndMakeGovtPurchases ()
		{
		float taxesAvail = publicSector.calculateAndStoreTaxesAvailable();

		publicSector.executeGovtEconOrders("real");

		publicSector.buyServicesWithRemainingTaxesAvailable();

		return taxesAvail;
		}

	void runTradingPhase ()
		{
		market.executeAllMerchantContracts();
		}

	public void setFinalPricesAndConvertSpecials ()
		{

		market.setFinalPricesAndConvertSpecials();
		}

	void calculateConsumptionAndInvestment()
		{
		// Depreciation is applied before people consume and invest this turn.
		applyDepreciationToInfra();

		privateSector.peopleConsumeAndInvest(market);
		}

	private void transferGlobalFundsToCiv ()
		{
		transferArmySuppliesToCiv();
		transferRoadBuildingToCiv();
		transferFortificationBuildingToCiv();
		}

	/**
	 * Requires an "Army Supplies" entry here. The whole stock is zeroed locally and credited to
	 * the civilization.
	 */
	private void transferArmySuppliesToCiv ()
		{
		Infrastructure armSup = getInfrastructureHere ("Army Supplies");

		float units = armSup.getValue();

		addToInfrastructure("Army Supplies", -units);
		getCivEconomy().addToArmySupplies(units);
		}


	/**
	 * Road points move only when the infrastructure exists. They are credited as a plain float.
	 */
	private void transferRoadBuildingToCiv ()
		{
		float roadBP = 0.0f;

		Infrastructure roadBuild = getInfrastructureHere ("Road Building");

		if (roadBuild != null)
			{
			roadBP = roadBuild.getValue();
			addToInfrastructure("Road Building", -roadBP);
			getCivEconomy().addToRoadBuildingPoints(roadBP);
			}
		}

	/**
	 * Wall points are credited as a Cost: the normalized unit cost of "Wall Building" is scaled by
	 * the points, so 3 points credit three times that cost.
	 */
	private void transferFortificationBuildingToCiv ()
		{
		Infrastructure wallBuild = getInfrastructureHere ("Wall Building");

		if (wallBuild != null)
			{
			InfrastructureInfo info = InfrastructureInfo.getInfrastructureInfo ("Wall Building");

			Cost normalizedCost = info.getCost().getNormalizedCost();

			float wallsBP = wallBuild.getValue();

			normalizedCost.multiply(wallsBP);

			addToInfrastructure("Wall Building", -wallsBP);
			getCivEconomy().addToFortificationBuildingPoints(normalizedCost);
			}
		}

	/**
	 * Keys are matched case-sensitively, unlike getEconomicSectorInfo. An unknown key is logged
	 * and gives 0, and so does a tax base asked for before setup. "population" is in thousands.
	 */
	public float getEconomicInfo (String desc)
		{

		if (desc.equals ("estimated tax revenues"))
			{
			return getEstimatedTaxIncomePerTurn ();
			}

		else if (desc.equals ("production tax base"))
			{
			if (publicSector == null) return 0.0f;

			return publicSector.getProductionTaxBase();
			}

		else if (desc.equals ("production tax base last turn"))
			{
			if (publicSector == null) return 0.0f;

			return publicSector.getLastTurnProductionTaxBase();
			}

		else if (desc.equals ("population"))
			{
			return getPopulation();
			}

		else
			{
			Output.economics.println("ERROR SquareEconomy: descriptor \"" + desc + "\" does not exist in getEconomicInfo");
			}

		return 0.0f;
		}

	/**
	 * Keys are matched ignoring case. An unknown sector returns 0 without logging, and "sites"
	 * returns the sector's resource value.
	 */
	public float getEconomicSectorInfo (String sectorName, String desc)
		{
		if (getEconSector (sectorName) == null) { return 0.0f; }

		if (desc.equalsIgnoreCase("labor"))
			{
			return getLabor(sectorName);
			}
		else if (desc.equalsIgnoreCase("kapital"))
			{
			return getEconSector(sectorName).getKapital();
			}
		else if (desc.equalsIgnoreCase("amount produced"))
			{ 
			return getAmountProduced (sectorName);
			}
		else if (desc.equalsIgnoreCase("amount produced last turn"))
			{ 
			return getAmountProducedLastTurn (sectorName);
			}
		else if (desc.equalsIgnoreCase("total wages"))
			{
			return getEconSector(sectorName).getTotalWages();
			}
		else if (desc.equalsIgnoreCase("sites"))
			{
			return getEconSector(sectorName).getResource();
			}
		else
			{
			Output.economics.println("ERROR SquareEconomy: descriptor \"" + desc + "\" does not exist in getEconomicInfo");
			}

		return 0.0f;
		}

	public float getCommodityInfo (String commodityName, String desc)
		{
		// The final price is scaled by the population in thousands: a price of 2 with 50,000
		// people gives 100.
		if (desc.equalsIgnoreCase("price x pop"))
			{
			return getFinalPriceOfCommodity (commodityName) * getPopulation();
			}
		else
			{
			Output.economics.println("ERROR SquareEconomy: descriptor \"" + desc + "\" does not exist in getCommodityInfo");
			}

		return 0.0f; 
		}

	/**
	 * Logs unknown sector names. It does not fall back to output names the way getAmountProduced
	 * does.
	 */
	float getLabor (String econSectorName)
		{
		EconomicSector aSec = getEconSector(econSectorName);

		if (aSec == null)
			{
			Output.economics.println("ERROR Bad Sector Name: " + econSectorName);
			}

		return aSec.getLabor();
		}

	public float getPriceOf(final String sName)
		{
		return market.getPriceOf(sName);
		}

	public float getAmountAvailableOfCommodity (String nameOfBasicCommodity)
		{
		return market.getAmountAvailableOfCommodity(nameOfBasicCommodity);
		}

	public float getFinalPriceOfCommodity (String nameOfBasicCommodity)
		{
		return market.getFinalPriceOfCommodity(nameOfBasicCommodity);
		}

	public float addToAmountAvailableOfCommodity (String nameOfBasicCommodity, float x)
		{
		return market.addToAmountAvailableOfCommodity(nameOfBasicCommodity, x);
		}

	/**
	 * The market's result is narrowed to float.
	 */
	public float getCostToBuy ( final float amountToBuy, final String nameOfCommodity )
		{
		return (float) market.getCostToBuy(amountToBuy, nameOfCommodity);
		}

	public String getMarketSnapshotAsString()
		{
		return market.toString();
		}

	/**
	 * The production tax base per thousand people: a base of 500 with 250,000 people gives 2. It
	 * is 0 before setup.
	 */
	public float getEconomicHappinessHere()
		{
		return getEconomicInfo ("production tax base") / getPopulation();
		}

	/**
	 * On an empty square, this builds and keeps a SettlementPlan for settlers of size pop and
	 * capacity capOfSquare, both in thousands. performTests passes 1.0 for 1000 people. On a
	 * populated square the arguments are ignored and the current happiness is returned.
	 */
	public float getEconomicHappinessForSettling ( final Civilization theCiv, final float pop, final float capOfSquare)
		{
		{
		if ( getPopulation() == 0)
			{
			settlementPlan = new SettlementPlan(getSquare(), pop, capOfSquare, theCiv);

			return settlementPlan.calculateEconomicHappiness();
			}
		else return getEconomicHappinessHere() ;
		}

	}

	boolean buyForGovt (String commodityName, float amount, float bidPrice)
		{
		return market.buyForGovt(commodityName, amount, bidPrice);
		}

	void addAllPossibleOrdersHere ()
		{
		getGovtEconOrders().addAllPossibleOrders(this);
		}

	/**
	 * "test" gives an estimated cost, which performTests logs; "real" is used during the turn.
	 */
	public float executeGovtEconOrders (String testOrReal)
		{
		return publicSector.executeGovtEconOrders(testOrReal);
		}


	/**
	 * The same as above, but limited to the single order named orderName.
	 */
	public synchronized float executeGovtEconOrders (final String testOrReal, final String orderName)
		{
		return publicSector.executeGovtEconOrders(testOrReal, orderName);
		}


	public float getMaxUnitsInfraToBuyForGovtGivenROI(String infraName, float payoffRate)
		{
		// Uses the square's current tax rate.
		return getMaxUnitsInfraToBuyGivenROI(infraName, payoffRate, getTaxRate());
		}

	/**
	 * Asks the named infrastructure how many units can be bought while still earning payoffRate,
	 * given basic prices, its value per unit per turn and the tax rate. The infrastructure must
	 * exist here.
	 */
	public float getMaxUnitsInfraToBuyGivenROI(String infraName, float payoffRate, float taxRate)
		{
		Infrastructure infra = getInfrastructureHere(infraName);

		return infra.getMaxUnitsToBuyWhileAchievingPayoffRate (
				payoffRate, getMarketplace().getBasicPrices(), infra.getValuePerTurnPerUnitOfInfra(this), taxRate, this);
		}

	/**
	 * Taxes go straight into the civilization's treasury.
	 */
	void sendTaxesToGovt (final float amt)
		{
		getCivEconomy().addToTreasury(amt);
		}

	float addToTaxesAvailable (float value)
		{
		return publicSector.addToTaxesAvailable (value);
		}

	public float getEstimatedTaxIncomePerTurn ()
		{
		if (publicSector == null) return 0.0f;

		return publicSector.getEstimatedTaxIncomePerTurn();
		}

	float getValueOfAllCommoditiesAvailable()
		{
		return market.getValueOfAllCommoditiesAvailable();
		}

	final HashMap getEconomicSectors ()
		{
		return economicSectorList.getEconSectors();
		}

	public Iterator getAllEconSectors ()
		{
		return economicSectorList.getAllEconSectors();
		}


	/**
	 * Looks a sector up by the given name in the sector list. Returns null when no sector has that
	 * name.
	 */
	public EconomicSector getEconSector (final String commodityName)
		{
		return economicSectorList.getEconSector(commodityName);
		}


	/**
	 * Each sector buys its inputs for the next turn.
	 */
	void purchaseNextTurnsInputsForSectors ()
		{
		for (Iterator iter = getAllEconSectors(); iter.hasNext(); )
			{
			EconomicSector aSec = (EconomicSector) iter.next();

			aSec.purchaseNextTurnsInputs();
			}
		}


	/**
	 * Diagnostic only. For each sector it logs the payoff rate of that sector's infrastructure,
	 * computed from the marginal productivity of kapital and the tax rate. It also logs the
	 * largest purchase that still meets desiredPayoffRate.
	 */
	void outputPayoffRateForSectors (float desiredPayoffRate )
		{

		for ( Iterator iter = getAllEconSectors(); iter.hasNext(); )
			{
			EconomicSector aSec = (EconomicSector) iter.next();

			String sectorsOutputName = aSec.getSectorOutputName (); 
			float price = getPriceOf(sectorsOutputName);

			String strInfraName = aSec.getInfraName();

			Infrastructure aInfra = getInfrastructureHere(strInfraName);


			float marginalProductivityOfKapital = aSec.getMarginalProductivityOfKapital(); 

			float payoffRate = getPayoffRateForInfra(strInfraName, marginalProductivityOfKapital, getTaxRate());

			float maxUnits = getMaxUnitsInfraToBuyForGovtGivenROI(strInfraName, desiredPayoffRate);

			Output.economics.println("payoffRate for " + strInfraName + " invest. @10% taxes = " + payoffRate +"\r\n");
			Output.economics.println("Max units for " + desiredPayoffRate + " payoff = " + maxUnits +"\r\n");

			}
		}

	/**
	 * Accepts either a sector name or a commodity output name. If the direct lookup fails, the
	 * name is mapped to its sector name and looked up again.
	 */
	public float getAmountProduced(String sectorName)
		{
		EconomicSector aSec = getEconSector (sectorName);

		if (aSec == null)
			{
			aSec = getEconSector(SectorInfo.getSectorNameFromOutputName(sectorName));

			if (aSec == null)
				{
				Output.economics.println("ERROR Bad Sector Name: '" + sectorName+"'");
				}
			}

		return aSec.getAmountProduced();
		}

	/**
	 * Only exact sector names work here.
	 */
	float getAmountProducedLastTurn (String sectorName)
		{
		return getEconSector (sectorName).getAmountProducedLastTurn();
		}

	/**
	 * Sector X observes the infrastructure "X kapital", so changes to that infrastructure reach
	 * the sector.
	 */
	private void setSectorsAsListenersToKapitalInfrastructure()
		{
		for (Iterator iter = getAllEconSectors(); iter.hasNext(); )
			{
			EconomicSector aSec = (EconomicSector) iter.next();
			getInfrastructureHere(aSec.getSecName() + " kapital").addObserver(aSec);
			}
		}

	public Iterator getAllInfrastructure ()
		{
		return getInfrastructureList().getInfrastructure();
		}

	public Infrastructure getInfrastructureHere (String infraName)
		{
		return getInfrastructureList().getInfrastructure(infraName);
		}

	/**
	 * Infrastructure is stored with the square's infrastructure data; this class reaches it only
	 * through this call.
	 */
	public InfrastructureList getInfrastructureList ()
		{
		return getSquare().getInfrastructureData().getInfrastructureList();
		}

	void applyDepreciationToInfra ()
		{
		getInfrastructureList().applyDepreciationToInfra();
		}

	void addInfraToEconomy (final Infrastructure infraToAdd)
		{
		getInfrastructureList().addInfraToEconomy(infraToAdd);
		}

	/**
	 * Logs when the type is missing here, whereas addToInfrastructure below reports nothing.
	 */
	void addToInfrastructureXUnits (final String infraTypeName, final float units)
		{
		boolean added = getInfrastructureList().addToInfrastructureXUnits(infraTypeName, units);

		if (!added)
			{
			Output.economics.println(getSquare().toString() + " Units to add " + units);

			Output.economics.println("Error in addToInfrastructureXUnits: infraTypeName " + infraTypeName + " not found here!");
			}
		}

	public void addToInfrastructure (final String infraTypeName, final float units) 
		{
		getInfrastructureList().addToInfrastructure(infraTypeName, units);
		}

	public boolean infrastructureExistsHere (String infraTypeName)
		{
		return getInfrastructureList().infrastructureExistsHere(infraTypeName);
		}

	/**
	 * The value of the infrastructure goes to the treasury before removal, because it cannot be
	 * read afterwards. A missing type is a no-op.
	 */
	private void eliminateInfrastructure (final String infraTypeName) 
		{
		if (!infrastructureExistsHere(infraTypeName)) return;

		sendTaxesToGovt (getInfrastructureHere(infraTypeName).getValue());

		getInfrastructureList().removeInfrastructure(infraTypeName);
		}

	/**
	 * Gives a valid, non-generic order a zero-valued infrastructure named after it, unless one
	 * already exists. Generic orders never get their own entry.
	 */
	public void addInfraTypeForOrderIfNeeded(GovtEconOrder ord)
		{
		String orderName = ord.getOrderName();

		if (infrastructureExistsHere(orderName)) { return; }

		GovtEconOrdersInfo ordInfo = GovtEconOrdersInfo.getGovtEconOrdersInfo(orderName);

		if (ordInfo.isOrderValidHere(this) && !ordInfo.isGenericOrder())
			{
			addInfraToEconomy(Infrastructure.factory(orderName, 0.00D, this));
			}
		}

	String getInfrastructureAsString()
		{
		StringBuffer strBuff = new StringBuffer("Infrastructure:\r\n");

		for (Iterator iter = getAllInfrastructure(); iter.hasNext(); )
			{
			Infrastructure aInfra = (Infrastructure) iter.next();

			strBuff.append(aInfra.toString() + "\r\n");
			}

		return strBuff.toString();
		}

	/**
	 * The named infrastructure must exist here.
	 */
	float getPayoffRateForInfra(final String infraTypeName, float marginalProductivityOfKapital, float taxRate)
		{
		return getInfrastructureHere(infraTypeName).getPayoffRate(getMarketplace().getBasicPrices(), marginalProductivityOfKapital, taxRate);
		}

	public PublicSector getPublicSector()
		{
		return publicSector;
		}

	public PrivateSector getPrivateSector()
		{
		return privateSector;
		}

	public Marketplace getMarketplace()
		{
		return market;
		}

	public SettlementPlan getSettlementPlan()
		{
		return settlementPlan;
		}

	public Iterator getAllMerchantsWithContractsHere()
		{
		return market.getAllMerchantsWithContractsHere();
		}

	public int getNumberOfMerchantsWithContractsHere()
		{
		return market.getNumberOfMerchantsWithContractsHere();
		}

	public Iterator getAllMerchantsWithHomeHere()
		{
		return market.getAllMerchantsWithHomeHere();
		}

	/**
	 * The overloads chain together. An infrastructure becomes its name, the name gets the
	 * civilization owning this economy, the Buildable picks a square, and the three-argument form
	 * does the building.
	 */
	void buildUnit (Infrastructure building)
		{
		buildUnit (building.getName());
		}

	void buildUnit (final String unitTypeName)
		{
		Civilization theCiv = getCivEconomy().getCivilization();

		buildUnit (unitTypeName, theCiv);
		}

	/**
	 * A null square or a type with no Buildable does nothing. Recruits are taken from this
	 * square's superior administration, even when anySquare is elsewhere. The AI is told either
	 * way; when recruits are short, canBuild is false and the result is null.
	 */
	void buildUnit (final String unitTypeName, final Civilization theCiv, final Square anySquare)
		{
		if (anySquare == null) return;

		InfrastructureInfo infInfo = InfrastructureInfo.getInfrastructureInfo(unitTypeName);

		Buildable toBuild = infInfo.getBuildable();

		if (toBuild != null)
			{
			boolean canBuild = false;
			Object toBuildResult = null;

			float recruitCount = toBuild.getCost().getRecruits();

			AreaAdministration admin = getSquare().getAdministration().getSuperior();

			canBuild = admin.removeRecruits(recruitCount);

			if (canBuild)
				{
				toBuildResult = toBuild.createInstance(theCiv, anySquare);
				}

			theCiv.getAI().notifyBuilding(toBuild, toBuildResult, anySquare, canBuild);
			}
		}

	/**
	 * The Buildable chooses the square from the superior administration. If it returns null, the
	 * overload called below returns without building.
	 */
	void buildUnit (final String unitTypeName, final Civilization theCiv)
		{
		Square toBuildSquare = getSquare();

		AreaAdministration admin = toBuildSquare.getAdministration().getSuperior();

		InfrastructureInfo infInfo = InfrastructureInfo.getInfrastructureInfo(unitTypeName);

		Buildable toBuild = infInfo.getBuildable();

		if (toBuild != null)
			{
			Square chosenSquare = toBuild.buildSquare(admin);

			buildUnit (unitTypeName, theCiv, chosenSquare);
			}
		}

	/**
	 * Checks against this square's own administration, whereas buildUnit asks the superior one.
	 */
	public boolean isBuildable (final Buildable b)
		{
		Square sq = b.buildSquare(getAdministration());

		if (sq == null) return false;
		else return true;
		}

	/**
	 * With no ethnic group, units go to the governing civilization through the default square
	 * choice. With a group, the civilization is found by nationality. If none exists, a new one is
	 * created, initialized and put at war with the governing civilization; otherwise
	 * FeudalCivilization.getCivilization resolves it. If that gives the governing civilization
	 * itself, no units are built. Otherwise they are built on this square.
	 */
	private void createUnitsFromEvent(EconomicActivityModifier mod)
		{
		MilitaryUnitCreation mil = mod.getMilitaryUnitCreation();

		int num = mil.getNumberToMake();

		if (num < 1) return;

		// The event must also be a SocialModelEvent for this cast to succeed.
		final EthnicGroup eth = ((SocialModelEvent) mod).getEthnicGroup();

		if (eth == null)
			{
			for (int i = mil.getNumberToMake(); i > 0; --i)
				{
				buildUnit(mil.getUnitTypeName());
				}
			}
		else
			{
			String nationality = eth.getNationality();

			Civilization buildCiv = Coordinator.getCivilization(nationality);

			Civilization govtCiv = getCivEconomy().getCivilization();

			if (buildCiv == null)
				{

				buildCiv = new CivilizationClass(new NamedObject(nationality));

				Civilizations.initNewCiv((CivilizationClass) buildCiv);

				DiplomaticStatuses diplomacy = DiplomaticStatuses.getInstance();

				diplomacy.setStatus(buildCiv, govtCiv, DiplomaticStrength.WAR);
				}
			else
				{
				buildCiv = FeudalCivilization.getCivilization(buildCiv, govtCiv);
				}


			if (buildCiv == govtCiv)
				{
				Output.social.println("Riotters prevent unit creation.");
				}
			else
				{
				Output.social.println("Want to create " + mil.getNumberToMake() + " units for civ " + buildCiv + ": " + eth.getNationality());

				for (int i = num; i > 0; --i)
					{
					buildUnit(mil.getUnitTypeName(), buildCiv, getSquare());
					}
				}
			}
		}

	/**
	 * Population in thousands: 250,000 people gives 250. setupSquareEconomy divides by 100,000
	 * instead.
	 */
	public float getPopulation()
		{
		final float thousand = 1000.0f;
		return getSquare().getPopulation() / thousand;
		}

	/**
	 * arg must not be null, since equals is called on it. Only a "Build" notice from an
	 * Infrastructure has an effect.
	 */
	public void update(Observable o, Object arg)
		{
		if (arg.equals("Build"))
			{
			if (o instanceof Infrastructure)
				{
				buildUnit ((Infrastructure) o);
				}
			}
		}

	/**
	 * The base is 0.5, raised by education relative to 2 units per thousand people. With 250
	 * thousand people maxEdu is 500, and education 250 gives about 0.5 + 0.5 = 1.0. The floor
	 * keeps the divisor above zero on an empty square.
	 */
	public float getTechEducationMultiplier()
		{
		float result = 0.5f;

		if (getInfrastructureHere("Education") != null)
			{
			float maxEdu = 2.0f * getPopulation();

			final float floor = 0.01f;
			
			result = 0.5f + getInfrastructureHere("Education").getValue() / (maxEdu + floor);
			}

		return result;
		}

	/**
	 * Static, so it counts performTests calls across all squares. Only the first call prints the
	 * catalogues.
	 */
	private static int timesThru = 0;

	public void performTests()
		{
		performTests (this);
		}

	/**
	 * Synchronized on the class, so test runs on different squares never interleave their output.
	 * It runs the phases in the same order as economicsTurn, with logging between them.
	 */
	public static synchronized void performTests(SquareEconomy test)
		{
		Civilization theCiv = test.getCivEconomy().getCivilization();


		Output.economics.println("\r\n");
		Output.economics.println("-----------------------------------------------------------------------------");
		Output.economics.println("-----------------------------------------------------------------------------");
		Output.economics.println("\r\n");


		Output.economics.println("Turn " + Coordinator.getTurn());

		Square sq = test.getSquare();

		Output.economics.println("For " 
				+ sq.toString() 
				+ ", " 
				+ sq.getCityName()
				+ ", of the " 
				+ theCiv.getAdjective() + "s");

		Output.economics.println("Happiness here = " + test.getEconomicHappinessHere());

		float hap = test.getEconomicHappinessForSettling(theCiv, 1.0f, 1.0f);

		Output.economics.println("Happiness for settling here with 1000 = " + hap);

		SettlementPlan setPlan = new SettlementPlan(sq, 1.0f, 1.0f, theCiv);

		float happiness2 = setPlan.calculateEconomicHappiness();

		Output.economics.println("Happiness for settling here with 1000 using SettlementPlan = " + happiness2);

		Output.economics.println("\r\nPopulation = " + sq.getPopulation());

		if (timesThru == 0) 
			{

			Output.economics.println("\r\nGovt Profile info for debugging militia");

			for (Iterator iter = Civilizations.iterator();  iter.hasNext();)
				{
				Civilization defender = (Civilization) iter.next();

				// The ethnicity is looked up by name, and the line is skipped when it is absent.
				Ethnicity ethnicity = Ethnicity.get("Romans");

				if (ethnicity != null)
					{
					float ed = defender.getGovernment().getEthnicDiscrimination(ethnicity, true);

					Output.economics.println("\r\n\r\n** ED for " + "Romans" + " in " + defender + " civilization is: " + ed);
					}
				}

			Output.economics.println("\r\nNames of all commodities:");

			CommoditiesInfo.printNamesOfAllCommodities ();

			Output.economics.println("\r\nNames of all sectors:");

			SectorInfo.printAllSectorNames ();

			Output.economics.println("\r\nNames of all orders:\r\n" + GovtEconOrdersInfo.allOrdersToString ());

			Output.economics.println("\r\nNames of all InfrastructureInfo:\r\n\r\n" + InfrastructureInfo.allToString ());
			}

		timesThru += 1;

		test.socialEventEffects();

		Output.economics.println("\r\nPrevious turn's Growth Rate (%) = " + test.getPublicSector().getGrowthRateInPercent());

		Output.economics.println("\r\nExecuting calculateProductionInAllSectors (phase A)");
		test.calculateProductionInAllSectors();

		outputSectorInfo (test, "Initial sector Stats for Turn: ");

		outputInitialPrices(test);
		outputTaxationAndGovtPurchases(test);

		Output.economics.println("\r\nExecuting Trade Phase (phase D)");

		test.runTradingPhase();

		outputConsumptionAndInvestmentPhases(test);

		outputSectorInfo(test, "Final sector Stats:");

		// The desired payoff rate passed to the diagnostic below.
		float payoff = (float) 0.20;
		test.outputPayoffRateForSectors (payoff);

		Output.economics.println("\r\nEnd of turn");

		Output.economics.println("\r\nEstimated cost of Government purchases \r\n using MSEconomy.calculateCostOfGovernmentPurchases(): " 
				+ test.calculateTotalCostOfGovernmentPurchases());


		Output.economics.println("\r\nEstimated cost of ALL Government purchases " + 
				"\r\n using civ.executeGovtEconOrders(testOrReal, orderName): " 
				+ theCiv.getGovernment().getEconomy().executeGovtEconOrders("test"));

		Output.economics.println("\r\nEstimated cost of 'Phalanx' Government purchases " + 
				"\r\n using civ.executeGovtEconOrders(testOrReal, orderName): " 
				+ theCiv.getGovernment().getEconomy().executeGovtEconOrders("test", "Phalanx"));

		// This test run transfers funds and marks the turn completed itself.
		test.transferGlobalFundsToCiv();

		test.econTurnCompleted();

		// The civilization's economy must be a CivEconomy for this cast to succeed.
		CivEconomy civ = (CivEconomy) theCiv.getGovernment().getEconomy();

		Output.economics.println("\r\n+++++ Economy indicator tests: +++++\r\n");

		Output.economics.println("Estimated tax revenues: " + civ.getEconomicInfo("estimated tax revenues")); 
		Output.economics.println("Total tax base (only production now): " + civ.getEconomicInfo("production tax base")); 
		Output.economics.println("Last turn's tax base: " + civ.getEconomicInfo("production tax base last turn"));  
		Output.economics.println("Growth Rate (%, only production now): " + civ.getGrowthRateInPercent());
		Output.economics.println("Mfg. Goods Production: " + civ.getEconomicSectorInfo("production", "amount produced")); 
		Output.economics.println("Mfg. Goods Production Growth Rate (%): " + civ.getProductionGrowthRateInPercent("production"));
		Output.economics.println("Production Last Turn: " + civ.getEconomicSectorInfo("production", "amount produced last turn")); 
		Output.economics.println("Mfg. Goods Labor: " + civ.getEconomicSectorInfo("production", "labor"));
		Output.economics.println("Mfg. Goods Wages: " + civ.getAverageWages ("production"));

		Output.economics.println("\r\n+++++ End economy indicator tests: +++++\r\n");

		}

	private static void outputSectorInfo(SquareEconomy test, String desc)
		{
		Output.economics.println("\r\n******************************************************");

		Output.economics.println("\r\n" + desc);

		for (Iterator sA = test.getAllEconSectors(); sA.hasNext(); ) 
			{
			EconomicSector aSec = (EconomicSector) sA.next();

			Output.economics.println();

			Output.economics.println(aSec.toString()); 
			}

		Output.economics.println("\r\n******************************************************");
		}

	/**
	 * Logs the price of buying 1 versus 800 Food and 1 versus 5 Gold, which shows how the cost
	 * changes with quantity.
	 */
	private static void outputInitialPrices(SquareEconomy test)
		{
		Output.economics.println("\r\n Initial Prices:");

		float cost = test.getCostToBuy(1.0f, "Food");

		Output.economics.println(" Cost to buy one food = " + cost);

		cost = test.getCostToBuy(800.0f, "Food");

		Output.economics.println(" Cost to buy 800 food = " + cost);

		cost = test.getCostToBuy(1.0f, "Resources");

		Output.economics.println(" Cost to buy one res = " + cost);

		cost = test.getCostToBuy(1.0f, "Manufactured Goods");

		Output.economics.println(" Cost to buy one prod = " + cost);

		cost = test.getCostToBuy(1.0f, "Services");

		Output.economics.println(" Cost to buy one serv = " + cost);

		cost = test.getCostToBuy(1.0f, "Gold");

		Output.economics.println(" Cost to buy one gold = " + cost);

		cost = test.getCostToBuy(5.0f, "Gold");

		Output.economics.println(" Cost to buy 5 gold = " + cost);
		}

	/**
	 * Runs the taxation phase and logs the estimated purchase cost and the existing orders before
	 * it, and the infrastructure after it.
	 */
	private static void outputTaxationAndGovtPurchases(SquareEconomy test)
		{
		Output.economics.println("\r\nBefore Start of Taxation Phase");

		Output.economics.println("\r\nEstimated cost of Government purchases: " + test.calculateTotalCostOfGovernmentPurchases());

		Output.economics.println("\r\nExecuting collectTaxesAndMakeGovtPurchases() (phase C)");


		Output.economics.println("\r\nOrders Existing:\r\n" + test.getGovtEconOrders().toString());

		float taxesAvail = test.collectTaxesAndMakeGovtPurchases();

		Output.economics.println("\r\nTaxes available = " + taxesAvail);

		Output.economics.println(test.getInfrastructureAsString());
		}


	/**
	 * Logs the market and infrastructure before and after the final-pricing and consumption
	 * phases. It requires a "food for people" entry.
	 */
	private static void outputConsumptionAndInvestmentPhases(SquareEconomy test)
		{
		Output.economics.println("\r\nBefore Consumption / Investment...");

		Output.economics.println(test.getMarketSnapshotAsString());

		Output.economics.println(test.getInfrastructureAsString());


		Output.economics.println("\r\nExecuting setFinalPricesAndConvertSpecials (phase E)");

		test.setFinalPricesAndConvertSpecials();



		Output.economics.println("\r\nExecuting calculateConsumptionAndInvestment (phase F)");

		test.calculateConsumptionAndInvestment();

		float demandLeft = test.getPrivateSector().getValueOfAllCommoditiesPeopleHaveExFood();

		Output.economics.println ("\r\nPeople have non-Food commodities after taxes\r\n and trade of value: " + demandLeft);

		Output.economics.println("\r\nAfter Consumption...");
		Output.economics.println(test.getMarketSnapshotAsString());

		Output.economics.println(test.getInfrastructureAsString());

		Output.economics.println("Food set aside for people to eat (pop growth) : " + test.getInfrastructureHere("food for people").getValue());
		}

	private void testMerchantAIDeal ()
		{
		}

	public void economicTurnThisLevel ()
		{
		getSquare().economicsTurn();
		}

	public Square getSquare ()
		{
		return getAdministration().getSquare();
		}

	/**
	 * Clears the government orders queued here and removes the frames.
	 */
	public void changeOwner()
		{
		removeFrames();

		clearGovtEconOrders();

		}


	/**
	 * Draining read: it returns the stored food and zeroes it. With 40 stored, the first call
	 * returns 40 and a second call that turn returns 0. Requires a "food for people" entry.
	 */
	public float getFood()
		{
		Infrastructure foodInf= getInfrastructureHere("food for people");

		float res = foodInf.getValue();

		foodInf.setValue(0.0f);

		return res;
		}

	/**
	 * The kapital argument fills the capacity slot, for a settler group of 1.0 (1000 people).
	 */
	public float potentialHappiness(Civilization faction, float kapital)
		{
		return getEconomicHappinessForSettling (faction, 1.0F, kapital);
		}

	public void trimEconomy(float moveCapacity)
		{
		float left = getSquare().getPopulation();

		// Shrinks every infrastructure by the share of the people leaving. The migrants have
		// already left, so the population before the move is what is left plus them: with 40,000
		// left and moveCapacity 10,000 the multiplier is 40 / 50 = 0.8. It stays between 0 and 1.
		float multiplier = left/(left + moveCapacity);

		getInfrastructureList().applyMultiplyerToAllInfra(multiplier);
		}

	}
