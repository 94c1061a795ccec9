package game.economics.settlement;

import game.economics.market.CommoditiesInfo;
import game.economics.market.Marketplace;
import game.economics.orders.GovtEconOrdersInfo;
import game.economics.sector.EconomicSector;
import game.economics.sector.SectorInfo;
import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.output.Output;

import java.util.Iterator;

/**
 * This class plans how many laborers, and how much kapital, that a settlement
 * will assign to each sector in the settlement's square.
 * The initial plan will try to give your people enough food to survive.
 */
public class SettlementPlan {

    // List of all sectors for this settlement's plan
    // Sectors are assigned popCitizens and kapital
    private SectorList sectorList = new SectorList();
    // Square for the settlement;
    private Square square;
    // Population for the settlement being planned 
    protected float pop = 0;
    // Labor still to be allocated
    protected float labor = 0;
    // Kapital still to be allocated
    protected float kapital = 0;
    // Civilization making the plan
    protected Civilization civ;

    /**
     * Constructor for SettlementPlan
     * @param square The square for the settlement.  
     * Labor and capital for each sector in this square will be allocated.
     * @param laborForce The total number of laborers to allocate
     * @param availableKapital The total amount of kapital to allocate
     * @param civilization The civilization for the plan
     */
    public SettlementPlan (Square square, float laborForce, 
            float availableKapital, Civilization civilization) {
        this.square = square;
        this.labor = laborForce;
        // The whole labor force is taken as the population the plan must feed and is divided by in
        // the per pop ratios.
        this.pop = labor;
        this.kapital = availableKapital;
        this.civ = civilization;
        initializeSectors();
        calculatePlan();
    }

    /**
     * This method actually calculates the plan
     */
    private void calculatePlan() {
        // Order matters: the farm gets subsistence labor first, then every sector gets a seed
        // amount, then the rest is shared by marginal utility.
        addMinimumLaborToFarm();
        addStartingLaborAndKapital();
        distributeLaborAndKapitalToAllSectors();
    }

    /**
     * This method adds some labor and kapital to each sector.
     * (So, there won't be a "divide by zero" later in plan)
     */
    private void addStartingLaborAndKapital() {

        if (labor <= 0) return;
        // Each normal sector gets a fortieth of the remaining labor and special commodity sectors
        // a tenth of that, both at the average kapital per labor. Example: labor 400 gives 10 per
        // normal sector and 1 per special one.
        float averageLabor = labor / 40;
        float avgKapitalPerLabor = kapital / labor;
        Iterator iter = sectorList.getAllSectors();
        while (iter.hasNext()) {
            Sector sector = (Sector) iter.next();
            if (CommoditiesInfo.isSpecialCommodity(
                    SectorInfo.getSectorOutputName(sector.getName()))) {
                sector.addLabor(averageLabor/10);
                sector.addKapital(averageLabor * avgKapitalPerLabor /10);
                labor -= averageLabor/10;
                kapital -= averageLabor * avgKapitalPerLabor /10;
                continue;
            }
            sector.addLabor(averageLabor);
            sector.addKapital(averageLabor * avgKapitalPerLabor);
            labor -= averageLabor;
            kapital -= averageLabor * avgKapitalPerLabor;
        }
    }

    /**
     * This method makes sure farm gets enough labor and kapital to give
     * each pop a subsistance level of farm output.
     */
    private void addMinimumLaborToFarm() {
        if (labor <= 0) return;
        Sector farmSector = sectorList.getSector("farm");
        float resources = farmSector.getResources();
        float techFactor = farmSector.getTechFactorA();
        float kapitalPerLabor = kapital / labor;
        // Targets four units of farm output per pop as the subsistence level.
        float laborNeeded = EconomicSector.calculateLabor("farm",pop * 4,resources,
                kapitalPerLabor, techFactor);
        // if not enogh labor, give all labor
        if (laborNeeded > labor) {
            laborNeeded = labor;
        }
        labor -= laborNeeded;
        farmSector.addLabor(laborNeeded);
        kapital -= laborNeeded * kapitalPerLabor;
        farmSector.addKapital(laborNeeded * kapitalPerLabor);
        
    }

