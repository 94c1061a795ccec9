package game.interfaces;

import game.economics.Economy;
import game.economics.orders.GovtEconOrders;
import game.people.Ethnicity;
import game.social.culture.Religion;

import java.util.Iterator;
import java.util.Map;

/**
   Abstract government model used in game. 
   It knows the administered territory, its economy and population.
        
   @see AreaAdministration
   @see Government
*/
public interface Administration {

	public Civilization getCivilization();
	public Government getGovernment();
	public boolean isGovernment();
	public void setName(String name);
	public String getName();
	public Square getCapital();
	public Square getSquare();
	/**
	 * The capital has no setter here. It changes only through AreaAdministration.moveCapital,
	 * while getSquare has setSquare.
	 */
	public void setSquare(Square square);
	public Square getPort();
	public void setPort(Square port);
	public AreaAdministration getSuperior();
	public void setSuperior(AreaAdministration superior);
	/**
	 * Both iterators are raw, so callers cast the elements.
	 */
	public Iterator iterator();
	public Iterator squareIterator();
	public int size();
	public float getIsolation();
	/**Gets the number of squares under this government*/
	public int getNumberOfSquares();
	public Economy getEconomy();
	public void setEconomy(Economy econ);
	public void economicsTurn();
	public GovtEconOrders getGovtEconOrders();
	public float getTaxRate();
	public void setTaxRate(float newRate);
	/**
	 * Population is a float, so fractional counts are valid, and recruits are removed in the same
	 * units.
	 */
	public float getPopulation();
	/**Removes recruits from this administration's population.*/
	public boolean removeRecruits(float recruits);
	public void addEthnicPopulation(Ethnicity ethnicity, float pop);
	public void setupEthnicPopulations();
	/**
	 * startingPolicies is an untyped Map, so keys and values are cast by implementations.
	 */
	public void updateGovernmentPolicies(Map startingPolicies);
	public float getEthnicDiscrimination(Ethnicity ethnicity, boolean firstSquareOnly);
	public float getReligiousDiscrimination(Religion religion, boolean firstSquareOnly);
	public float getReligionEffect();
}
