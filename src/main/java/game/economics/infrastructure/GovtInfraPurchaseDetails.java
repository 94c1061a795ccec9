/*
 * A purchase of infrastructure a government order makes in one square: how many units of which
 * infrastructure, the commodities they take and what they are expected to cost.
 */
package game.economics.infrastructure;

import java.util.Map;

public class GovtInfraPurchaseDetails {

	private String infraTypeName;
	private float unitsToBePurchased;
	private Map bundle;
	private float costToPurchase;

	public GovtInfraPurchaseDetails(Infrastructure infra, float units, float cost) {
		infraTypeName = infra.getName();
		unitsToBePurchased = units;
		bundle = infra.getInfo().getBundle(units);
		costToPurchase = cost;
	}

	public String getInfraTypeName() {
		return infraTypeName;
	}

	public float getUnitsToBePurchased() {
		return unitsToBePurchased;
	}

	/**
	 * Commodity names to Float quantities; they are negative, as the government takes them from
	 * the market.
	 */
	public Map getBundle_RememberQuantitiesAreNegative() {
		return bundle;
	}

	public float getCostToPurchase() {
		return costToPurchase;
	}
}
