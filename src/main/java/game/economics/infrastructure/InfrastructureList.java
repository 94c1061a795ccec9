/*
 * The infrastructure of one square, keyed by name. It belongs to the square, so what a new economy
 * does not replace at its start outlasts the old one.
 */
package game.economics.infrastructure;

import game.economics.SquareEconomy;
import game.economics.settlement.Sector;

import java.util.HashMap;
import java.util.Iterator;

public class InfrastructureList {

	private HashMap infrastructure = new HashMap();

	/**
	 * Adds, in place of any of the same name, the kapital of each sector of the economy's
	 * settlement plan, and empty army supplies and food for people, which every populated square
	 * has. The plan is sized from initialPop already.
	 */
	public void addAllInfrastructureAtStart(SquareEconomy econ, float initialPop) {
		for (Iterator iter = econ.getSettlementPlan().getSectorList().getAllSectors(); iter.hasNext(); ) {
			Sector sector = (Sector) iter.next();
			addInfraToEconomy(Infrastructure.factory(sector.getName() + " kapital", sector.getKapital(), econ));
		}
		addInfraToEconomy(Infrastructure.factory("Army Supplies", 0.0, econ));
		addInfraToEconomy(Infrastructure.factory("food for people", 0.0, econ));
	}

	public void addInfraToEconomy(Infrastructure infra) {
		infrastructure.put(infra.getName(), infra);
	}

	/**
	 * @return false if there is no such infrastructure here
	 */
	public boolean addToInfrastructureXUnits(String name, float units) {
		Infrastructure infra = getInfrastructure(name);
		if (infra == null) return false;
		infra.add(units);
		return true;
	}

	public void addToInfrastructure(String name, float units) {
		addToInfrastructureXUnits(name, units);
	}

	/**
	 * What is paid towards a buildable is kept until a whole one is built.
	 */
	public void applyDepreciationToInfra() {
		for (Iterator iter = getInfrastructure(); iter.hasNext(); ) {
			Infrastructure infra = (Infrastructure) iter.next();
			if (infra.getInfo().getBuildable() == null) {
				infra.setValue(infra.getValue() * (1.0f - Infrastructure.DEPRECIATION));
			}
		}
	}

	public void applyMultiplyerToAllInfra(float multiplier) {
		for (Iterator iter = getInfrastructure(); iter.hasNext(); ) {
			Infrastructure infra = (Infrastructure) iter.next();
			infra.setValue(infra.getValue() * multiplier);
		}
	}

	public Iterator getInfrastructure() {
		return infrastructure.values().iterator();
	}

	public Infrastructure getInfrastructure(String name) {
		return (Infrastructure) infrastructure.get(name);
	}

	public boolean infrastructureExistsHere(String name) {
		return infrastructure.containsKey(name);
	}

	public void removeInfrastructure(String name) {
		infrastructure.remove(name);
	}
}
