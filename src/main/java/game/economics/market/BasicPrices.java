/*
 * The prices of the three basic commodities that infrastructure is paid in, taken from one
 * square's market.
 */
package game.economics.market;

public class BasicPrices {

	private float foodPrice;
	private float mfgGoodsPrice;
	private float servicesPrice;

	BasicPrices(float foodPrice, float mfgGoodsPrice, float servicesPrice) {
		this.foodPrice = foodPrice;
		this.mfgGoodsPrice = mfgGoodsPrice;
		this.servicesPrice = servicesPrice;
	}

	public float getFoodPrice() {
		return foodPrice;
	}

	public float getMfgGoodsPrice() {
		return mfgGoodsPrice;
	}

	public float getServicesPrice() {
		return servicesPrice;
	}
}
