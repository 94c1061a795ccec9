/*
 * The government economic orders one economy holds, at most one for each kind of order.
 */
package game.economics.orders;

import game.economics.SquareEconomy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GovtEconOrders {

	private List orders = new ArrayList();

	public Iterator getAllGovtEconOrders() {
		return orders.iterator();
	}

	/**
	 * The order of that kind, or null.
	 */
	public GovtEconOrder getGovtEconOrder(String orderName) {
		for (Iterator iter = orders.iterator(); iter.hasNext(); ) {
			GovtEconOrder order = (GovtEconOrder) iter.next();
			if (order.getOrderName().equals(orderName)) return order;
		}
		return null;
	}

	/**
	 * Replaces any order of the same kind.
	 */
	public void addGovtEconOrder(GovtEconOrder order) {
		orders.remove(getGovtEconOrder(order.getOrderName()));
		orders.add(order);
	}

	public void clear() {
		orders.clear();
	}

	/**
	 * Adds an empty order of each shown kind valid in the square that has none yet, with its
	 * infrastructure.
	 */
	public void addAllPossibleOrders(SquareEconomy econ) {
		for (Iterator iter = GovtEconOrdersInfo.getAllGovtEconOrdersInfo(); iter.hasNext(); ) {
			GovtEconOrdersInfo info = (GovtEconOrdersInfo) iter.next();
			if (!info.isHidden() && info.isOrderValidHere(econ) && getGovtEconOrder(info.getOrderTypeName()) == null) {
				GovtEconOrder order = new GovtEconOrder(info.getOrderTypeName(), 0.0f, 0.0f);
				orders.add(order);
				econ.addInfraTypeForOrderIfNeeded(order);
			}
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (Iterator iter = orders.iterator(); iter.hasNext(); ) {
			buffer.append(iter.next() + "\r\n");
		}
		return buffer.toString();
	}
}
