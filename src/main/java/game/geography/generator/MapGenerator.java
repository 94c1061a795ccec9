/*
 * Makes a random map for the scenario map's "random" element, on the map whose width and height
 * were read before it. Each square gets a random height, smoothed with its neighbours' so that
 * the highest squares, which become land, join into continents; land terrains are drawn at random
 * and then gathered into patches. Water next to land becomes coastal water. The helpers are shared
 * with VoronoiMapGenerator.
 */
package game.geography.generator;

import game.geography.physical.Terrain;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class MapGenerator {

   /**
    * The settings of a random map, for example
    * <random><land>0.4</land><smoothing>4</smoothing><water>ocean</water><coast>sea</coast>
    * <terrains>flat flat hills forest mountains</terrains></random>.
    * land is the share of land squares; smoothing is the number of passes that join land into
    * continents and terrains into patches; terrains names the land terrains, one named twice
    * being twice as likely.
    */
   public static class Specifier {
      public float land = 0.4F;
      public int smoothing = 4;
      public String water = "ocean";
      public String coast = "sea";
      public String terrains = "flat";
   }

   /** Water in a grid of terrain indexes. */
   static final int WATER = -1;

   public static void generate(Specifier specifier) {
      List choices = choices(specifier.terrains);
      List kinds = kinds(choices);
      int width = Coordinator.getMapWidth();
      int height = Coordinator.getMapHeight();
      // A random height for each square, smoothed into hills and valleys; the highest squares,
      // as many as the land share asks for, are land.
      float[][] heights = new float[width][height];
      float[] sorted = new float[width * height];
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    heights[x][y] = Rand.nextFloat();
	 }
      }
      for (int pass = 0; pass < specifier.smoothing; pass++) {
	 heights = smooth(heights, width, height);
      }
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    sorted[x * height + y] = heights[x][y];
	 }
      }
      Arrays.sort(sorted);
      int water = sorted.length - Math.round(specifier.land * sorted.length);
      float sea = (water < sorted.length) ? sorted[water] : Float.MAX_VALUE;
      int[][] grid = new int[width][height];
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    grid[x][y] = (heights[x][y] >= sea) ? randomKind(choices, kinds) : WATER;
	 }
      }
      for (int pass = 0; pass < specifier.smoothing; pass++) {
	 grid = patch(grid, width, height);
      }
      setTerrains(grid, kinds, specifier.water, specifier.coast);
   }

   /** One pass: each square takes the mean height of itself and its neighbours. */
   private static float[][] smooth(float[][] heights, int width, int height) {
      float[][] result = new float[width][height];
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    float sum = heights[x][y];
	    int count = 1;
	    Iterator i = Coordinator.getSquare(x, y).getSurroundingSquares();
	    while (i.hasNext()) {
	       Square square = (Square) i.next();
	       sum += heights[square.getX()][square.getY()];
	       count++;
	    }
	    result[x][y] = sum / count;
	 }
      }
      return result;
   }

   /**
    * One pass: each land square takes the terrain of itself or of one of its land neighbours,
    * chosen at random, so the terrains gather into patches while keeping their shares.
    */
   private static int[][] patch(int[][] grid, int width, int height) {
      int[][] result = new int[width][height];
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    result[x][y] = grid[x][y];
	    if (grid[x][y] == WATER) continue;
	    List land = new ArrayList();
	    land.add(Coordinator.getSquare(x, y));
	    Iterator i = Coordinator.getSquare(x, y).getSurroundingSquares();
	    while (i.hasNext()) {
	       Square square = (Square) i.next();
	       if (grid[square.getX()][square.getY()] != WATER) land.add(square);
	    }
	    Square chosen = (Square) land.get(Rand.nextInt(land.size()));
	    result[x][y] = grid[chosen.getX()][chosen.getY()];
	 }
      }
      return result;
   }

   /** The land terrains named, each as often as it is named. */
   static List choices(String terrains) {
      List choices = new ArrayList();
      StringTokenizer tokens = new StringTokenizer(terrains);
      while (tokens.hasMoreTokens()) {
	 choices.add(Terrain.get(tokens.nextToken()));
      }
      return choices;
   }

   /** Each terrain of the choices once, in order; a grid holds indexes into this list. */
   static List kinds(List choices) {
      List kinds = new ArrayList();
      Iterator i = choices.iterator();
      while (i.hasNext()) {
	 Object terrain = i.next();
	 if (!kinds.contains(terrain)) kinds.add(terrain);
      }
      return kinds;
   }

   static int randomKind(List choices, List kinds) {
      return kinds.indexOf(choices.get(Rand.nextInt(choices.size())));
   }

   /**
    * Gives each square of the map its terrain from the grid; water next to land becomes the coast
    * terrain, other water the water terrain.
    */
   static void setTerrains(int[][] grid, List kinds, String water, String coast) {
      Terrain deep = Terrain.get(water);
      Terrain shallow = Terrain.get(coast);
      for (int x = 0; x < grid.length; x++) {
	 for (int y = 0; y < grid[x].length; y++) {
	    Square square = Coordinator.getSquare(x, y);
	    Terrain terrain;
	    if (grid[x][y] != WATER) {
	       terrain = (Terrain) kinds.get(grid[x][y]);
	    }
	    else {
	       terrain = deep;
	       Iterator i = square.getSurroundingSquares();
	       while (i.hasNext()) {
		  Square next = (Square) i.next();
		  if (grid[next.getX()][next.getY()] != WATER) terrain = shallow;
	       }
	    }
	    square.setTerrain(terrain);
	 }
      }
   }
}
