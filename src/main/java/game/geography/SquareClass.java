/*
 * Represents one map square and ties its terrain, population, infrastructure, riot data and
 * administration together, so callers reach all of them through the square. Ownership, province,
 * government and economy are all read through the administration created in the constructor, and
 * the economy is swapped in there as well. Resource site weights come from the terrain and feed
 * the special-site lookup. Visibility goes to each civilization's AI, unless the game settings
 * turn fog of war or the hidden map off. A static name registry lets named squares be looked up
 * again.
 */
package game.geography;

import game.economics.Economics;
import game.economics.Economy;
import game.economics.SquareEconomy;
import game.economics.market.CommoditiesInfo;
import game.economics.sector.SectorInfo;
import game.geography.physical.Terrain;
import game.geography.physical.TerrainData;
import game.government.administration.SquareAdministrationClass;
import game.gui.GameSettingsDialog;
import game.interfaces.Civilization;
import game.interfaces.Government;
import game.interfaces.MapInformation;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.interfaces.SquareAdministration;
import game.movement.Direction;
import game.population.PopulationData;
import game.social.riots.SquareRiotData;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SquareClass implements Square {
  /**
   * Filled only by setName; get returns null for any name never registered here, and this registry
   * is separate from the one in TerrainMap.
   */
  private static Map squares = new HashMap();  /* Name --> Square */

  public static Square get(String name) {
    return (Square)squares.get(name);
  }

  
  
  private TerrainData terrainData;
  private PopulationData populationData = new PopulationData(this);
  private InfrastructureData infrastructureData = new InfrastructureData(this);

  private Map resourceSites = new HashMap(); /* (site name --> weight) */
  private SquareAdministration administration;

  private int xLoc;
  private int yLoc;
  

  /**
   * The administration is wired to this square and given a fresh SquareEconomy before anything can
   * ask it for an economy, so getSquareEconomy has an economy from the start.
   */
  public SquareClass(int x, int y) {
    xLoc = x;
    yLoc = y;
    this.terrainData = new TerrainData(this);
    infrastructureData = new InfrastructureData(this);
    populationData = new PopulationData(this);
    
    administration = new SquareAdministrationClass();
    administration.setSquare(this);
    administration.setEconomy(new SquareEconomy(this));
  }


  public SquareAdministration getAdministration() {
    return administration;
  }

  /**
   * Copies the terrain's site weights under the keys "farm" and "resources", overwriting any
   * weights stored under those keys earlier.
   */
  public void setTerrain(Terrain terrain) {
    terrainData.setTerrain(terrain);
    setSites("farm", terrain.getFarmSites());
    setSites("resources", terrain.getResourceSites());
  }

  public void setCity(City city) {
    terrainData.setCity(city);
  }

  public boolean hasCity() {
    return terrainData.hasCity();
  }

  public String getCityName() {
    return terrainData.getCityName();
  }

  public String getCityOrSquareName() {
    return (hasCity()) ? getCityName() : getName();
  }

  public Image getImage() {
    return terrainData.getImage();
  }

  public Image getImage(MapInformation mapInfo) {
    return mapInfo.getImage(this);
  }

  public void buildRoad(Square nbor) {
    terrainData.buildRoad(nbor);
  }
  
  public TerrainData getTerrainData() { return terrainData; }
  public PopulationData getPopulationData() { return populationData; }
  public InfrastructureData getInfrastructureData() {
	  return infrastructureData;
  }

  public boolean hasRoad(Square nbor) {
    return terrainData.hasRoad(nbor);
  }

  /**
   * While Economics.mustBeRun is set, a square with less than one unit of population cannot change
   * owner, and the call returns without doing anything.
   */
  public void setCivilization(Civilization civ) {
    if ( (getPopulation() < 1) && Economics.mustBeRun ) {
      return;
    }
    getAdministration().setCivilization(civ);
  }

  public Civilization getCivilization() {
    return getAdministration().getCivilization();
  }
  
  public ProvinceAdministration getProvince() {
    return getAdministration().getProvince();
  }

  public String getProvinceName() {
    return getAdministration().getProvinceName();
  }

  public Government getGovernment() {
    return getAdministration().getGovernment();
  }

  
  public void economicsTurn() {
	getSquareEconomy().economicsTurn();
  }

  /**
   * Casts whatever economy the administration holds, so setting a non-SquareEconomy on the
   * administration makes this throw ClassCastException.
   */
  public SquareEconomy getSquareEconomy() {return (SquareEconomy) getAdministration().getEconomy();}

  /**
   * Replaces the administration's economy, dropping any orders or state held by the old one.
   */
  public SquareEconomy generateNewSquareEconomy() {
    SquareEconomy economy = new SquareEconomy(this);
    getAdministration().setEconomy(economy);
    return economy;
  }

  public Economy getEconomy() {return getSquareEconomy();}
  public void clearGovtEconOrders() {getSquareEconomy().clearGovtEconOrders();}

  /**
   * Returns 0 for a sector with no stored weight.
   */
  public float getSites(String sectorName) {
    Float f = (Float)resourceSites.get(sectorName);
    if (f == null)
      return 0;
    else
      return f.floatValue();
  }

  public void setSites(String sectorName, float sites) {
    resourceSites.put(sectorName, new Float(sites));
  }

  /**
   * Returns the first site key whose sector output is a special commodity, or null if none is.
   * HashMap order decides which key wins when several qualify.
   */
  public String getSpecialSiteName() {
    Iterator i = resourceSites.keySet().iterator();
    while(i.hasNext()) {
      String sector = (String)i.next();
      if (CommoditiesInfo.isSpecialCommodity(SectorInfo.getSectorOutputName(sector))) {
        return sector;
      }
    }
    return null;
  }

  
  /**
   * Tax revenue is weighted twenty times the production base; for example, revenues of 3 and a
   * base of 50 give 3*20 + 50 = 110. Without an economy the value is 0.
   */
  public float getEconomicValue() {
    float squareValue = 0;
    Economy econ = getEconomy();
    if (econ != null) {
      squareValue += econ.getEconomicInfo("estimated tax revenues") * 20;
      squareValue += econ.getEconomicInfo("production tax base")*1;
    }
    return squareValue;
  }
  
  public float getPopulation() {
    return populationData.getPopulation();
  }

  
  public void setVisible(Civilization civ) {
    if (civ != null) {
      civ.getAI().setVisible(this, true);
    }
  }

  /**
   * With fog of war off, or with no civilization (the computer plays every one), every square
   * counts as visible. Otherwise its AI is asked.
   */
  public boolean isVisible(Civilization civ) {
    return ((GameSettingsDialog.fogOfWar == false) || (civ == null) || (civ.getAI().isVisible(this)));
  }

  public boolean isExplored(Civilization civ) {
    return ((GameSettingsDialog.hiddenMap == false) || (civ == null) || (civ.getAI().isExplored(this)));
  }

  public void setSurroundingVisible(Civilization civ) {
    setVisible(civ);
    Iterator i = getSurroundingSquares();
    while(i.hasNext()) {
      Square nbor = (Square)i.next();
      nbor.setVisible(civ);
    }
  }

  /**
   * Collects the neighbour in every Direction and leaves out the null ones past the map edge, so
   * an edge square yields fewer entries.
   */
  public Iterator getSurroundingSquares() {
    ArrayList squares = new ArrayList();
    Iterator i = Direction.iterator();
    while(i.hasNext()) {
      Direction d = (Direction)i.next();
      Square square = d.nextSquare(this);
      if (square != null)
        squares.add(square);
    }
    return squares.iterator();
  }

  /**
   * For each direction it marks the neighbour, the square beyond it in the same direction, and the
   * square one step clockwise from the neighbour. Together these cover the ring two steps out.
   * Off-map neighbours are skipped, along with everything beyond them.
   */
  public void setTwoAwayVisible(Civilization civ) {
    setVisible(civ);
    Iterator i = Direction.iterator();
    while(i.hasNext()) {
      Direction d = (Direction)i.next();
      Square square = d.nextSquare(this);
      if (square == null)
        continue;
      square.setVisible(civ);
      Square next = d.nextSquare(square);
      if (next != null)
        next.setVisible(civ);
      Square side = d.clockwise().nextSquare(square);
      if (side != null) {
        side.setVisible(civ);
      }
    }
  }
  
  private SquareRiotData riotData = new SquareRiotData(this);
  public SquareRiotData getRiotData() { return riotData; }
  

  ///////////////////////////////////////////////////////////////////////////
  // coordinates
  ///////////////////////////////////////////////////////////////////////////
  private String name = null;
  public int getX() { return xLoc; }
  public int getY() { return yLoc; }

  public Square nextSquare() {return TerrainMap.nextSquare(this);}
  
  /**
   * Gives "[3, 4]" for an unnamed square at (3, 4), and "Capital ([3, 4])" once it is named
   * Capital.
   */
  public String getName() {
    StringBuffer coord = new StringBuffer();
    coord.append("[");
    coord.append(xLoc);
    coord.append(", ");
    coord.append(yLoc);
    coord.append("]");
    
    if (name == null) {
      return coord.toString();
    } else {
      return name + " (" + coord.toString() + ")";
    }
  }

  /**
   * Registers under the new name, but any earlier name stays mapped to this square as well.
   */
  public void setName(String name) {
    this.name = name;
    squares.put(this.name, this);
  }

  /**
   * A port is a land square with water directly north, south, east or west; water that touches
   * only diagonally does not count.
   */
  public boolean isPort() {
    if (getTerrainData().isWater())
      return false;
    Iterator i = Direction.orthogonalIterator();
    while(i.hasNext()) {
      Direction dir = (Direction)i.next();
      Square nbor = dir.nextSquare(this);
      if (nbor == null) {
        continue;
      } else if (nbor.getTerrainData().isWater()) {
        return true;
      }
    }
    return false;
  }

  public String toString() {
    return getName() + " " + terrainData.getDescription();
  }
}
