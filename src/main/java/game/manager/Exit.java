package game.manager;

import game.libraries.general.AbstractExit;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Leaves the game: the game's own way out beside the library's. The Exit menu item and the
 * closing of the main window ask first; direct ends the program at once, for the dialogs that have
 * already asked.
 */
public class Exit extends AbstractExit {
   public static AbstractAction listener = new AbstractAction("Exit") {
      public void actionPerformed(ActionEvent e) {
         ask((Component) e.getSource());
      }
   };

   public static WindowListener windowListener = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
         ask(e.getWindow());
      }
   };

   public static void direct() {
      System.exit(0);
   }

   private static void ask(Component parent) {
      if (JOptionPane.showConfirmDialog(parent, "Leave the game?", "Exit",
            JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
         direct();
   }
}
