/*
 * What one kind of infrastructure is: its category (kapital, civilian or military, as the orders
 * registry names them), the thing it builds if it is a buildable, its cost in building points and
 * the basic commodities one unit takes. Kinds are registered with the order types, by
 * Economics.registerBuildable, or on first use (a name ending in " kapital" is kapital, any other
 * civilian).
 */
package game.economics.infrastructure;

import game.economics.market.BasicPrices;
import game.government.BuildingOrders;
import game.interfaces.Buildable;
import game.interfaces.Cost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class InfrastructureInfo {

	private static HashMap theInfos = new HashMap(); // key = infrastructure name

	private String name;
	private String category;
	private Buildable buildable;
	/** Cost of one unit: one building point, or what the buildable costs. */
	private Cost cost;
	/** Basic commodities taken by one unit. */
	private float food, goods, services;

	private InfrastructureInfo(String name, String category, Buildable buildable) {
		this.name = name;
		this.category = category;
		this.buildable = buildable;
		if (buildable != null) {
			cost = buildable.getCost();
		}
		else {
			cost = new Cost();
			cost.setProduction(1.0f);
		}
		// per building point
		if (BuildingOrders.KAPITAL.equals(category)) {
			food = 0.2f; goods = 0.5f; services = 0.3f;
		}
		else if (BuildingOrders.MILITARY.equals(category)) {
			food = 0.5f; goods = 0.5f;
		}
		else if (name.equals("food for people")) {
			food = 1.0f;
		}
		else {
			goods = 0.5f; services = 0.5f;
		}
		float points = cost.getProduction();
		food *= points; goods *= points; services *= points;
	}

	/**
	 * Registers a kind under its name unless it already exists.
	 */
	public static InfrastructureInfo register(String name, String category) {
		InfrastructureInfo info = getInfrastructureInfo(name);
		if (info == null) {
			info = new InfrastructureInfo(name, category, null);
			theInfos.put(name, info);
		}
		return info;
	}

	public static void register(Buildable buildable) {
		theInfos.put(buildable.getName(), new InfrastructureInfo(buildable.getName(), BuildingOrders.MILITARY, buildable));
	}

	static InfrastructureInfo forName(String name) {
		return register(name, name.endsWith(" kapital") ? BuildingOrders.KAPITAL : BuildingOrders.CIVILIAN);
	}

	/**
	 * The kind with that name, or null.
	 */
	public static InfrastructureInfo getInfrastructureInfo(String name) {
		return (InfrastructureInfo) theInfos.get(name);
	}

	public Buildable getBuildable() {
		return buildable;
	}

	public Cost getCost() {
		return cost;
	}

	boolean isKapital() {
		return BuildingOrders.KAPITAL.equals(category);
	}

	float getPrice(BasicPrices prices) {
		return food * prices.getFoodPrice() + goods * prices.getMfgGoodsPrice() + services * prices.getServicesPrice();
	}

	/**
	 * The commodities the units take, as negative Float quantities by commodity name.
	 */
	Map getBundle(float units) {
		Map bundle = new HashMap();
		bundle.put("Food", new Float(-food * units));
		bundle.put("Manufactured Goods", new Float(-goods * units));
		bundle.put("Services", new Float(-services * units));
		return bundle;
	}

	public String toString() {
		return name + " (" + category + "): " + food + " Food, " + goods + " Manufactured Goods, " + services
			+ " Services" + ((buildable == null) ? "" : ", builds " + buildable.getName());
	}

	public static String allToString() {
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = theInfos.values().iterator(); iter.hasNext(); ) {
			buffer.append(iter.next() + "\r\n");
		}
		return buffer.toString();
	}
}
