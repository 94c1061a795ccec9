package game.geography.generator;

import static org.junit.Assert.*;

import game.data.FileInput;
import game.geography.MapFile;
import game.geography.physical.Terrain;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.libraries.parser.Parser;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The random and Voronoi maps that a scenario's map element may ask for instead of rows.
 */
public class MapGeneratorTest {
  static final int WIDTH = 20, HEIGHT = 10;

  @BeforeClass
  public static void load() {
    FileInput.read();
    Rand.setSeed(19);
  }

  /** Reads a scenario map element of the test's size with the given generator. */
  private static void read(String generator) {
    String map = "<map><width>" + WIDTH + "</width><height>" + HEIGHT + "</height>" + generator + "</map>";
    Parser parser = new Parser(new ByteArrayInputStream(map.getBytes()));
    parser.register(MapFile.getXML());
    parser.run();
  }

  /**
   * The share of land asked for, of the land terrains named; water beside land is the coast
   * terrain and other water the deep water terrain.
   */
  @Test
  public void randomMapHasTheAskedShareOfLand() {
    read("<random><land>0.4</land><smoothing>3</smoothing><water>ocean</water><coast>sea</coast>"
         + "<terrains>flat hills hills</terrains></random>");
    assertEquals(Math.round(0.4f * WIDTH * HEIGHT), countLand("flat hills"));
  }

  /**
   * Each Voronoi cell is land or water with the asked odds: none, all, or some of each.
   */
  @Test
  public void voronoiMapHasTheAskedShareOfLand() {
    read("<voronoi><cells>30</cells><land>0</land><terrains>forest</terrains></voronoi>");
    assertEquals(0, countLand("forest"));
    read("<voronoi><cells>30</cells><land>1</land><terrains>forest</terrains></voronoi>");
    assertEquals(WIDTH * HEIGHT, countLand("forest"));
    read("<voronoi><cells>30</cells><land>0.5</land><terrains>forest mountains</terrains></voronoi>");
    int land = countLand("forest mountains");
    assertTrue(land > 0 && land < WIDTH * HEIGHT);
  }

  /**
   * Checks that every square has a terrain, land of the named terrains, water of sea beside land
   * and of ocean elsewhere, and counts the land squares.
   */
  private static int countLand(String terrains) {
    int land = 0;
    for (Iterator i = Coordinator.mapIterator(); i.hasNext();) {
      Square square = (Square) i.next();
      Terrain terrain = square.getTerrainData().getTerrain();
      assertNotNull(terrain);
      if (!terrain.isWater()) {
        assertTrue(terrains.indexOf(terrain.getName()) >= 0);
        land++;
      }
      else
        assertEquals(besideLand(square) ? "sea" : "ocean", terrain.getName());
    }
    return land;
  }

  private static boolean besideLand(Square square) {
    for (Iterator i = square.getSurroundingSquares(); i.hasNext();)
      if (!((Square) i.next()).getTerrainData().isWater())
        return true;
    return false;
  }
}
