/*
 * Keeps one player's visible and explored flags for every square, in two boolean grids indexed
 * [x][y]. The grids are sized from TerrainMap at construction and start from the fog-of-war and
 * hidden-map settings. Making a square visible also marks it explored. Hiding a square never
 * unexplores it. The static setMapKnowledge resets every civilization's AI view and then reveals
 * the areas around owned squares and task forces.
 */
package game.geography;

import game.gui.GameSettingsDialog;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.TaskForce;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Used for controlling if a square is visible to a player.  Visibility
 * is determined by what squares have been explored and are in view.  By
 * default, squares are hidden or unexplored according to the fog of war
 * and hidden map game settings.
 */

public class MapView {

   private boolean squareVisibleMap[][];
   private boolean squareExploredMap[][];

   public MapView() { 
      // The grids are sized here only, so the map dimensions must be set before a MapView is
      // built.
      int width = TerrainMap.getMapWidth();
      int height = TerrainMap.getMapHeight();
      squareVisibleMap = new boolean[width][height];
      squareExploredMap = new boolean[width][height];
      // With the hidden map on, squares start unexplored. With fog of war on, they start
      // invisible. With both off, the whole map starts seen and explored.
      boolean explored = GameSettingsDialog.hiddenMap ? false : true;
      boolean visible = GameSettingsDialog.fogOfWar ? false : true;
      for (int x = 0; x < width; x++) {
	 for (int y = 0; y < height; y++) {
	    squareExploredMap[x][y] = explored;
	    squareVisibleMap[x][y] = visible;
	 }
      }
   }

   /**
    * Returns true if the given square is currently visible.
    */
   public boolean isVisible(Square square) {
      return squareVisibleMap[square.getX()][square.getY()];
   }

   /**
    * Returns true if the square has been explored.
    */
   public boolean isExplored(Square square) {
      return squareExploredMap[square.getX()][square.getY()];
   }

   /**
    * Sets the visibility of every square on the map.  Making all squares
    * visible also marks them as explored.
    */
   public void setAllVisible(boolean isVisible) {
      int mapWidth = TerrainMap.getMapWidth();
      int mapHeight = TerrainMap.getMapHeight();
      for (int x = 0; x < mapWidth; x++) {
	 for (int y = 0; y < mapHeight; y++) {
	    squareVisibleMap[x][y] = isVisible;
	 }
      }
      // Hiding everything leaves the explored flags as they are, so the player still knows squares
      // seen earlier.
      if (isVisible) {
	 for (int x = 0; x < mapWidth; x++) {
	    for (int y = 0; y < mapHeight; y++) {
	       squareExploredMap[x][y] = true;
	    }
	 }
      }
   }
   
   /**
    * Sets a square's visibility to true or false.  A square that is
    * made visible is also marked as explored.
    */
   public void setVisible(Square square, boolean isVisible) {
      squareVisibleMap[square.getX()][square.getY()] = isVisible;
      if (isVisible) {
	squareExploredMap[square.getX()][square.getY()] = true;
      }
   }

   public void setExplored(Square square, boolean isExplored) {
      // This changes only the explored flag and leaves the square's visibility untouched.
      squareExploredMap[square.getX()][square.getY()] = isExplored;      
   }

   /**
    * setMapKnowledge updates map visibility for civilizations based on the
    * hidden map and fog of war game settings.  If either setting is on,
    * each civilization's AI is initialized and all squares are hidden;
    * then squares with cities are visible out two squares, other owned
    * squares show their surroundings, and the surroundings of each task
    * force are visible to its civilization.
    */
   public static void setMapKnowledge(Iterator civs) {
      // When both settings are off, the constructor defaults already show everything, so there is
      // nothing to recompute.
      if (!GameSettingsDialog.hiddenMap && !GameSettingsDialog.fogOfWar) {
	 return;
      }
      List hclist = new LinkedList();
      HighCommand hc;
      Civilization civ;
      Square square;
      while (civs.hasNext()) {
	 civ = (Civilization) civs.next();
	 civ.getAI().initialize();
	 civ.getAI().setAllVisible(false);
	 // The civs iterator is used up in this loop, so the high commands are saved for the
	 // task-force pass that runs after the map scan.
	 hclist.add(civ.getHighCommand());
      }
      // The map scan runs only after every civilization has been reset, so no reveal is wiped by a
      // later reset.
      Iterator iter = Coordinator.mapIterator();
      while (iter.hasNext()) {
	 square = (Square) iter.next();
	 if (square != null) {
	    // City squares reveal two squares out, and other owned squares reveal their neighbours.
	    // Unowned squares reveal nothing.
	    if (square.hasCity()) {
	       square.setTwoAwayVisible(square.getCivilization());
	    }
	    else if (square.getCivilization() != null) {
	       square.setSurroundingVisible(square.getCivilization());
	    }
	 }
      }
      Iterator taskForces;
      TaskForce taskForce;
      iter = hclist.iterator();
      while (iter.hasNext()) {
	 hc = (HighCommand) iter.next();
	 civ = hc.getCivilization();
	 taskForces = hc.taskForceIterator();
	 while (taskForces.hasNext()) {
	    taskForce = (TaskForce) taskForces.next();
	    // Each task force reveals the surroundings of its square to its own civilization.
	    taskForce.getSquare().setSurroundingVisible(civ);
	 }
      }
   }

}
