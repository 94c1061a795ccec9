/*
 * Static registry of the commodities traded in the square markets, filled once at class load. The
 * basic commodities are the outputs of the farm, resources, production and services sectors; a
 * special commodity (the output of a special site such as a gold mine) is turned into a basic one
 * at the end of each trading phase. Sector output names in the sector data must match these names.
 */
package game.economics.market;

import game.libraries.output.Output;

import java.util.HashMap;
import java.util.Iterator;

public class CommoditiesInfo {

	private static HashMap theCommodities = new HashMap(); // key = commodity name

	private String name;
	/** Price when the stock equals what the people need; Services is the unit of money. */
	private float basePrice;
	/** Units needed each turn per thousand people; a commodity needing none keeps its base price. */
	private float need;
	/** For a special commodity, the basic commodity it becomes, else null. */
	private String becomes;
	/** Units of the basic commodity one unit of a special commodity becomes. */
	private float rate;

	static {
		add("Food", 1.0f, 4.0f, null, 0.0f);
		add("Resources", 1.0f, 1.0f, null, 0.0f);
		add("Manufactured Goods", 2.0f, 1.0f, null, 0.0f);
		add("Services", 1.0f, 0.0f, null, 0.0f);
		add("Gold", 0.0f, 0.0f, "Manufactured Goods", 5.0f);
		add("Tin", 0.0f, 0.0f, "Manufactured Goods", 2.0f);
		add("Cloth", 0.0f, 0.0f, "Manufactured Goods", 2.0f);
		add("Salt", 0.0f, 0.0f, "Food", 2.0f);
	}

	private static void add(String name, float basePrice, float need, String becomes, float rate) {
		CommoditiesInfo info = new CommoditiesInfo();
		info.name = name;
		info.basePrice = basePrice;
		info.need = need;
		info.becomes = becomes;
		info.rate = rate;
		theCommodities.put(name, info);
	}

	private static CommoditiesInfo get(String name) {
		return (CommoditiesInfo) theCommodities.get(name);
	}

	public static boolean isSpecialCommodity(String name) {
		CommoditiesInfo info = get(name);
		return info != null && info.becomes != null;
	}

	public static String getBasicCommodityItBecomes(String name) {
		return get(name).becomes;
	}

	/**
	 * A special commodity makes the basic one go further but cannot replace it: the result is at
	 * most the basic amount already there. For example 3 Salt with 10 Food gives 6, with 4 Food 4.
	 */
	public static float howMuchBasicCommodityWillThisConvertTo(String special, float amount, float basicAlready) {
		return Math.min(get(special).rate * amount, basicAlready);
	}

	static float getBasePrice(String name) {
		return get(name).basePrice;
	}

	static float getNeed(String name) {
		return get(name).need;
	}

	static float getRate(String name) {
		return get(name).rate;
	}

	static Iterator getNamesOfAllCommodities() {
		return theCommodities.keySet().iterator();
	}

	public static void printNamesOfAllCommodities() {
		for (Iterator iter = getNamesOfAllCommodities(); iter.hasNext(); ) {
			Output.economics.print("\"" + iter.next() + "\"  ");
		}
		Output.economics.println(" ");
	}
}