    /**
     * This method calculates a "happiness" level for the settlement based
     * on the ammount of basic commodities per pop.
     * @return the amount of happiness
     */
    public float calculateEconomicHappiness() {
        float output = 0;
        output += getBasicCommodity("farm");
        output += getBasicCommodity("production");
        output += getBasicCommodity("services");
        // Output per pop; zero population gives NaN or infinity.
        output = output/pop;
        return output;
    }

    /**
     * This method calculates a "utility" level for the settlement based
     * on how much of a commodity the characters want.
     * @return the amount of utility
     */
    private float calculateUtility() {
        float farmOut = 0;
        float prodOut = 0;
        float servOut = 0;
        float utility = 0;
        
        farmOut += getBasicCommodity("farm");
        prodOut += getBasicCommodity("production");
        servOut += getBasicCommodity("services");
        
        utility = (Marketplace.getUtility(farmOut/pop,prodOut/pop,servOut/pop));
        return utility;
    }


    /**
     * This method distributes labor and kapital
     * so each sector gets an equal marginal utility in its sector.
     */
    private void distributeLaborAndKapitalToAllSectors() {

        if (labor <= 0) return;
        float numberSteps = 5;
        // The remaining labor and kapital are shared out in five equal steps, with marginal
        // utility measured again before each step.
        float laborStep = labor/numberSteps;
        float kapitalStep = kapital/numberSteps;
        
        // calculate the labor and kapital in "parts".  (parts = steps)
        // each step is split among the sectors by how much their marginal
        // utility exceeds the lowest one
        for (int i = (int)numberSteps;i > 0; --i) {
            calculateMarginalUtility(laborStep,kapitalStep);

            int numberSectors = 0;
            // Starting at 0.001 rather than 0 keeps the divisors nonzero; it also means slightly
            // less than a whole step is handed out.
            float laborTotalUtility = 0.001f;
            float kapitalTotalUtility = 0.001f;
            // The utility of the sector with lowest utility
            float minLaborUtility = 10000; 
            float minKapitalUtility = 10000;

            // Find the sector with the lowest labor utility
            Iterator iter = sectorList.getAllSectors();
            while (iter.hasNext()) {
                Sector sector = (Sector) iter.next();
                ++numberSectors;
                laborTotalUtility += sector.getUtilityPerLabor();
                kapitalTotalUtility += sector.getUtilityPerKapital();
                if (sector.getUtilityPerLabor() < minLaborUtility) {
                    minLaborUtility = sector.getUtilityPerLabor();
                }
                if (sector.getUtilityPerKapital() < minKapitalUtility) {
                    minKapitalUtility = sector.getUtilityPerKapital();
                }
            }
            // Total excess of each sector's utility over the minimum; sectors get step shares in
            // proportion to their excess, and the lowest sector gets nothing in that step.
            float laborExcessUtility = laborTotalUtility - (numberSectors * minLaborUtility);
            float kapitalExcessUtility = kapitalTotalUtility - (numberSectors * minKapitalUtility);

            iter = sectorList.getAllSectors();
            while (iter.hasNext()) {
                Sector sector = (Sector) iter.next();
                sector.addLabor(laborStep * (sector.getUtilityPerLabor() - minLaborUtility)
                    /laborExcessUtility);
                sector.addKapital(kapitalStep * (sector.getUtilityPerKapital() - minKapitalUtility)
                    /kapitalExcessUtility);
            }

            // The full step is deducted even though slightly less was handed out.
            labor-= laborStep;
            kapital-= kapitalStep;
        }
    }
    
