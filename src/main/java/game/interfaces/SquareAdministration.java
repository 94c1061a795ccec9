/*
 * Adds to Administration the owning province, capital flags and a civilization setter for a single
 * square.
 */
package game.interfaces;

public interface SquareAdministration extends Administration
{
	ProvinceAdministration getProvince();
	String getProvinceName();
	boolean isProvincialCapital();
	boolean isCapital();
	void setCivilization(Civilization civilization);	
}
