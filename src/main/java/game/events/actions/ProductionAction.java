/*
 * Holds a list of production levels read from XML and, when performed, turns each into a
 * government economic order on the economy of the civilization named by setCivilization. The
 * replace flag decides whether existing orders are cleared first.
 */
package game.events.actions;

import game.economics.Economy;
import game.economics.orders.GovtEconOrder;
import game.government.Civilizations;
import game.government.administration.ProductionLevel;
import game.interfaces.Civilization;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Adds government production orders to a civilization's economy.
 */

public class ProductionAction implements Action {

   private Civilization civ = null;
   private boolean replace = false;
   private LinkedList orders = new LinkedList();

   public ProductionAction() { }

   /**
    * Adds the production orders to the economy of the civilization set
    * by setCivilization.
    */
   public void perform(Civilization civ) { // param ignored
      // setCivilization must have been called before perform, since this.civ starts null.
      Economy econ = this.civ.getGovernment().getEconomy();
      if (replace) {
	 // Clearing happens before any new order is added, so with replace set only this action's
	 // orders remain.
	 econ.clearGovtEconOrders();
      }
      ProductionLevel order;
      Iterator iter = orders.iterator();
      // Orders go in the sequence they were added, because LinkedList keeps insertion order.
      while (iter.hasNext()) {
	 order = (ProductionLevel) iter.next();
	 econ.addGovtEconOrder(new GovtEconOrder(order.order, 0F, 
	    order.level));
      }
   }

   //----- XML methods -----//

   /**
    * Set to the civilization being acted upon.
    */
   public void setCivilization(String civ) {
      this.civ = Civilizations.get(civ);
   }

   /**
    * Set to true when replacing existing production orders.  If not
    * set, production orders are added to the existing plan.
    */
   public void setReplace(boolean replace) {
      this.replace = replace;
   }

   public void addProductionOrder(ProductionLevel level) {
      orders.add(level);
   }
}
