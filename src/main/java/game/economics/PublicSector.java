/*
 * Keeps one square's unspent taxes and spends them. calculateAndStoreTaxesAvailable gets the
 * production tax base from the economy and adds base times rate to taxesAvailable.
 * executeGovtEconOrders passes this object to each government order in the square's own list, its
 * superior's list and the civilization economy's list, summing their costs.
 * makeGovtPurchaseOfInfra deducts through addToTaxesAvailable, which charges any deficit to the
 * civilization treasury. buyServicesWithRemainingTaxesAvailable spends what is left on Services
 * and empties the pool.
 */
package game.economics;

import game.economics.infrastructure.GovtInfraPurchaseDetails;
import game.economics.orders.GovtEconOrder;
import game.interfaces.Coordinator;
import game.libraries.output.Output;

import java.util.Iterator;

public
class PublicSector
{
    private float taxesAvailable = 0.0f;
    private float totalProductionTaxIncome=0.0f;
    private float totalTradeTaxIncome=0.0f;
    private float totalInvestmentTaxIncome=0.0f;
    private float productionTaxBase=.001f;
    /**
     * Starts at 0.001, not zero, so the first growth figure after a collection divides the new
     * base by 0.001 instead of returning 0.
     */
    private float lastTurnProductionTaxBase=.001f;

    private SquareEconomy economy;
    
    public float getProductionTaxBase() { return productionTaxBase; }
    float getLastTurnProductionTaxBase() { return lastTurnProductionTaxBase; }

    
    PublicSector(SquareEconomy e) { this.economy = e; }
    public SquareEconomy getSquareEconomy() { return economy; }
    
    private void sendTaxesToGovt(float amount) 
        {
            economy.sendTaxesToGovt(amount);
    }
    
    /**
     * Adds gain, which is negative for spending, and returns the new pool. A negative result is
     * passed to the government's addToTreasury and the pool reset: a pool of 5 with gain -8 sends
     * -3 and returns 0.
     */
    float addToTaxesAvailable(float gain) 
        {
            taxesAvailable += gain;
            
            // a deficit is taken from the treasury
            if(taxesAvailable < 0.0f) {
                getSquareEconomy().getCivilization().getGovernment()
                    .addToTreasury(taxesAvailable);
                taxesAvailable = 0.0f;
            }
            
            if(taxesAvailable<0.0f) {
                Output.economics.println("**>>>taxesAvailable = " + taxesAvailable);
            }
        
            return taxesAvailable; 
    }
    
    public float getTotalSpendingAvailable() {
            float treas = getSquareEconomy().getCivilization().getGovernment().getTreasuryValue();
            return (taxesAvailable + treas);
    }
    
    public float getTotalEstimatedSpendingAvailable() {
            float treas = getSquareEconomy().getCivilization().getGovernment().getTreasuryValue();
            return (getEstimatedTaxIncomePerTurn() + treas);
    }

      
    public float getTotalTaxIncomePerTurn()
        {   return (totalProductionTaxIncome+totalTradeTaxIncome+totalInvestmentTaxIncome);   }       
    /**
     * Uses the current base with the current rate, so a rate change shows before the next
     * collection; base 200 at rate 0.1 gives 20.
     */
    public float getEstimatedTaxIncomePerTurn()
        {   return (productionTaxBase*getTaxRate()+totalTradeTaxIncome+totalInvestmentTaxIncome);   }
    
    /**
     * Returns the summed cost of the matching orders, running the square's own list, then the
     * superior's, then the civilization's. testOrReal goes to each handleOrder unchanged.
     */
    float executeGovtEconOrders(String testOrReal, String orderName) 
    {        
            if(Economy.ignoreOrders) { return 0.0f; }
            
            float costOfInfraAdded=0.0f;
      
            costOfInfraAdded += iterateThroughOrders(
                    economy.getGovtEconOrders().getAllGovtEconOrders(), testOrReal, orderName);
            
            costOfInfraAdded += executeProvGovtEconOrders(testOrReal, orderName); 
            costOfInfraAdded += executeCivGovtEconOrders(testOrReal, orderName);                
                        
                return costOfInfraAdded;
    }
    float executeGovtEconOrders(String testOrReal) {
        return executeGovtEconOrders(testOrReal, "ALL");
    }
    
    private float executeProvGovtEconOrders(String testOrReal, String orderName) {
            return iterateThroughOrders(getSquareEconomy().getSuperior()
                            .getGovtEconOrders().getAllGovtEconOrders(), testOrReal, orderName);
    }
       
    private float executeCivGovtEconOrders(String testOrReal, String orderName) {
        float 
        cost=0.0f;   
        Economy civEcon = economy.getCivEconomy();
        Iterator iter = civEcon.getGovtEconOrders().getAllGovtEconOrders();	
        String civName = civEcon.getCivilization().getName();
      
         // calculate spending for each activity
         cost += iterateThroughOrders(iter, testOrReal, orderName);
      
         return cost;
    }
      
