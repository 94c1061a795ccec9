/*
 * Research points from economic activity. Per labor: what each worker of a sector adds to research
 * when the sector's kapital grows. Per CC: scaled by the scenario's research cost. BuildingOrders
 * divides both by the scenario's values.
 */
package game.economics;

public class EconTech {

	private static float rpPerCC = 1.0f;
	private static float rpPerLabor = 1.0f;

	public static float getRPPerCC() {
		return rpPerCC;
	}

	public static void setRPPerCC(float rp) {
		rpPerCC = rp;
	}

	public static float getRPPerLabor() {
		return rpPerLabor;
	}

	public static void setRPPerLabor(float rp) {
		rpPerLabor = rp;
	}
}
