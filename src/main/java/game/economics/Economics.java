/*
 * Switches and registrations for the economy as a whole. While mustBeRun is set the economics turn
 * runs and squares keep their economies up to date (the combat calculator clears it). A buildable
 * registered here becomes a kind of infrastructure and of government order: a square that gathers
 * a whole unit of it builds one.
 */
package game.economics;

import game.economics.infrastructure.InfrastructureInfo;
import game.economics.orders.GovtEconOrdersInfo;
import game.government.BuildingOrders;
import game.interfaces.Buildable;

public class Economics {

	public static boolean mustBeRun = true;

	public static void registerBuildable(Buildable buildable) {
		InfrastructureInfo.register(buildable);
		GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory(buildable.getName(),
			BuildingOrders.MILITARY, "", "", false, false));
	}
}
