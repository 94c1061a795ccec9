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
      FileInput.read();
      new ScenarioFile().parseFile("rome");

      Object choice = Coordinator.selectCivilization();
      final CivilizationClass civ = (choice instanceof CivilizationClass) ? (CivilizationClass) choice : null;
      Player.setCivilization(civ);
      Coordinator.assignColors();
      Coordinator.setMapKnowledge();
      Units.mapUnitsToSquares();

      SwingUtilities.invokeAndWait(new Runnable() {
         public void run() {
            Coordinator.resetLayout();
            if (civ != null) {
               civ.setPlayerAI();
               civ.selectStartingSquare();
            }
            Events.checkEvents();
            GUIManager.showEvents();
         }
      });
   }
}
