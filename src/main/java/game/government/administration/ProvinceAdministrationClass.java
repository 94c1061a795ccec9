/*
 * A province: the administration between the government and its squares. Everything it does is
 * the work of an area administration; the class marks the level, so that a square can tell its
 * province from the government.
 */
package game.government.administration;

import game.interfaces.ProvinceAdministration;

public class ProvinceAdministrationClass extends AreaAdministrationClass implements ProvinceAdministration {
}
