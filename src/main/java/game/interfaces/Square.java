/*
 * Declares what a map square offers: its terrain, an optional city and the names shown for it,
 * roads to other squares, population and infrastructure data, the owning civilization with its
 * province, government and administration, a per-square economy, visibility and exploration
 * tracked for each civilization, riot data and grid coordinates.
 */
package game.interfaces;

import game.economics.Economy;
import game.economics.SquareEconomy;
import game.geography.City;
import game.geography.InfrastructureData;
import game.geography.physical.Terrain;
import game.geography.physical.TerrainData;
import game.population.PopulationData;
import game.social.riots.SquareRiotData;

import java.awt.Image;
import java.util.Iterator;

public interface Square
{
	// Methods relating to Grid2
	public void setTerrain(Terrain terrain);
	public void setCity(City city);
	public boolean hasCity();
	public String getCityName();
	public String getCityOrSquareName();
	
	// making squares into individuals
	public Image getImage();
	public Image getImage(MapInformation information);
	
	// Roads, terrain, population and infrastructure
	public void buildRoad(Square square);
	public TerrainData getTerrainData();
	public PopulationData getPopulationData();
	public InfrastructureData getInfrastructureData();
	public boolean hasRoad(Square square);
	
	// Working out the intelligence model
	void setCivilization(Civilization civilization);
	Civilization getCivilization();
	ProvinceAdministration getProvince();
	String getProvinceName();
	Government getGovernment();
	SquareAdministration getAdministration();

	public void economicsTurn();
	public SquareEconomy getSquareEconomy();
	public SquareEconomy generateNewSquareEconomy();
	public Economy getEconomy();
	public void clearGovtEconOrders();

	// Special square placement during setup
	public float getSites(String name);
	public void setSites(String name, float sites);
	public String getSpecialSiteName();
	public float getEconomicValue();
	public float getPopulation();
	
	// Finding out whether square is visible
	void setVisible(Civilization civilization);
	boolean isVisible(Civilization civilization);
	boolean isExplored(Civilization civilization);
	void setSurroundingVisible(Civilization civilization);
	Iterator getSurroundingSquares();
	void setTwoAwayVisible(Civilization civilization);
	public SquareRiotData getRiotData();
	
	int getX();
	int getY();
	
	Square nextSquare();
	
	// Core data methods
	boolean isPort();
	
	public String getName();
	public void setName(String name);
}
