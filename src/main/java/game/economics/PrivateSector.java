/*
 * The people of one square as producers and consumers, the counterpart of the PublicSector: the
 * sectors produce, their production at market prices is the tax base, and at the end of the turn
 * the people set their food aside to eat, invest a share of their other goods in the sectors'
 * kapital where it pays best, and use up the rest.
 */
package game.economics;

import game.economics.infrastructure.Infrastructure;
import game.economics.market.Marketplace;
import game.economics.orders.GovtEconOrdersInfo;
import game.economics.sector.EconomicSector;
import game.social.riots.EconomicActivityModifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PrivateSector {

	/** The share of their non-food goods the people invest. */
	private static final float SAVINGS_RATE = 0.1f;

	private SquareEconomy economy;

	PrivateSector(SquareEconomy economy) {
		this.economy = economy;
	}

	void calculateProductionInAllSectors() {
		for (Iterator iter = economy.getAllEconSectors(); iter.hasNext(); ) {
			((EconomicSector) iter.next()).calculateProductionAndMarginalProductivity();
		}
	}

	/**
	 * The value of this turn's production at the market's prices.
	 */
	float calculateInitialTaxBase() {
		float base = 0.0f;
		for (Iterator iter = economy.getAllEconSectors(); iter.hasNext(); ) {
			EconomicSector sector = (EconomicSector) iter.next();
			base += sector.getAmountProduced() * economy.getPriceOf(sector.getSectorOutputName());
		}
		return base;
	}

	/**
	 * The share of production the square's social events leave; several events multiply.
	 */
	public float getProductionMultiplier() {
		float multiplier = 1.0f;
		for (Iterator iter = economy.getSquare().getRiotData().getAllSocialEvents(); iter.hasNext(); ) {
			multiplier *= ((EconomicActivityModifier) iter.next()).getGeneralProductionMultiplier();
		}
		return multiplier;
	}

	float getValueOfAllCommoditiesPeopleHaveExFood() {
		Marketplace market = economy.getMarketplace();
		return market.getValueOfAllCommoditiesAvailable()
			- market.getAmountAvailableOfCommodity("Food") * market.getFinalPriceOfCommodity("Food");
	}

	/**
	 * The sectors buy next turn's inputs first. Civilian supplies the government handed the people
	 * (other than food) spare as much of their own goods for investing, and are used up.
	 */
	void peopleConsumeAndInvest(Marketplace market) {
		economy.purchaseNextTurnsInputsForSectors();
		float savings = SAVINGS_RATE * getValueOfAllCommoditiesPeopleHaveExFood();
		for (Iterator iter = economy.getAllInfrastructure(); iter.hasNext(); ) {
			Infrastructure infra = (Infrastructure) iter.next();
			GovtEconOrdersInfo info = GovtEconOrdersInfo.getGovtEconOrdersInfo(infra.getName());
			if (info != null && info.isCivilianSupplies() && !infra.getName().equals("food for people")) {
				savings += infra.getValue() * infra.getFinalPrice();
				infra.setValue(0.0f);
			}
		}
		invest(savings);
		economy.addToInfrastructure("food for people", market.getAmountAvailableOfCommodity("Food"));
		market.updateCommoditiesMarkets();
	}

	/**
	 * Shares the savings among the sectors whose kapital pays, by their payoff rates.
	 */
	private void invest(float savings) {
		Map payoffs = new HashMap();
		float total = 0.0f;
		for (Iterator iter = economy.getAllEconSectors(); iter.hasNext(); ) {
			EconomicSector sector = (EconomicSector) iter.next();
			float payoff = economy.getPayoffRateForInfra(sector.getInfraName(),
				sector.getMarginalProductivityOfKapital(), economy.getTaxRate());
			if (payoff > 0.0f) {
				payoffs.put(sector, new Float(payoff));
				total += payoff;
			}
		}
		for (Iterator iter = payoffs.entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iter.next();
			EconomicSector sector = (EconomicSector) entry.getKey();
			float share = savings * ((Float) entry.getValue()).floatValue() / total;
			sector.investInKapital(share / economy.getInfrastructureHere(sector.getInfraName()).getFinalPrice());
		}
	}
}
