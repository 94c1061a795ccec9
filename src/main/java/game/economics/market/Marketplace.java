/*
 * The market of one square: the stock of each commodity and its price. A price rises as the stock
 * falls below what the square's people need: at the needed stock it is the base price, with no
 * stock twice that, and it falls towards zero as the stock grows. Services are the unit of money
 * and always cost 1; a special commodity costs what the basic commodity it becomes is worth. The
 * final prices are fixed after trade, when the specials are converted, and price infrastructure
 * until the next trading phase ends.
 */
package game.economics.market;

import game.economics.SquareEconomy;
import game.economics.merchant.Merchant;
import game.interfaces.Square;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Marketplace {

	private SquareEconomy economy;
	private HashMap stocks = new HashMap(); // commodity name -> Float
	private HashMap finalPrices = new HashMap(); // commodity name -> Float

	public Marketplace(SquareEconomy economy) {
		this.economy = economy;
	}

	/**
	 * Opens an empty stock of every commodity; the final prices are kept.
	 */
	public void updateCommoditiesMarkets() {
		for (Iterator iter = CommoditiesInfo.getNamesOfAllCommodities(); iter.hasNext(); ) {
			stocks.put(iter.next(), new Float(0.0f));
		}
	}

	public float getAmountAvailableOfCommodity(String name) {
		Float amount = (Float) stocks.get(name);
		return (amount == null) ? 0.0f : amount.floatValue();
	}

	public float addToAmountAvailableOfCommodity(String name, float x) {
		float amount = getAmountAvailableOfCommodity(name) + x;
		stocks.put(name, new Float(amount));
		return amount;
	}

	public float getPriceOf(String name) {
		return priceAt(name, getAmountAvailableOfCommodity(name));
	}

	/**
	 * Example: Food with base price 1 in a square of 10 thousand people needs 40; a stock of 40
	 * costs 1, a stock of 120 costs 0.5 and an empty stock 2.
	 */
	private float priceAt(String name, float stock) {
		if (CommoditiesInfo.isSpecialCommodity(name)) {
			return CommoditiesInfo.getRate(name) * getPriceOf(CommoditiesInfo.getBasicCommodityItBecomes(name));
		}
		float need = CommoditiesInfo.getNeed(name) * economy.getPopulation();
		float base = CommoditiesInfo.getBasePrice(name);
		if (need <= 0.0f) return base;
		return 2.0f * base * need / (stock + need);
	}

	/**
	 * The amount times the mean of the price before and after buying it.
	 */
	public double getCostToBuy(float amount, String name) {
		float stock = getAmountAvailableOfCommodity(name);
		return amount * (priceAt(name, stock) + priceAt(name, Math.max(stock - amount, 0.0f))) / 2.0;
	}

	/**
	 * Until the first final prices are fixed, the current price.
	 */
	public float getFinalPriceOfCommodity(String name) {
		Float price = (Float) finalPrices.get(name);
		return (price == null) ? getPriceOf(name) : price.floatValue();
	}

	public BasicPrices getBasicPrices() {
		return new BasicPrices(getFinalPriceOfCommodity("Food"), getFinalPriceOfCommodity("Manufactured Goods"),
			getFinalPriceOfCommodity("Services"));
	}

	/**
	 * Fails, buying nothing, when the stock is short or the cost is above the bid.
	 */
	public boolean buyForGovt(String name, float amount, float bidPrice) {
		if (amount > getAmountAvailableOfCommodity(name) || getCostToBuy(amount, name) > bidPrice) return false;
		addToAmountAvailableOfCommodity(name, -amount);
		return true;
	}

	/**
	 * The bundle maps commodity names to Float quantities, negative for what the government buys.
	 * @return what the government pays
	 */
	public float sellCommodityBundleByGovt(Object bundle) {
		float cost = 0.0f;
		for (Iterator iter = ((Map) bundle).entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iter.next();
			String name = (String) entry.getKey();
			float quantity = ((Float) entry.getValue()).floatValue();
			cost += getCostToBuy(-quantity, name);
			addToAmountAvailableOfCommodity(name, quantity);
		}
		return cost;
	}

	public float getValueOfAllCommoditiesAvailable() {
		float value = 0.0f;
		for (Iterator iter = stocks.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			value += getAmountAvailableOfCommodity(name) * getFinalPriceOfCommodity(name);
		}
		return value;
	}

	/**
	 * Each special commodity becomes its basic one, then every price is fixed as final.
	 */
	public void setFinalPricesAndConvertSpecials() {
		for (Iterator iter = stocks.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			float amount = getAmountAvailableOfCommodity(name);
			if (CommoditiesInfo.isSpecialCommodity(name) && amount > 0.0f) {
				String basic = CommoditiesInfo.getBasicCommodityItBecomes(name);
				addToAmountAvailableOfCommodity(basic, CommoditiesInfo.howMuchBasicCommodityWillThisConvertTo(
					name, amount, getAmountAvailableOfCommodity(basic)));
				stocks.put(name, new Float(0.0f));
			}
		}
		for (Iterator iter = stocks.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			finalPrices.put(name, new Float(getPriceOf(name)));
		}
	}

	/**
	 * Each merchant living here works its contracts: with each square, it carries the commodity
	 * that gains most between the two markets, from the cheaper to the dearer, up to its capacity
	 * and the stock there. The gain is this civilization's merchant profit.
	 */
	public void executeAllMerchantContracts() {
		for (Iterator iter = getAllMerchantsWithHomeHere(); iter.hasNext(); ) {
			Merchant merchant = (Merchant) iter.next();
			for (Iterator squares = merchant.getContracts(); squares.hasNext(); ) {
				trade(merchant, ((Square) squares.next()).getSquareEconomy().getMarketplace());
			}
		}
	}

	private void trade(Merchant merchant, Marketplace there) {
		String best = null;
		Marketplace from = null;
		float bestAmount = 0.0f, bestProfit = 0.0f;
		for (Iterator names = stocks.keySet().iterator(); names.hasNext(); ) {
			String name = (String) names.next();
			Marketplace cheaper = (getPriceOf(name) < there.getPriceOf(name)) ? this : there;
			float amount = Math.min(merchant.getCapacity(), cheaper.getAmountAvailableOfCommodity(name));
			float profit = amount * Math.abs(getPriceOf(name) - there.getPriceOf(name));
			if (profit > bestProfit) {
				best = name;
				from = cheaper;
				bestAmount = amount;
				bestProfit = profit;
			}
		}
		if (best == null) return;
		Marketplace to = (from == this) ? there : this;
		from.addToAmountAvailableOfCommodity(best, -bestAmount);
		to.addToAmountAvailableOfCommodity(best, bestAmount);
		economy.getCivEconomy().addToMerchantProfits(bestProfit, merchant + " carried " + bestAmount + " " + best
			+ " from " + from.economy.getSquare().getName() + " to " + to.economy.getSquare().getName());
	}

	public Iterator getAllMerchantsWithContractsHere() {
		List here = new ArrayList();
		for (Iterator iter = Merchant.iterator(); iter.hasNext(); ) {
			Merchant merchant = (Merchant) iter.next();
			if (merchant.hasContractWith(economy.getSquare())) here.add(merchant);
		}
		return here.iterator();
	}

	public int getNumberOfMerchantsWithContractsHere() {
		int count = 0;
		for (Iterator iter = getAllMerchantsWithContractsHere(); iter.hasNext(); iter.next()) {
			count++;
		}
		return count;
	}

	public Iterator getAllMerchantsWithHomeHere() {
		List here = new ArrayList();
		for (Iterator iter = Merchant.iterator(); iter.hasNext(); ) {
			Merchant merchant = (Merchant) iter.next();
			if (merchant.getHome() == economy.getSquare()) here.add(merchant);
		}
		return here.iterator();
	}

	/**
	 * Utility of the goods each person has: every good is worth less the more there is of it, and
	 * food counts double.
	 */
	public static float getUtility(float food, float goods, float services) {
		return (float) (2.0 * Math.log(1.0 + food) + Math.log(1.0 + goods) + Math.log(1.0 + services));
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer("Market:\r\n");
		for (Iterator iter = stocks.keySet().iterator(); iter.hasNext(); ) {
			String name = (String) iter.next();
			buffer.append(" " + name + ": " + getAmountAvailableOfCommodity(name) + " at " + getPriceOf(name) + "\r\n");
		}
		return buffer.toString();
	}
}
