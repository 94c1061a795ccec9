/*
 * The economic sectors of one square's economy, keyed by sector name. They are set up from the
 * settlement plan that the square economy holds while it is being set up: each sector of the plan
 * becomes an economic sector with the plan's labor and tech factor, and the owner's ideal tech
 * factor as its default.
 */
package game.economics.sector;

import game.economics.SquareEconomy;
import game.economics.settlement.Sector;

import java.util.HashMap;
import java.util.Iterator;

public class EconomicSectorList {

	private HashMap econSectors = new HashMap();

	/**
	 * The plan was sized from the same initial population, so its labor is already in the square
	 * economy's units (thousands of people).
	 */
	public void initializeEconomicSectors(SquareEconomy econ, float initialPop) {
		Iterator iter = econ.getSettlementPlan().getSectorList().getAllSectors();
		while (iter.hasNext()) {
			Sector sector = (Sector) iter.next();
			String name = sector.getName();
			float ideal = EconomicSector.getIdealTechFactor(name, econ.getCivilization());
			econSectors.put(name, new EconomicSector(econ, sector.getLabor(), sector.getTechFactorA(), ideal, name));
		}
	}

	public HashMap getEconSectors() {
		return econSectors;
	}

	public Iterator getAllEconSectors() {
		return econSectors.values().iterator();
	}

	/**
	 * The sector with that name, or null.
	 */
	public EconomicSector getEconSector(String sectorName) {
		return (EconomicSector) econSectors.get(sectorName);
	}
}