    // iterate through list/set of govt orders; calc government spending
    private synchronized float iterateThroughOrders(Iterator iter, String testOrReal, String orderName)
    {
            // The method is synchronized, so two calls on the same sector cannot run their order
            // lists at the same time.
            float costOfInfraAdded=0.0f;   
            
            while(iter.hasNext()) {
                    
                   GovtEconOrder nextOrder = (GovtEconOrder)iter.next();  // e.g. govt orders to subsidize farming, roads, etc.
                   
                   // "ALL" matches every order; otherwise only orders whose name equals orderName
                   // run.
                   if(nextOrder.getOrderName().equals(orderName) || orderName.equals("ALL")) {
                     float orderCost = nextOrder.handleOrder(this, testOrReal);
                     costOfInfraAdded += orderCost;
                     // A cost below -1 or above 100000 is only logged; it is already in the sum.
                     if(orderCost<-1.0f || orderCost>100000.0f)  notifyGovernmentOrderInvalid(nextOrder, testOrReal, orderCost);
                   }
            }
            return costOfInfraAdded;
    }
    
    private void notifyGovernmentOrderInvalid(GovtEconOrder order, String testOrReal, float cost) 
    {  Output.economics.println("ERROR: PublicSector: invalid Govt " + testOrReal + " infra order recieved... cost = "
        + cost + "\r\n" +  order.toString()); }

    public void makeGovtPurchaseOfInfra(GovtInfraPurchaseDetails details)
    {	        
        float costToPurchase = details.getCostToPurchase();
        float actualCostToPurchase =  economy.getMarketplace().sellCommodityBundleByGovt
                                (details.getBundle_RememberQuantitiesAreNegative());
        // Tolerance is 5% plus 0.05 either way: an expected cost of 100 accepts 94.95 to 105.05
        // without a log line.
        if(actualCostToPurchase > costToPurchase*1.05+.05 ||
            actualCostToPurchase < costToPurchase*0.95-.05) {
            Output.economics.println("Govt infra purchase "
                +"costExpected = " + costToPurchase
                + " actualCost = " + actualCostToPurchase);
        }
     
        // Units are added even when the cost was off; the deduction after may draw on the
        // treasury.
        economy.addToInfrastructureXUnits(details.getInfraTypeName(), details.getUnitsToBePurchased());
        addToTaxesAvailable(-actualCostToPurchase);
    }

    /**
     * With a Services supply of 10, servicesAvailable is 9.98. A pool of 5 buys and sends 5. A
     * pool of 20 passes 9.97 to buyForGovt and sends 9.98. The pool is then zeroed in every case,
     * so taxes beyond the supply do not carry over.
     */
    void buyServicesWithRemainingTaxesAvailable()
    {
            // Keeps 0.02 of the Services supply unbought; a supply of 0.03 or less buys and sends
            // nothing.
            float servicesAvailable = economy.getAmountAvailableOfCommodity("Services") 
                                        - 0.02f;  
            if(taxesAvailable<0.0f) { sendTaxesToGovt(taxesAvailable); }
            else if(taxesAvailable <= servicesAvailable) {
                economy.buyForGovt("Services", taxesAvailable, taxesAvailable);
                sendTaxesToGovt(taxesAvailable);
            }
            else if (servicesAvailable > 0.01f) {  // demand > supply
                economy.buyForGovt("Services", servicesAvailable - 0.01f, (servicesAvailable-0.01f));
                sendTaxesToGovt(servicesAvailable); 
            }
        
            this.taxesAvailable = 0.0f; 
    }
    float calculateAndStoreTaxesAvailable() //... this value will be used in attempts to purchase goods (services instead of cash)
    {
        // tax collections ...
        lastTurnProductionTaxBase = productionTaxBase;
        // The previous base is saved just before this, so getGrowthRateInPercent compares the two
        // most recent collections.
        productionTaxBase = economy.calculateInitialTaxBase();
        
        if (Coordinator.getSelectedSquare() == economy.getSquare())     // debug code(squareInfo)
            Output.economics.println("Total tax base = " + productionTaxBase);
        float taxRate = getTaxRate();
      
        // Base 500 at rate 0.2 gives 100. It is added to what is left in the pool and recorded as
        // production tax income.
        float initialTaxesAvailable = productionTaxBase * taxRate;
        addToTaxesAvailable(initialTaxesAvailable);
        
        totalProductionTaxIncome = initialTaxesAvailable;
            
        return initialTaxesAvailable;
    }    

    float getTaxRate() {  return economy.getTaxRate(); }
    
    float getGrowthRateInPercent()
    { 
            // Example: base 110 after 100 gives 10.0. With no base last turn there is no growth to
            // measure, and it is 0.
            if (lastTurnProductionTaxBase == 0.0f) return 0.0f;
            return ((productionTaxBase/lastTurnProductionTaxBase)-1.0f)*100.0f;
    }
}
