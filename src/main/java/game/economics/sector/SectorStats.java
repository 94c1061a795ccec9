/*
 * The figures of one economic sector for the current turn: the amount produced (and last turn's),
 * and the average and marginal productivities of labor, sites and kapital that the sector stores
 * each time it produces. The returns are the shares of the output's value at the square's price
 * that the sector's exponents give to each input, per unit of it: with price 2, output 100, labor
 * 10 and a labor exponent of 0.5, wages are 2 * 0.5 * 100 / 10 = 10.
 */
package game.economics.sector;

public class SectorStats {

	private EconomicSector sector;

	private float producedAmount = 0f;
	private float producedAmountLastTurn = 0f;
	private float averageProductivityOfLabor = 0f;
	private float averageProductivityOfResourcesOrSites = 0f;
	private float averageProductivityOfKapital = 0f;
	private float marginalProductivityOfLabor = 0f;
	private float marginalProductivityOfResourcesOrSites = 0f;
	private float marginalProductivityOfKapital = 0f;

	SectorStats(EconomicSector sector) {
		this.sector = sector;
	}

	/**
	 * The amount produced until now becomes last turn's.
	 */
	public void setProducedAmount(float amount) {
		producedAmountLastTurn = producedAmount;
		producedAmount = amount;
	}

	public float getProducedAmount() {
		return producedAmount;
	}

	public float getProducedAmountLastTurn() {
		return producedAmountLastTurn;
	}

	public void setAverageProductivityOfLabor(float f) {
		averageProductivityOfLabor = f;
	}

	public float getAverageProductivityOfLabor() {
		return averageProductivityOfLabor;
	}

	public void setAverageProductivityOfResourcesOrSites(float f) {
		averageProductivityOfResourcesOrSites = f;
	}

	public float getAverageProductivityOfResourcesOrSites() {
		return averageProductivityOfResourcesOrSites;
	}

	public void setAverageProductivityOfKapital(float f) {
		averageProductivityOfKapital = f;
	}

	public float getAverageProductivityOfKapital() {
		return averageProductivityOfKapital;
	}

	public void setMarginalProductivityOfLabor(float f) {
		marginalProductivityOfLabor = f;
	}

	public float getMarginalProductivityOfLabor() {
		return marginalProductivityOfLabor;
	}

	public void setMarginalProductivityOfResourcesOrSites(float f) {
		marginalProductivityOfResourcesOrSites = f;
	}

	public float getMarginalProductivityOfResourcesOrSites() {
		return marginalProductivityOfResourcesOrSites;
	}

	public void setMarginalProductivityOfKapital(float f) {
		marginalProductivityOfKapital = f;
	}

	public float getMarginalProductivityOfKapital() {
		return marginalProductivityOfKapital;
	}

	/**
	 * Average return on labor: the labor share of the output's value per worker.
	 */
	public float getWages() {
		return getPrice() * SectorInfo.getLaborExponent(sector.sectorName, sector.techFactor)
			* averageProductivityOfLabor;
	}

	public float getAvgReturnOnResourcesOrSites() {
		return getPrice() * SectorInfo.getSitesExponent(sector.sectorName, sector.techFactor)
			* averageProductivityOfResourcesOrSites;
	}

	public float getAvgReturnOnKapital() {
		return getPrice() * SectorInfo.getKapitalExponent(sector.sectorName, sector.techFactor)
			* averageProductivityOfKapital;
	}

	private float getPrice() {
		return sector.econ.getPriceOf(sector.getSectorOutputName());
	}
}
