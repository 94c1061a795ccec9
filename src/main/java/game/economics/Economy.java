/*
 * The economy of one administration: a square, a province or a civilization. It holds the
 * administration, the government orders given at this level and the windows showing it. A turn
 * runs the economies of the subordinate administrations first, then this level's own work. The
 * figures of an area economy are the sums of its subordinates'; SquareEconomy works them out for
 * a square.
 */
package game.economics;

import game.economics.gui.EconInfoFrame;
import game.economics.gui.EconOrdersFrame;
import game.economics.gui.test.TestFrame;
import game.economics.orders.GovtEconOrder;
import game.economics.orders.GovtEconOrders;
import game.economics.sector.SectorInfo;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;

import java.util.Iterator;

import javax.swing.SwingUtilities;

public abstract class Economy {

	/** When set, government orders buy nothing and cost nothing. */
	public static boolean ignoreOrders = false;

	private Administration administration;
	private GovtEconOrders govtEconOrders = new GovtEconOrders();
	private EconOrdersFrame ordersFrame;
	private TestFrame testFrame;
	private EconInfoFrame infoFrame;

	public Administration getAdministration() {
		return administration;
	}

	public void setAdministration(Administration administration) {
		this.administration = administration;
	}

	public Civilization getCivilization() {
		return administration.getCivilization();
	}

	/**
	 * The economy of the superior administration, or null at the top.
	 */
	public Economy getSuperior() {
		AreaAdministration superior = administration.getSuperior();
		return (superior == null) ? null : superior.getEconomy();
	}

	public CivEconomy getCivEconomy() {
		return administration.getGovernment().getCivilizationEconomy();
	}

	/**
	 * The administration's name, or for an unnamed square its city's or its own.
	 */
	public String getOwnerName() {
		String name = administration.getName();
		return (name == null) ? administration.getSquare().getCityOrSquareName() : name;
	}

	public float getTaxRate() {
		return administration.getTaxRate();
	}

	public GovtEconOrders getGovtEconOrders() {
		return govtEconOrders;
	}

	public void addGovtEconOrder(GovtEconOrder order) {
		govtEconOrders.addGovtEconOrder(order);
	}

	public void clearGovtEconOrders() {
		govtEconOrders.clear();
	}

	public void economicTurn() {
		Iterator subordinates = administration.iterator();
		while (subordinates != null && subordinates.hasNext()) {
			((Administration) subordinates.next()).getEconomy().economicTurn();
		}
		economicTurnThisLevel();
	}

	public void economicTurnThisLevel() {
		econTurnCompleted();
	}

	/**
	 * Shows the turn's figures in the windows that are open.
	 */
	public void econTurnCompleted() {
		final EconOrdersFrame orders = ordersFrame;
		final EconInfoFrame info = infoFrame;
		final TestFrame test = testFrame;
		if (orders == null && info == null && test == null) return;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (orders != null) orders.updateAll();
				if (test != null) test.updateAll();
				if (info != null) info.updateAll();
			}
		});
	}

	public void setEconomyOrdersFrame(EconOrdersFrame frame) {
		ordersFrame = frame;
	}

	public void setEconomyTestFrame(TestFrame frame) {
		testFrame = frame;
	}

	public void setEconomyInfoFrame(EconInfoFrame frame) {
		infoFrame = frame;
	}

	public void removeFrames() {
		final EconOrdersFrame orders = ordersFrame;
		final EconInfoFrame info = infoFrame;
		ordersFrame = null;
		infoFrame = null;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (orders != null) orders.dispose();
				if (info != null) info.dispose();
			}
		});
	}

	public float executeGovtEconOrders(String testOrReal) {
		return executeGovtEconOrders(testOrReal, "ALL");
	}

	/**
	 * Runs the orders named (or "ALL") in every square below.
	 * @return their cost
	 */
	public float executeGovtEconOrders(String testOrReal, String orderName) {
		float cost = 0.0f;
		for (Iterator iter = administration.iterator(); iter.hasNext(); ) {
			cost += ((Administration) iter.next()).getEconomy().executeGovtEconOrders(testOrReal, orderName);
		}
		return cost;
	}

	public float calculateTotalCostOfGovernmentPurchases() {
		return executeGovtEconOrders("test");
	}

	public float getEconomicInfo(String desc) {
		float sum = 0.0f;
		for (Iterator iter = administration.iterator(); iter.hasNext(); ) {
			sum += ((Administration) iter.next()).getEconomy().getEconomicInfo(desc);
		}
		return sum;
	}

	public float getEconomicSectorInfo(String sectorName, String desc) {
		float sum = 0.0f;
		for (Iterator iter = administration.iterator(); iter.hasNext(); ) {
			sum += ((Administration) iter.next()).getEconomy().getEconomicSectorInfo(sectorName, desc);
		}
		return sum;
	}

	public float getCommodityInfo(String commodityName, String desc) {
		float sum = 0.0f;
		for (Iterator iter = administration.iterator(); iter.hasNext(); ) {
			sum += ((Administration) iter.next()).getEconomy().getCommodityInfo(commodityName, desc);
		}
		return sum;
	}

	public float getEstimatedTaxIncomePerTurn() {
		return getEconomicInfo("estimated tax revenues");
	}

	/**
	 * Growth of the production tax base since last turn: a base of 110 after 100 gives 10. With no
	 * base last turn there is no growth to measure, and it is 0.
	 */
	public float getGrowthRateInPercent() {
		float lastTurnBase = getEconomicInfo("production tax base last turn");
		if (lastTurnBase == 0.0f) return 0.0f;
		return (getEconomicInfo("production tax base") / lastTurnBase - 1.0f) * 100.0f;
	}

	public float getProductionGrowthRateInPercent(String sectorName) {
		float lastTurnAmount = getEconomicSectorInfo(sectorName, "amount produced last turn");
		if (lastTurnAmount == 0.0f) return 0.0f;
		return (getEconomicSectorInfo(sectorName, "amount produced")
			/ lastTurnAmount - 1.0f) * 100.0f;
	}

	/**
	 * With no labor in the sector no wages are paid, and it is 0.
	 */
	public float getAverageWages(String sectorName) {
		float labor = getEconomicSectorInfo(sectorName, "labor");
		if (labor == 0.0f) return 0.0f;
		return getEconomicSectorInfo(sectorName, "total wages") / labor;
	}

	/**
	 * The final price of the commodity, averaged over the squares by population.
	 */
	public float getAveragePrices(String commodityName) {
		return getCommodityInfo(commodityName, "price x pop") / getEconomicInfo("population");
	}

	public float getLabor() {
		return sumOverSectors("labor");
	}

	public float getTotalKapital() {
		return sumOverSectors("kapital");
	}

	private float sumOverSectors(String desc) {
		float sum = 0.0f;
		for (Iterator iter = SectorInfo.getAllSectorNames(); iter.hasNext(); ) {
			sum += getEconomicSectorInfo((String) iter.next(), desc);
		}
		return sum;
	}
}
