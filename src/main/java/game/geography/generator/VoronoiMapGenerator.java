/*
 * Makes a map of Voronoi cells for the scenario map's "voronoi" element, on the map whose width
 * and height were read before it. Seed squares are scattered at random, each seed is land of a
 * random terrain or water, and every square takes the kind of its nearest seed, so the map is cut
 * into irregular regions of one terrain each. Water next to land becomes coastal water.
 */
package game.geography.generator;

import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.movement.Direction;

import java.util.List;

public class VoronoiMapGenerator {

   /**
    * The settings of a Voronoi map, for example
    * <voronoi><cells>40</cells><land>0.4</land><water>ocean</water><coast>sea</coast>
    * <terrains>flat flat hills forest mountains</terrains></voronoi>.
    * cells is the number of seeds; terrains names the land terrains, one named twice being twice
    * as likely.
    */
   public static class Specifier {
      public int cells = 40;
      public float land = 0.4F;
      public String water = "ocean";
      public String coast = "sea";
      public String terrains = "flat";
   }

   public static void generate(Specifier specifier) {
      List choices = MapGenerator.choices(specifier.terrains);
      List kinds = MapGenerator.kinds(choices);
      int width = Coordinator.getMapWidth();
      int height = Coordinator.getMapHeight();
      Square[] seeds = new Square[specifier.cells];
      int[] seedKinds = new int[specifier.cells];
      for (int c = 0; c < specifier.cells; c++) {
	 seeds[c] = Coordinator.getSquare(Rand.nextInt(width), Rand.nextInt(height));
	 seedKinds[c] = Rand.nextBoolean(specifier.land) ?
	    MapGenerator.randomKind(choices, kinds) : MapGenerator.WATER;
      }
      int[][] grid = new int[width][height];
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    // Distances are measured on the staggered grid as Direction does, so cells look round.
	    Square square = Coordinator.getSquare(x, y);
	    int nearest = 0;
	    float nearestDistance = Float.MAX_VALUE;
	    for (int c = 0; c < seeds.length; c++) {
	       float distance = Direction.distance(square, seeds[c]);
	       if (distance < nearestDistance) {
		  nearest = c;
		  nearestDistance = distance;
	       }
	    }
	    grid[x][y] = seedKinds[nearest];
	 }
      }
      MapGenerator.setTerrains(grid, kinds, specifier.water, specifier.coast);
   }
}
