package game.economics;

import static org.junit.Assert.*;

import game.economics.infrastructure.Infrastructure;
import game.economics.orders.GovtEconOrder;
import game.economics.sector.EconomicSector;
import game.economics.sector.SectorStats;
import game.economics.settlement.Sector;
import game.economics.settlement.SettlementPlan;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The economics phase on the scenario rome: the Gauls are ordered to buy no army supplies, then
 * one economics turn runs, as the turn does after movement.
 */
public class EconomicsTurnTest
{
	private static Civilization rome, carthage, gauls;
	private static float romeGain, gaulsGain;

	@BeforeClass
	public static void oneEconomicsTurn() throws Exception
	{
		Main.read();
		Rand.setSeed(11);
		Main.start(null);
		rome = Coordinator.getCivilization("Rome");
		carthage = Coordinator.getCivilization("Carthage");
		gauls = Coordinator.getCivilization("Gauls");
		economy(gauls).addGovtEconOrder(new GovtEconOrder("Army Supplies", 0f, 0f));
		float romeBefore = rome.getGovernment().getTreasuryValue();
		float gaulsBefore = gauls.getGovernment().getTreasuryValue();
		new EconomicsTurn();
		romeGain = rome.getGovernment().getTreasuryValue() - romeBefore;
		gaulsGain = gauls.getGovernment().getTreasuryValue() - gaulsBefore;
	}

	private static CivEconomy economy(Civilization civ)
	{
		return civ.getGovernment().getCivilizationEconomy();
	}

	@Test
	public void turnPaysTaxesFeedsArmiesAndCreditsMerchants()
	{
		// without orders the taxes reach the treasury as far as each square has the services to
		// pay them in; orders take their share first
		float gaulsTaxes = economy(gauls).getEstimatedTaxIncomePerTurn();
		assertTrue(gaulsTaxes > 0);
		assertTrue("Gauls gained " + gaulsGain + " of " + gaulsTaxes,
			gaulsGain > 0.8f * gaulsTaxes && gaulsGain < 1.001f * gaulsTaxes);
		float romeTaxes = economy(rome).getEstimatedTaxIncomePerTurn();
		assertTrue("Rome gained " + romeGain + " of " + romeTaxes, romeGain > 0 && romeGain < 0.9f * romeTaxes);

		// supplies bought in the squares reach the army; an army without them attacks at 0
		assertEquals(1f, economy(rome).getSupplyAttack(), 0);
		assertTrue(economy(gauls).getArmySuppliesNeeded() > 0);
		assertEquals(0f, economy(gauls).getSupplyAttack(), 0);

		// Hanno lives in Carthago: his profits are Carthage's
		assertTrue(economy(carthage).getTwiceMerchantProfits() > 0);
		assertTrue(economy(carthage).getMerchantDescription().indexOf("Hanno carried") >= 0);
		assertEquals(0f, economy(rome).getTwiceMerchantProfits(), 0);
	}

	@Test
	public void ordersSpendTheirLevelOfTaxIncome()
	{
		CivEconomy civ = economy(rome);
		float taxes = civ.getEstimatedTaxIncomePerTurn();
		assertEquals(0.1f * taxes, civ.executeGovtEconOrders("test", "Army Supplies"), taxes * 1e-5);
		assertEquals(0.2f * taxes, civ.executeGovtEconOrders("test", "farm kapital"), taxes * 1e-5);
		assertEquals(0f, economy(gauls).executeGovtEconOrders("test", "Army Supplies"), 0);

		// a kapital order buys nothing that cannot pay its payoff rate
		GovtEconOrder farm = civ.getGovtEconOrders().getGovtEconOrder("farm kapital");
		civ.addGovtEconOrder(new GovtEconOrder("farm kapital", 10f, 0.2f));
		try
		{
			assertEquals(0f, civ.executeGovtEconOrders("test", "farm kapital"), 0);
		}
		finally
		{
			civ.addGovtEconOrder(farm);
		}

		Economy.ignoreOrders = true;
		try
		{
			assertEquals(0f, civ.getSpending(), 0);
		}
		finally
		{
			Economy.ignoreOrders = false;
		}
		// Army Supplies, farm kapital, Road Building and Wall Building
		assertEquals(0.4f * taxes, civ.getSpending(), taxes * 1e-5);
	}

