/*
 * The economy of a civilization, held by its government. The treasury is the government's; the
 * squares send it their taxes, their army supplies and their road and wall building points. The
 * army eats its supplies at the end of each economics turn, and attacks at the share of its needs
 * it got. Merchants from the civilization's squares report their profits here each turn.
 */
package game.economics;

import game.government.administration.GovernmentClass;
import game.interfaces.Cost;
import game.interfaces.Government;
import game.interfaces.Unit;
import game.military.lists.Units;

import java.util.Iterator;

public class CivEconomy extends Economy {

	/** Army supplies an army needs each turn for each thousand soldiers. */
	private static final float SUPPLIES_PER_THOUSAND = 1.0f;

	private float armySupplies = 0.0f;
	private float supplyAttack = 1.0f;
	private float roadBuildingPoints = 0.0f;
	private Cost fortificationBuildingPoints = new Cost();
	private float merchantProfits = 0.0f;
	private StringBuffer merchantDescription = new StringBuffer();

	public CivEconomy(GovernmentClass government) {
		setAdministration(government);
	}

	private Government getGovernment() {
		return (Government) getAdministration();
	}

	public String getOwnerName() {
		return getCivilization().getName();
	}

	public float getTreasuryValue() {
		return getGovernment().getTreasuryValue();
	}

	public void addToTreasury(float amount) {
		getGovernment().addToTreasury(amount);
	}

	public void addToArmySupplies(float supplies) {
		armySupplies += supplies;
	}

	public void addToRoadBuildingPoints(float points) {
		roadBuildingPoints += points;
	}

	public float getRoadBuildingPoints() {
		return roadBuildingPoints;
	}

	public void addToFortificationBuildingPoints(Cost points) {
		fortificationBuildingPoints.add(points);
	}

	public Cost getFortificationBuildingPoints() {
		return fortificationBuildingPoints;
	}

	/**
	 * What the civilization's units eat each turn.
	 */
	public float getArmySuppliesNeeded() {
		float personnel = 0.0f;
		for (Iterator iter = Units.iterator(); iter.hasNext(); ) {
			Unit unit = (Unit) iter.next();
			if (unit.getCivilization() == getCivilization()) personnel += unit.getPersonnel();
		}
		return personnel / 1000.0f * SUPPLIES_PER_THOUSAND;
	}

	/**
	 * The share of its needs the army got last turn, 1 when it had enough.
	 */
	public float getSupplyAttack() {
		return supplyAttack;
	}

	/**
	 * What the government orders are expected to cost each turn.
	 */
	public float getSpending() {
		return calculateTotalCostOfGovernmentPurchases();
	}

	public void addToMerchantProfits(float profit, String description) {
		merchantProfits += profit;
		merchantDescription.append(description + "\r\n");
	}

	/**
	 * The profits count twice: the merchants gain them where they buy and where they sell.
	 */
	public float getTwiceMerchantProfits() {
		return 2.0f * merchantProfits;
	}

	public String getMerchantDescription() {
		return merchantDescription.toString();
	}

	public void economicTurn() {
		merchantProfits = 0.0f;
		merchantDescription = new StringBuffer();
		super.economicTurn();
	}

	public void economicTurnThisLevel() {
		float needed = getArmySuppliesNeeded();
		supplyAttack = (needed <= armySupplies) ? 1.0f : armySupplies / needed;
		armySupplies = Math.max(armySupplies - needed, 0.0f);
		super.economicTurnThisLevel();
	}
}
