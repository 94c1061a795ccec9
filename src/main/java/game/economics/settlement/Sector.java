package game.economics.settlement;

import game.economics.sector.EconomicSector;

/**
 * One sector of a settlement plan: the labor and kapital the plan gives it, the sites it works, its
 * tech factor, and the marginal utilities the plan measures while sharing labor and kapital out.
 * Its yield is what an economic sector with the same inputs would produce.
 */
public class Sector {

    private String name;
    private float labor;
    private float resources;
    private float kapital;
    private float techFactorA;
    private float utilityPerLabor;
    private float utilityPerKapital;

    /**
     * @param name The sector name, as in SectorInfo
     * @param plan The plan the sector belongs to
     * @param labor The starting labor
     * @param resources The sites the sector works
     * @param kapital The starting kapital
     * @param techFactorA The tech factor of the production
     */
    public Sector(String name, SettlementPlan plan, double labor, double resources,
            double kapital, float techFactorA) {
        this.name = name;
        this.labor = (float) labor;
        this.resources = (float) resources;
        this.kapital = (float) kapital;
        this.techFactorA = techFactorA;
    }

    public String getName() {
        return name;
    }

    public float getLabor() {
        return labor;
    }

    public void addLabor(float amount) {
        labor += amount;
    }

    public float getKapital() {
        return kapital;
    }

    public void addKapital(float amount) {
        kapital += amount;
    }

    public float getResources() {
        return resources;
    }

    public float getTechFactorA() {
        return techFactorA;
    }

    /**
     * The output of the sector with its present labor, sites and kapital.
     */
    public float calculateYield() {
        return EconomicSector.calculateProduction(name, labor, resources, kapital, techFactorA);
    }

    public float getUtilityPerLabor() {
        return utilityPerLabor;
    }

    public void setUtilityPerLabor(float utility) {
        utilityPerLabor = utility;
    }

    public float getUtilityPerKapital() {
        return utilityPerKapital;
    }

    public void setUtilityPerKapital(float utility) {
        utilityPerKapital = utility;
    }

    public String toString() {
        return name + ": labor = " + labor + ", kapital = " + kapital + ", sites = " + resources
            + ", yield = " + calculateYield();
    }
}
