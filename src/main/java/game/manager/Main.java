package game.manager;

import game.data.FileInput;
import game.events.Events;
import game.government.CivilizationClass;
import game.gui.GUIManager;
import game.interfaces.Coordinator;
import game.military.lists.Units;
import game.player.Player;
import game.scenarios.ScenarioFile;

import javax.swing.SwingUtilities;

/**
 * Starts the game: reads the command line, the base data and the scenario, asks which
 * civilization the player takes ("Computer only" leaves none) and opens the main window.
 **/
public class Main {
   public static void main(String[] args) throws Exception {
      CommandLineSettings.scanArgs(args);
      read();
      Object choice = Coordinator.selectCivilization();
      start((choice instanceof CivilizationClass) ? (CivilizationClass) choice : null);
   }

   /** Reads the base data and the scenario. **/
   public static void read() {
      FileInput.read();
      new ScenarioFile().parseFile("rome");
   }

   /**
    * Starts the game with civ as the player's civilization, or with none ("Computer only"):
    * the player's AI, colours, map knowledge, units on their squares, then the main window,
    * the starting square and the first events.
    **/
   public static void start(final CivilizationClass civ) throws Exception {
      Player.setCivilization(civ);
      if (civ != null)
         civ.setPlayerAI();
      Coordinator.assignColors();
      Coordinator.setMapKnowledge();
      Units.mapUnitsToSquares();

      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            Coordinator.resetLayout();
            if (civ != null)
               civ.selectStartingSquare();
            Events.checkEvents();
            GUIManager.showEvents();
         }
      });
   }
}
