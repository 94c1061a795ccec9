/*
 * The registry of the kinds of government economic order, filled by BuildingOrders and by
 * Economics.registerBuildable, in that order of registration. Each kind names the infrastructure
 * its orders buy; the kind's category is one of the BuildingOrders labels. A generic order buys
 * the kapital of whatever special site a square has; civilian supplies are handed to the people.
 */
package game.economics.orders;

import game.economics.SquareEconomy;
import game.economics.infrastructure.InfrastructureInfo;
import game.economics.sector.SectorInfo;
import game.government.BuildingOrders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GovtEconOrdersInfo {

	private static HashMap theOrders = new HashMap(); // key = order type name
	private static List orderList = new ArrayList(); // in order of registration

	private String orderTypeName;
	private String category;
	private String subcategory;
	/** The order kind this one is shown under, or "". */
	private String group;
	private boolean genericOrder;
	private boolean civilianSupplies;
	private boolean hidden = false;

	private GovtEconOrdersInfo(String orderTypeName, String category, String subcategory, String group,
			boolean genericOrder, boolean civilianSupplies) {
		this.orderTypeName = orderTypeName;
		this.category = category;
		this.subcategory = subcategory;
		this.group = group;
		this.genericOrder = genericOrder;
		this.civilianSupplies = civilianSupplies;
	}

	public static GovtEconOrdersInfo factory(String orderTypeName, String category, String subcategory, String group,
			boolean genericOrder, boolean civilianSupplies) {
		return new GovtEconOrdersInfo(orderTypeName, category, subcategory, group, genericOrder, civilianSupplies);
	}

	/**
	 * A kind registered again replaces the earlier one and moves to the end; its infrastructure
	 * kind is registered with it.
	 */
	public static void addToGovtEconOrdersInfo(GovtEconOrdersInfo info) {
		orderList.remove(theOrders.put(info.orderTypeName, info));
		orderList.add(info);
		InfrastructureInfo.register(info.orderTypeName, info.category);
	}

	/**
	 * The kind with that name, or null.
	 */
	public static GovtEconOrdersInfo getGovtEconOrdersInfo(String orderTypeName) {
		return (GovtEconOrdersInfo) theOrders.get(orderTypeName);
	}

	public static Iterator getAllGovtEconOrdersInfo() {
		return orderList.iterator();
	}

	public static void hideAllOrders() {
		for (Iterator iter = orderList.iterator(); iter.hasNext(); ) {
			((GovtEconOrdersInfo) iter.next()).hidden = true;
		}
	}

	public static void setHidden(boolean hidden, String orderTypeName) {
		getGovtEconOrdersInfo(orderTypeName).hidden = hidden;
	}

	public boolean isHidden() {
		return hidden;
	}

	public String getOrderTypeName() {
		return orderTypeName;
	}

	public boolean isGenericOrder() {
		return genericOrder;
	}

	public boolean isKapitalOrder() {
		return BuildingOrders.KAPITAL.equals(category);
	}

	public boolean isCivilianSupplies() {
		return civilianSupplies;
	}

	/**
	 * A kapital order needs the square to have the sector it builds for; a generic order needs a
	 * special site with its sector. Other orders are valid anywhere.
	 */
	public boolean isOrderValidHere(SquareEconomy econ) {
		if (genericOrder) {
			return econ.getEconSector(econ.getSquare().getSpecialSiteName()) != null;
		}
		if (isKapitalOrder()) {
			return econ.getEconSector(SectorInfo.getSectorNameFromInfraName(orderTypeName)) != null;
		}
		return true;
	}

	/**
	 * Orders kinds by registration.
	 */
	public int compareTo(GovtEconOrdersInfo other) {
		return orderList.indexOf(this) - orderList.indexOf(other);
	}

	public String toString() {
		return orderTypeName + " (" + category + ((subcategory.length() == 0) ? "" : ", " + subcategory)
			+ ((group.length() == 0) ? "" : ", in " + group) + (genericOrder ? ", generic" : "")
			+ (civilianSupplies ? ", supplies" : "") + (hidden ? ", hidden" : "") + ")";
	}

	public static String allOrdersToString() {
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = orderList.iterator(); iter.hasNext(); ) {
			buffer.append(iter.next() + "\r\n");
		}
		return buffer.toString();
	}
}
