/*
 * Loads a map from XML. The parser creates a MapFile and passes each element to a setter. setWidth
 * and setHeight size the map, and the random and Voronoi specifiers generate one. Row setters walk
 * the grid with their own SquareIndex cursors in row-major order, so each kind of row must arrive
 * top to bottom and cover the map width. setProvince needs its province codes registered with
 * addProvince first. When the element is stored, coastlines are set and flagged road squares are
 * linked to their neighbours.
 */
package game.geography;

import game.economics.sector.SectorInfo;
import game.events.features.Feature;
import game.geography.generator.MapGenerator;
import game.geography.generator.VoronoiMapGenerator;
import game.geography.gui.Coastlines;
import game.geography.physical.Terrain;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.XML;
import game.movement.Direction;
import game.people.Ethnicity;
import game.population.PopulationData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapFile {
// Reads map files: map size, terrain, provinces, population, economic
// sites and roads.  Province administrations are kept in provinceMap.

   private static Map provinceMap = new HashMap();

   public static void addProvince(String code, AreaAdministration admin) {
      provinceMap.put(code, admin);
   }

   public static AreaAdministration getProvince(String code) {
      return (AreaAdministration) provinceMap.get(code);
   }

   //----- XML methods -----//

   public MapFile() {
   }

   public void setWidth(int mapWidth) {
      TerrainMap.setMapWidth(mapWidth);
   }

   public void setHeight(int mapHeight) {
      TerrainMap.setMapHeight(mapHeight);
   }
   
   public void setRandom(MapGenerator.Specifier specifier) {
      MapGenerator.generate(specifier);
   }
   
   public void setVoronoi(VoronoiMapGenerator.Specifier specifier) {
   	VoronoiMapGenerator.generate(specifier);
   }

   /**
    * The SquareIndex inner class is used to keep track of the current
    * position when performing operations on rows of the map.
    */
   private class SquareIndex {
      private int x = 0;
      private int y = 0;
      public SquareIndex() { }
      public Square getSquare() {
	 return Coordinator.getSquare(x, y);
      }
      public void removeSquare() {
	 Coordinator.removeSquare(x, y);
      }
      public void incrementX() {
	 // Wraps to the next map row at the map width. With width 3, (2,0) advances to (0,1). A row
	 // string longer than the width therefore continues on the next map row.
	 x++;
	 if (x >= Coordinator.getMapWidth()) {
	    x = 0;
	    y++;
	 }
      }
      public boolean hasNext() {
	 return (y < Coordinator.getMapHeight());
      }
      public String toString() {
	 return "(" + x + ", " + y + ")";
      }
   }

   // Convenience field - SquareIndex keeps track of squares in the grid
   // as prcessing proceeds.
   private SquareIndex terrainIndex = new SquareIndex();

   public void setRow(String row) {
      Terrain terrain;
      Square square;
      String symbol;
      // One character per square. The cursor advances for both "-" and terrain symbols, so removed
      // squares keep their grid positions.
      for (int i = 0; i < row.length(); i++) {
	 symbol = row.substring(i, i + 1);
	 if ("-".equals(symbol)) {
	    terrainIndex.removeSquare();
	 }
	 else {
	    terrain = Terrain.get(symbol);
	    square = terrainIndex.getSquare();
	    square.setTerrain(terrain);
	 }
	 terrainIndex.incrementX();
      }
   }

   // Convenience field
   private SquareIndex administrationIndex = new SquareIndex();

   public void setProvince(String row) {
      String provinceCode;
      Square square;
      Administration admin;
      AreaAdministration province;
      for (int i = 0; i < row.length(); i++) {
	 provinceCode = row.substring(i, i + 1);
	 if (!"-".equals(provinceCode)) {
	    square = administrationIndex.getSquare();
	    // Squares removed by a "-" terrain symbol return null here and are skipped.
	    if (square != null) {
	       admin = square.getSquareEconomy().getAdministration();
	       province = getProvince(provinceCode);
	       // The link is made in both directions: the province gains the square's administration
	       // as a subordinate, and the administration gets the province as its superior.
	       province.addSubordinate(admin);
	       admin.setSuperior(province);
	    }
	 }
	 administrationIndex.incrementX();
      }
   }

   // Convenience fields
   private SquareIndex ethnicityIndex = new SquareIndex();
   private SquareIndex populationIndex = new SquareIndex();

   public void setPopulation(String row) {

      PopulationData popData;
      Square square;
      Ethnicity ethnicity;
      String code;
      float popTotal;
      // Each square takes a four-character group: an ethnicity code, two digits, then a count of
      // trailing zeroes. For example, a group of code, "25", "3" gives 25 × 10 × 10 × 10 = 25000.
      // The cursor advances once per group.
      for (int i = 0; i < row.length(); i += 4) {
	 code = row.substring(i, i + 1);
	 if (!"-".equals(code)) {
	    square = ethnicityIndex.getSquare();
	    if (square != null) {
	      // Two digits followed by the number of trailing zeroes
	      popTotal = Float.parseFloat(row.substring(i + 1, i + 3));
	      for (int zeroes = Integer.parseInt(row.substring(i + 3, i + 4)); 
		 zeroes > 0; --zeroes) 
	      {
		 popTotal = popTotal * 10F;
	      }
	      popData = square.getPopulationData();
	      // The ethnic group is added before setPopulation is called with the total.
	      popData.addEthnicGroup(Ethnicity.get(code), square.getAdministration());
	      popData.setPopulation(popTotal);
	    }
	 }
         ethnicityIndex.incrementX();
      }
   }

   // Conveience field
   private SquareIndex economicSitesIndex = new SquareIndex();

   public void setEconomicSite(String row) {
      Square square;
      String type;
      String code;
      float siteCount;
      // Four characters per square: a sector abbreviation followed by a three-digit site count. A
      // count of "012" parses to 12.0.
      for (int i = 0; i < row.length(); i += 4) {
	 code = row.substring(i, i + 1);
	 if (!"-".equals(code)) {
	    square = economicSitesIndex.getSquare();
	    if (square != null) {
	       siteCount = Float.parseFloat(row.substring(i+1,i+4));
	       type = SectorInfo.getSectorNameFromAbbreviation(code);
	       //This is where we add the economic site
	       square.setSites(type,siteCount);
	       setEconomicSiteFeature(type,square);
	    }
	 }
         economicSitesIndex.incrementX();
      }
   }
   
   public void setEconomicSiteFeature(String type,Square square) {
   	// The feature is attached to its square through setLocation, but it is never stored in
   	// Feature's name map, so Feature.get cannot find it.
   	Feature  esFeature = new Feature();
   	// The count is truncated to an int for the description. For example, 12.0 sites of a sector
   	// give "12 <sector> sites".
   	esFeature.setDescription((int)square.getSites(type)+" "+type+" sites");
   	esFeature.setImage(type);
   	Location loc = new Location();
   	loc.setX(square.getX());
   	loc.setY(square.getY());
   	// setLocation runs before setName, so any image-not-found message for this feature shows a
   	// null name.
   	esFeature.setLocation(loc);
   	esFeature.setName(type);
   }
   
   private SquareIndex roadsIndex = new SquareIndex();
   
   public void setRoads(String row){
      Square square;
      String code;
      for (int i = 0; i < row.length(); i++) {
	 code = row.substring(i, i + 1);
	 // Only "r" marks a road. Any other character just advances the cursor.
	 if ("r".equals(code)) {
	    square = roadsIndex.getSquare();
	    if (square != null) {
	        //This is where we add the roads flag
	        square.getTerrainData().setRoadsFlag();
	    }
	 }
         roadsIndex.incrementX();
      }
   }

   /**
    * This must run after all road rows are read, because links depend on neighbours' flags.
    */
   public void scanRoads() {
   	  Iterator iter = Coordinator.mapIterator();
   	  Square square;
   	  while(iter.hasNext()) {
   	  	square = (Square) iter.next();
   	  	if ((square != null) && 
   	  		square.getTerrainData().hasRoadsFlag()) {
   	  	   // Only four of the eight directions are checked. The other four pairs are covered when
   	  	   // the neighbour itself is scanned, so each adjacent pair of flagged squares is linked
   	  	   // once.
   	  	   makeRoad(square, Direction.EAST);
   	  	   makeRoad(square, Direction.SOUTHEAST);
   	  	   makeRoad(square, Direction.SOUTH);
   	  	   makeRoad(square, Direction.SOUTHWEST);
   	  	}
   	  }
   }

   private void makeRoad(Square square, Direction dir) {
   	   Square next = dir.nextSquare(square);
   	   if ((next != null) && next.getTerrainData().hasRoadsFlag()) {
   	     	// The road is built from each end, so both squares record the connection.
   	     	square.getTerrainData().buildRoad(next);
   	     	next.getTerrainData().buildRoad(square);
   	   }
   }

   /**
    * Returns the XML parser for reading in map files.
    */
   public static XML getXML() {
      // Each call returns a new parser object, whose store finishes the map after all its rows are
      // read.
      return new XML() {

	 public String getTag() {
	    return "map";
	 }

	 public Object getInstance() {
	    return new MapFile();
	 }

         public Object getInstance(String name) {
	    return null;
	 }

	 public void store(Object obj) {
	    Coastlines.setCoastlines();
	    //this is where we scan the map file for roads
	    ((MapFile)obj).scanRoads();
	 }
      };
   }
}
