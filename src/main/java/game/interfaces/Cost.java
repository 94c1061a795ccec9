package game.interfaces;

/**
 * What it takes to build something: building points of production and recruits taken from the
 * population. Read from XML as a nested element, for example
 * &lt;cost&gt;&lt;production&gt;100&lt;/production&gt;&lt;recruits&gt;500&lt;/recruits&gt;&lt;/cost&gt;.
 */
public class Cost {

	private float production = 0;
	private float recruits = 0;

	public Cost() { }

	public void setProduction(float production) { this.production = production; }

	public float getProduction() { return production; }

	public void setRecruits(float recruits) { this.recruits = recruits; }

	public float getRecruits() { return recruits; }

	/**Adds another cost to this one; a null cost adds nothing.*/
	public void add(Cost cost) {
		if (cost == null) return;
		production += cost.production;
		recruits += cost.recruits;
	}

	public void multiply(float factor) {
		production *= factor;
		recruits *= factor;
	}

	/**
	 * A new cost for one building point: for example 100 points and 500 recruits give 1 point
	 * and 5 recruits. A cost without production is copied unchanged.
	 */
	public Cost getNormalizedCost() {
		Cost cost = new Cost();
		cost.add(this);
		if (production != 0) cost.multiply(1 / production);
		return cost;
	}
}
