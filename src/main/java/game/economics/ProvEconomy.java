/*
 * The economy of a province: the sum of its squares' economies, with the orders its government
 * gives the province.
 */
package game.economics;

import game.interfaces.ProvinceAdministration;

public class ProvEconomy extends Economy {

	public ProvEconomy(ProvinceAdministration province) {
		setAdministration(province);
	}
}