    /**
     * Calculate Marginal utility per unit for labor and capital for the sectors.
     */
    private void calculateMarginalUtility(float totalLabor, float totalKapital) {
        float start_util = calculateUtility();
        float new_util = 0;
        Iterator iter = sectorList.getAllSectors();
        while (iter.hasNext()) {
            Sector sector = (Sector) iter.next();
            // try a fifth of the step, measure the change in utility, then undo it
            sector.addLabor(totalLabor/5);
            new_util = calculateUtility();
            sector.addLabor(-totalLabor/5);
            // Utility gain per unit, measured against the utility from before any trial, since
            // each trial is undone.
            sector.setUtilityPerLabor((new_util - start_util)/(totalLabor/5));
            sector.addKapital(totalKapital/5);
            new_util = calculateUtility();
            sector.addKapital(-totalKapital/5);
            // with no kapital to share out, kapital adds no utility
            sector.setUtilityPerKapital((totalKapital > 0) ? (new_util - start_util)/(totalKapital/5) : 0);
        }
    }

    
    /**
     * Add the different sectors
     */
    public void initializeSectors() {
        // Add basic sectors

        sectorList.add(new Sector("production", this,0.0, 0.0, 0.0, getTechFactor("production")));
        sectorList.add(new Sector("farm", this,0.0, 0.0, 0.0, getTechFactor("farm")));
        sectorList.add(new Sector("services", this,0.0, 0.0, 0.0, getTechFactor("services")));

        // Add Sectors that are builtable
        Iterator iter = GovtEconOrdersInfo.getAllGovtEconOrdersInfo();
        while (iter.hasNext()) {
            GovtEconOrdersInfo orderInfo = (GovtEconOrdersInfo) iter.next();
            if (!orderInfo.isKapitalOrder()) {
                continue;
            }
            String sectorName =
                SectorInfo.getSectorNameFromInfraName(orderInfo.getOrderTypeName());
            float resources = square.getSites(sectorName);
            if (resources > 0) {
                // Only buildable sectors with sites in this square take part; the basic sectors are
                // always present.
                sectorList.add(new Sector(sectorName, this,0.0, resources, 0.0, getTechFactor(sectorName)));
            }
        }
    }
    
    private float getTechFactor(String sectorName) {
        // Without a civilization, uses 5.1, the same low tech default the sector info uses.
        float techfactor = 5.1f;
        if (civ != null) {
            techfactor = EconomicSector.getIdealTechFactor(sectorName, civ);
        }
        return techfactor;
    }
    
    /**
     * This method returns the amount of a basic commodity if it is already
     * basic, OR the amount of a basic if you converted a partial commodity
     * to basic (such as converting bricks to production)
     * @param sectorName Name of the sector with this commodity
     * @return Amount of the basic commodity, converted from special commodity
     * if necessary
     */
    float getBasicCommodity(String sectorName) {
        float amountCommodity = 0;
        // A missing sector counts as zero output rather than failing.
        if (sectorList.getSector(sectorName) == null) { 
            Output.log.println("Null sector \""+sectorName+"\" in get basic commodity "
                + "while making a settlement plan, defaulted to zero.  Square:" + square); 
            System.out.println("Null sector \""+sectorName+"\" in get basic commodity "
                    + "while making a settlement plan, defaulted to zero.  Square:" + square); 
             return 0; 
        }
        amountCommodity = sectorList.getSector(sectorName).calculateYield();
        // Factor in any special commodities that really is this basic commodity
        String basicCommodity = SectorInfo.getSectorOutputName(sectorName);
        Iterator iter = sectorList.getAllSectors();
        while (iter.hasNext()) {
            Sector sector = (Sector) iter.next();
            String otherCommodityName = SectorInfo.getSectorOutputName(sector.getName());
            if (CommoditiesInfo.isSpecialCommodity(otherCommodityName)) {
                String compareBasic = CommoditiesInfo.getBasicCommodityItBecomes(otherCommodityName);
                if (compareBasic.equalsIgnoreCase(basicCommodity)) {
                    // Special commodities that convert into this basic one are added on top; the
                    // running total is passed in, so the result can depend on sector order.
                    amountCommodity += CommoditiesInfo.howMuchBasicCommodityWillThisConvertTo(
                        otherCommodityName,sector.calculateYield(),amountCommodity);
                }
            }
        }
        return amountCommodity;
    }

    public SectorList getSectorList() {
        return sectorList;
    }

    public String getSectorInformation() {
        String out = "";

        Iterator iter = sectorList.getAllSectors();
        while (iter.hasNext()) {
            Sector sector = (Sector)iter.next();
            out += sector.toString() + "\r\n";
        }

        return out;
    }
}
