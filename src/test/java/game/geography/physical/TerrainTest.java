package game.geography.physical;

import static org.junit.Assert.*;

import game.data.FileInput;
import game.military.Category;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The terrains of the base data: found by map symbol or by name, and how each category of units
 * moves over them.
 */
public class TerrainTest {
  @BeforeClass
  public static void load() {
    FileInput.read();
  }

  @Test
  public void terrainsAreFoundBySymbolOrNameAndRuleMovement() {
    Terrain hills = Terrain.get("h");
    assertNotNull(hills);
    assertSame(hills, Terrain.get("hills"));
    assertNull(Terrain.get("x"));
    Terrain sea = Terrain.get("s"), mountains = Terrain.get("mountains");
    assertTrue(sea.isWater() && sea.isCoastal());
    assertFalse(hills.isWater());

    Category foot = Category.get("foot"), horse = Category.get("horse"), ship = Category.get("ship");
    assertEquals(1.5f, hills.getMovement(foot), 0f);
    assertTrue(mountains.canMove(foot));
    assertFalse(mountains.canMove(horse));
    assertFalse(sea.canMove(foot));
    assertTrue(sea.canMove(ship));
    assertFalse(hills.canMove(ship));
    assertTrue(Terrain.get("flat").canMove(foot));
    assertEquals(1f, Terrain.get("flat").getMovement(foot), 0f);
  }
}
