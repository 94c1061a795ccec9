/*
 * An amount of one kind of infrastructure in a square, in units. Its observers are the square's
 * economy, told "Build" each time a buildable's infrastructure reaches a whole unit (which is then
 * used up), and the sector using a kapital, told "Built kapital -- old value = <old value>" when
 * that kapital is added to.
 */
package game.economics.infrastructure;

import game.economics.SquareEconomy;
import game.economics.market.BasicPrices;
import game.economics.sector.EconomicSector;
import game.economics.sector.SectorInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Observable;

public class Infrastructure extends Observable {

	/** Share of every infrastructure lost each turn, but for what is paid towards a buildable. */
	public static final float DEPRECIATION = 0.05f;

	private String name;
	private float value;
	private SquareEconomy economy;

	private Infrastructure(String name, float value, SquareEconomy economy) {
		this.name = name;
		this.value = value;
		this.economy = economy;
	}

	/**
	 * A new infrastructure observed by the economy that owns it.
	 */
	public static Infrastructure factory(String name, double value, SquareEconomy economy) {
		Infrastructure infra = new Infrastructure(name, (float) value, economy);
		infra.addObserver(economy);
		return infra;
	}

	public String getName() {
		return name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	InfrastructureInfo getInfo() {
		return InfrastructureInfo.forName(name);
	}

	void add(float units) {
		float oldValue = value;
		value += units;
		if (units > 0.0f && getInfo().isKapital()) {
			setChanged();
			notifyObservers("Built kapital -- old value = " + oldValue);
		}
		while (getInfo().getBuildable() != null && value >= 1.0f) {
			value -= 1.0f;
			setChanged();
			notifyObservers("Build");
		}
	}

	/**
	 * Price of one unit at the square's final prices.
	 */
	public float getFinalPrice() {
		return getInfo().getPrice(economy.getMarketplace().getBasicPrices());
	}

	/**
	 * What the commodities for the units cost in the square's market now.
	 */
	public float getCostToBuy(float units) {
		float cost = 0.0f;
		Map bundle = getInfo().getBundle(units);
		for (Iterator iter = bundle.keySet().iterator(); iter.hasNext(); ) {
			String commodity = (String) iter.next();
			cost += economy.getCostToBuy(-((Float) bundle.get(commodity)).floatValue(), commodity);
		}
		return cost;
	}

	/**
	 * How many units the commodities in the square's market can make.
	 */
	public float getUnitsAvailable() {
		float units = Float.MAX_VALUE;
		Map bundle = getInfo().getBundle(1.0f);
		for (Iterator iter = bundle.keySet().iterator(); iter.hasNext(); ) {
			String commodity = (String) iter.next();
			float perUnit = -((Float) bundle.get(commodity)).floatValue();
			if (perUnit > 0.0f) {
				units = Math.min(units, economy.getAmountAvailableOfCommodity(commodity) / perUnit);
			}
		}
		return units;
	}

	/**
	 * For a sector's kapital, what one more unit adds to the sector's output each turn, at the
	 * final price of the output; 0 for any other infrastructure.
	 */
	public float getValuePerTurnPerUnitOfInfra(SquareEconomy econ) {
		EconomicSector sector = econ.getEconSector(SectorInfo.getSectorNameFromInfraName(name));
		if (sector == null) return 0.0f;
		return sector.getMarginalProductivityOfKapital() * econ.getFinalPriceOfCommodity(sector.getSectorOutputName());
	}

	/**
	 * What one more unit returns each turn after tax, over its price, less its depreciation.
	 */
	public float getPayoffRate(BasicPrices prices, float marginalProductivityOfKapital, float taxRate) {
		String output = SectorInfo.getSectorOutputName(SectorInfo.getSectorNameFromInfraName(name));
		float valuePerTurn = marginalProductivityOfKapital * economy.getFinalPriceOfCommodity(output);
		return valuePerTurn * (1.0f - taxRate) / getInfo().getPrice(prices) - DEPRECIATION;
	}

	/**
	 * Output grows as kapital^gamma, so the value of the last unit falls as ((K + x) / K)^(gamma - 1);
	 * the result is the x at which the payoff rate falls to the one wanted, 0 if it is already
	 * lower. Example: gamma 0.5 and a payoff of twice the wanted one (depreciation counted) give
	 * x = 3 K.
	 */
	public float getMaxUnitsToBuyWhileAchievingPayoffRate(float payoffRate, BasicPrices prices,
			float valuePerTurnPerUnit, float taxRate, SquareEconomy econ) {
		float price = getInfo().getPrice(prices);
		float ratio = (payoffRate + DEPRECIATION) * price / (valuePerTurnPerUnit * (1.0f - taxRate));
		if (!(valuePerTurnPerUnit > 0.0f && ratio < 1.0f)) return 0.0f;
		EconomicSector sector = econ.getEconSector(SectorInfo.getSectorNameFromInfraName(name));
		float gamma = SectorInfo.getKapitalExponent(sector.getSecName(), sector.getTechFactorA());
		return value * ((float) Math.pow(ratio, 1.0f / (gamma - 1.0f)) - 1.0f);
	}

	public String toString() {
		return name + " = " + value;
	}
}
