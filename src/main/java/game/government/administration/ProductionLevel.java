/*
 * Plain holder that pairs an order string with a float level.
 */
package game.government.administration;

public class ProductionLevel {
	
	public String order;
	public float level;

	public ProductionLevel() {
		/*Default constructor*/
	}

	public ProductionLevel(String newOrder, float newLevel) {
		this.order = newOrder;
		this.level = newLevel;
	}

}
