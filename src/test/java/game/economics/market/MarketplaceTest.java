/*
 * Tests the markets of Roma, Capua and Carthago in the scenario rome, loaded once with seed 5 and
 * no player civilization. All three tests share the same static Marketplace objects, and each
 * begins by calling updateCommoditiesMarkets on the markets it uses before it adds stock. The
 * first test checks prices against need and buying for the government. The second checks the
 * end-of-trade conversion and final prices. The third checks merchant contracts that carry food
 * from Carthago to the two dearer markets.
 */
package game.economics.market;

import static org.junit.Assert.*;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The square markets of the scenario rome: prices against need, buying, the end of trade, and
 * Hanno's contracts from Carthago to Roma and Capua.
 */
public class MarketplaceTest
{
	private static Marketplace roma, capua, carthago;

	@BeforeClass
	public static void load() throws Exception
	{
		Main.read();
		Rand.setSeed(5);
		Main.start(null);
		roma = market("Roma");
		capua = market("Capua");
		carthago = market("Carthago");
	}

	private static Marketplace market(String name)
	{
		return Coordinator.getSquare(name).getSquareEconomy().getMarketplace();
	}

	/** What the square's people need of the commodity each turn. */
	private static float need(String name, String commodity)
	{
		Square square = Coordinator.getSquare(name);
		// The commodity's need is given per thousand people, so it is scaled by the population
		// over 1000. For example, a need of 2 with 5000 people gives 10.
		return CommoditiesInfo.getNeed(commodity) * square.getPopulation() / 1000f;
	}

	@Test
	public void pricesRiseAsStockFallsBelowNeedAndBuyingFollowsThem()
	{
		roma.updateCommoditiesMarkets();
		float need = need("Roma", "Food");
		assertTrue(need > 0);
		// The three asserted prices fit 2·need/(stock+need): 2 with no stock, 1 at stock equal to
		// need, and 0.5 at three times need.
		assertEquals(2f, roma.getPriceOf("Food"), 1e-5);
		roma.addToAmountAvailableOfCommodity("Food", need);
		assertEquals(1f, roma.getPriceOf("Food"), 1e-5);
		roma.addToAmountAvailableOfCommodity("Food", 2 * need);
		assertEquals(0.5f, roma.getPriceOf("Food"), 1e-5);
		assertEquals("services are the money", 1f, roma.getPriceOf("Services"), 0);
		// The test expects salt to be priced at twice the food price, 2 × 0.5 = 1. The next test
		// shows the same factor, where 3 salt becomes 6 food.
		assertEquals("salt is worth the food it becomes", 2f * 0.5f, roma.getPriceOf("Salt"), 1e-5);

		// the cost is the amount at the mean of the prices before and after
		float before = roma.getPriceOf("Food");
		// Stock drops to 2·need, so the price rises to 2/3. It is restored on the next line so the
		// buying checks start from 3·need.
		roma.addToAmountAvailableOfCommodity("Food", -need);
		float after = roma.getPriceOf("Food");
		roma.addToAmountAvailableOfCommodity("Food", need);
		float cost = (float) roma.getCostToBuy(need, "Food");
		assertEquals(need * (before + after) / 2, cost, 1e-3);

		// Bids at 90% of the cost are refused, and so is any amount over the stock, even with an
		// unlimited bid. The check that follows shows that a refused purchase leaves the stock at
		// 3·need.
		assertFalse("above the bid", roma.buyForGovt("Food", need, cost * 0.9f));
		assertFalse("more than the stock", roma.buyForGovt("Food", 4 * need, Float.MAX_VALUE));
		assertEquals(3 * need, roma.getAmountAvailableOfCommodity("Food"), 1e-3);
		assertTrue(roma.buyForGovt("Food", need, cost * 1.01f));
		assertEquals(2 * need, roma.getAmountAvailableOfCommodity("Food"), 1e-3);
	}

	@Test
	public void endOfTradeConvertsSpecialsAndFixesFinalPrices()
	{
		capua.updateCommoditiesMarkets();
		capua.addToAmountAvailableOfCommodity("Food", 10);
		capua.addToAmountAvailableOfCommodity("Salt", 3);
		capua.addToAmountAvailableOfCommodity("Gold", 1);
		// Food rises from 10 to 16, so each of the 3 salt adds 2 food. Gold with no manufactured
		// goods yields none, yet the gold is still used up.
		capua.setFinalPricesAndConvertSpecials();
		assertEquals(16f, capua.getAmountAvailableOfCommodity("Food"), 1e-5);
		assertEquals(0f, capua.getAmountAvailableOfCommodity("Salt"), 0);
		assertEquals("gold cannot make goods out of none", 0f,
			capua.getAmountAvailableOfCommodity("Manufactured Goods"), 0);
		assertEquals(0f, capua.getAmountAvailableOfCommodity("Gold"), 0);

		float price = capua.getPriceOf("Food");
		capua.addToAmountAvailableOfCommodity("Food", 100);
		// The final price stays at its value from setFinalPricesAndConvertSpecials, while
		// getPriceOf keeps following the stock.
		assertEquals(price, capua.getFinalPriceOfCommodity("Food"), 0);
		assertTrue(capua.getPriceOf("Food") < price);
	}

	@Test
	public void merchantCarriesFromTheCheaperToTheDearerMarket()
	{
		roma.updateCommoditiesMarkets();
		capua.updateCommoditiesMarkets();
		carthago.updateCommoditiesMarkets();
		carthago.addToAmountAvailableOfCommodity("Food", 100);
		float need = need("Carthago", "Food");
		// Roma and Capua have none: the base price doubled
		float expected = 10 * (2 - 2 * need / (100 + need)) + 10 * (2 - 2 * need / (90 + need));

		carthago.executeAllMerchantContracts();
		// Carthago keeps 80 food, so each contract moved 10. Each term of the expected profit is
		// 10 units times the sale price of 2 minus Carthago's price at a stock of 100, then at 90.
		roma.executeAllMerchantContracts();

		assertEquals(80f, carthago.getAmountAvailableOfCommodity("Food"), 1e-4);
		assertEquals(10f, roma.getAmountAvailableOfCommodity("Food"), 1e-4);
		assertEquals(10f, capua.getAmountAvailableOfCommodity("Food"), 1e-4);
		Civilization carthage = Coordinator.getCivilization("Carthage");
		assertEquals(2 * expected, carthage.getGovernment().getCivilizationEconomy().getTwiceMerchantProfits(), 1e-3);
	}
}
