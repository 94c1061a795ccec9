/*
 * A fortification on a square whose defense, armor and durability come from its WallArchetype as
 * levelled for the building civilization, with defense and durability scaled by size. A static map
 * links each square to one wall; addWall and the setLocation methods place a wall there, and
 * removeWall clears the entry only if the given wall is still the one recorded. Health starts at 1
 * and falls in takeDamage; at or below zero the wall counts as breached.
 */
package game.military;

import game.geography.Location;
import game.gui.Picture;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Wall <br>
 * 
 * A <i>Wall / Fortification</i> placed on a square.<br>
 * Walls have a defense aspect, an armor aspect and a health (structural
 * integrity); a wall whose health drops to zero is breached.
 */
public class Wall {
  /**
   * Shared square-to-wall registry; adding a wall to a square replaces any earlier one there.
   */
  private static HashMap walls = new HashMap();

  private WallArchetype wallType;
  private Civilization civ;
  private float health;
  private float size;
  private Square square;

  public Wall(WallArchetype wallType, Civilization c, float s) {
    this.wallType = wallType;
    this.civ = c;
    this.size = s;
    health = 1.00F;
  }

  /**
   * Leaves type, civilization and size unset; the setters must run before getArmor, getDefense or
   * takeDamage use them.
   */
  public Wall() {
    health = 1.0F;
  }

  /**
   * The copy keeps the model's square but is not put in the walls map.
   */
  public Wall(Wall model) {
    wallType = model.wallType;
    civ = model.civ;
    size = model.size;
    health = model.health;
    square = model.square;
  }

  public void setSize(float size) {
    this.size = size;
  }

  public void setType(String wallTypeName) {
    wallType = WallArchetype.get(wallTypeName);
  }

  public void setCivilization(Civilization civ) {
    this.civ = civ;
  }

  public void setLocation(Location loc) {
    addWall(this, loc.getSquare());
  }

  public void setLocation(String squareName) {
    addWall(this, Coordinator.getSquare(squareName));
  }

  public float getArmor() {
    return wallType.getArmorLevel(civ).getLevel();
  }

  public float getDefense() {
    return wallType.getDefenseLevel(civ).getLevel() * size;
  }

  public void takeDamage(float dmg) {
    // Damage is divided by health level times size, so a size 2 wall with level 50 loses 0.1
    // health from 10 damage.
    health -= dmg / (wallType.getHealthLevel(civ).getLevel() * size);
  }

  public boolean isBreached() {
    return health <= 0f;
  }

  public WallArchetype getArchetype() {
    return wallType;
  }

  public float getHealth() {
    // Stored health can go below zero after heavy damage; callers see it clamped to 0.
    if (health < 0F)
      return 0F;
    return health;
  }

  public float getSize() {
    return size;
  }

  public String toString() {
    return "wall " + wallType.getName() + "size = " + size + " health  = "
        + health;
  }

  /**
   * gets the civilization that has built this wall, may have nothing to do with
   * current ownership
   * 
   * @return The Civilization that built this wall
   */
  public Civilization getCivilization() {
    return civ;
  }

  public static Iterator getWalledSquares() {
    return walls.keySet().iterator();
  }

  public static Wall getWall(Square square) {
    return (Wall) walls.get(square);
  }

  public static void removeWall(Square square, Wall wall) {
    // Identity check, so removing a stale wall does not clear a newer wall on the same square.
    if (walls.get(square) == wall)
      walls.remove(square);
  }

  public static Image getMapImage(Square s) {
    Wall w = getWall(s);
    if (null == w)
      return null;
    return Picture.get(w.wallType.getImage());
  }

  public static void addWall(Wall wall, Square square) {
    // The wall records its square before being registered, so getSquare matches the map key.
    wall.square = square;
    walls.put(square, wall);
  }

  public Square getSquare() {
    return square;
  }

}