	@Test
	public void noServicesToBuyTakeNoTaxes()
	{
		SquareEconomy carthago = Coordinator.getSquare("Carthago").getSquareEconomy();
		float services = carthago.getAmountAvailableOfCommodity("Services");
		float treasury = carthage.getGovernment().getTreasuryValue();
		// no services left to buy: the taxes buy none and send none
		carthago.addToAmountAvailableOfCommodity("Services", -services);
		try
		{
			carthago.getPublicSector().addToTaxesAvailable(5f);
			carthago.getPublicSector().buyServicesWithRemainingTaxesAvailable();
			assertEquals(0f, carthago.getAmountAvailableOfCommodity("Services"), 0);
			assertEquals(treasury, carthage.getGovernment().getTreasuryValue(), 0);
		}
		finally
		{
			carthago.addToAmountAvailableOfCommodity("Services", services);
		}
	}

	private static SectorStats produceFood(SquareEconomy economy, float labor)
	{
		EconomicSector farm = new EconomicSector(economy, labor, "farm", 5f);
		farm.calculateProductionAndMarginalProductivity();
		return farm.getSectorStats();
	}

	@Test
	public void aFarmWithoutLaborSitesOrKapitalHasNoNaNFigures()
	{
		Square square = Coordinator.getSquare("Roma");
		SquareEconomy roma = square.getSquareEconomy();
		// one more worker would have no sites to work either
		assertEquals(0f, produceFood(roma, 0f).getMarginalProductivityOfLabor(), 0);

		float sites = square.getSites("farm");
		square.setSites("farm", 0f);
		try
		{
			SectorStats stats = produceFood(roma, 10f);
			assertEquals(0f, stats.getMarginalProductivityOfResourcesOrSites(), 0);
			assertEquals(0f, stats.getAverageProductivityOfResourcesOrSites(), 0);
		}
		finally
		{
			square.setSites("farm", sites);
		}

		// the first unit of kapital makes the first food
		Infrastructure kapital = roma.getInfrastructureHere("farm kapital");
		float value = kapital.getValue();
		kapital.setValue(0f);
		try
		{
			SectorStats stats = produceFood(roma, 10f);
			assertEquals(0f, stats.getAverageProductivityOfKapital(), 0);
			float marginal = stats.getMarginalProductivityOfKapital();
			assertTrue("" + marginal, marginal > 0 && !Float.isInfinite(marginal));
		}
		finally
		{
			kapital.setValue(value);
		}
	}

	@Test
	public void settlementPlansWithoutFarmSitesOrKapital()
	{
		// the labor worked out for an output, with its kapital per worker, produces it
		float labor = EconomicSector.calculateLabor("production", 10f, 10f, 1f, 5f);
		assertEquals(10f, EconomicSector.calculateProduction("production", labor, 10f, labor, 5f), 1e-3);

		// the sea has no farm sites: the people live on services
		SettlementPlan sea = new SettlementPlan(Coordinator.getSquare(0, 0), 100f, 110f, null);
		assertTrue(sea.getSectorList().getSector("services").calculateYield() > 0);

		SettlementPlan poor = new SettlementPlan(Coordinator.getSquare("Roma"), 100f, 0f, null);
		for (Iterator i = poor.getSectorList().getAllSectors(); i.hasNext();)
		{
			Sector sector = (Sector) i.next();
			assertEquals(sector.getName(), 0f, sector.getKapital(), 0);
		}
	}

	@Test
	public void noTurnWhenEconomicsMustNotRun()
	{
		float treasury = rome.getGovernment().getTreasuryValue();
		Economics.mustBeRun = false;
		try
		{
			new EconomicsTurn();
		}
		finally
		{
			Economics.mustBeRun = true;
		}
		assertEquals(treasury, rome.getGovernment().getTreasuryValue(), 0);
	}
}
