/*
 * A government order to buy one kind of infrastructure in every square under the economy that
 * holds it: each square spends the order's level, a share of its tax income, on it each turn. A
 * kapital order buys no more than still pays its payoff rate.
 */
package game.economics.orders;

import game.economics.PublicSector;
import game.economics.SquareEconomy;
import game.economics.infrastructure.GovtInfraPurchaseDetails;
import game.economics.infrastructure.Infrastructure;
import game.economics.sector.SectorInfo;

public class GovtEconOrder {

	private String orderName;
	/** The smallest payoff rate a kapital purchase must still make. */
	private float payoffRate;
	/** The share of the square's tax income spent each turn. */
	private float level;

	public GovtEconOrder(String orderName, float payoffRate, float level) {
		this.orderName = orderName;
		this.payoffRate = payoffRate;
		this.level = level;
	}

	public String getOrderName() {
		return orderName;
	}

	public float getPayoffRate() {
		return payoffRate;
	}

	public float getLevel() {
		return level;
	}

	/**
	 * Buys the order's infrastructure in the public sector's square when testOrReal is "real",
	 * limited to what the market has and costed at its present stock; otherwise only estimates the
	 * cost from the estimated tax income and the final prices. A generic order buys the kapital of
	 * the square's special site.
	 * @return the expected cost
	 */
	public float handleOrder(PublicSector publicSector, String testOrReal) {
		SquareEconomy econ = publicSector.getSquareEconomy();
		GovtEconOrdersInfo info = GovtEconOrdersInfo.getGovtEconOrdersInfo(orderName);
		if (level <= 0.0f || !info.isOrderValidHere(econ)) return 0.0f;

		econ.addInfraTypeForOrderIfNeeded(this);
		String infraName = info.isGenericOrder()
			? SectorInfo.getInfraNameFromSectorName(econ.getSquare().getSpecialSiteName()) : orderName;
		Infrastructure infra = econ.getInfrastructureHere(infraName);
		boolean real = testOrReal.equals("real");

		float taxes = real ? publicSector.getTotalTaxIncomePerTurn() : publicSector.getEstimatedTaxIncomePerTurn();
		float units = level * taxes / infra.getFinalPrice();
		if (info.isKapitalOrder()) {
			units = Math.min(units, econ.getMaxUnitsInfraToBuyForGovtGivenROI(infraName, payoffRate));
		}
		if (real) units = Math.min(units, infra.getUnitsAvailable());

		GovtInfraPurchaseDetails details = new GovtInfraPurchaseDetails(infra, units,
			real ? infra.getCostToBuy(units) : units * infra.getFinalPrice());
		if (real) publicSector.makeGovtPurchaseOfInfra(details);
		return details.getCostToPurchase();
	}

	public String toString() {
		return orderName + ": level " + level + ", payoff rate " + payoffRate;
	}
}
