package game.manager;

import game.interfaces.Coordinator;
import game.libraries.output.Output;

import javax.swing.SwingUtilities;

/**
 * The first phase of a turn: it is logged, and the map leaves the move, road or fortification
 * mode, whose preview and half-given order would not fit the squares and forces once the turn
 * has changed them.
 */
public class NewTurn {
   public NewTurn() {
      Output.log.println(TurnId.getCurrent() + " started");

      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            Coordinator.normal();
         }
      });
   }
}
