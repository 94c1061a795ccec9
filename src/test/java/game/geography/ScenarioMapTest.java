package game.geography;

import static org.junit.Assert.*;

import game.geography.gui.Coastlines;
import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cities and coastlines of the rome scenario's map, as the scenario file places them.
 */
public class ScenarioMapTest {
  @BeforeClass
  public static void load() {
    RomeScenario.load(23);
  }

  private static Square at(int x, int y) {
    return Coordinator.getSquare(x, y);
  }

  /**
   * Cities stand on the squares named or given by coordinates, and nowhere else; land beside
   * water has a coastline, while inland squares have none.
   */
  @Test
  public void citiesAndCoastlinesArePlaced() {
    assertEquals("Roma", Coordinator.getSquare("Roma").getCityName());
    assertEquals("Capua", Coordinator.getSquare("Capua").getCityName());
    assertEquals("Carthago", Coordinator.getSquare("Carthago").getCityName());
    assertEquals("Alesia", at(2, 0).getCityName());
    int cities = 0;
    for (Iterator i = Coordinator.mapIterator(); i.hasNext();)
      if (((Square) i.next()).hasCity())
        cities++;
    assertEquals(4, cities);

    assertNotNull(Coastlines.getCoastline(Coordinator.getSquare("Roma")));
    assertNull(Coastlines.getCoastline(at(4, 4)));
  }
}
