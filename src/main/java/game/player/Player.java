package game.player;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.TaskForce;
import game.military.gui.Selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The human player: the civilization chosen at the start, or none when the computer plays alone.
 */
public class Player {
   private static Civilization civilization = null;

   /**
    * Set at the start from the civilization chosen; null leaves the game to the computer.
    */
   public static void setCivilization(Civilization civ) {
      civilization = civ;
   }

   public static Civilization getCivilization() {
      return civilization;
   }

   public static boolean has(Civilization civ) {
      return (civilization != null && civ == civilization);
   }

   /**
    * Selects the player's task force after the selected one, in the order of the high command,
    * going back to the first after the last; the map centres on its square, which becomes the
    * selected square.
    */
   public static void nextTF() {
      if (civilization == null) return;
      List taskForces = new ArrayList();
      for (Iterator i = civilization.getHighCommand().taskForceIterator(); i.hasNext();)
         taskForces.add(i.next());
      if (taskForces.isEmpty()) return;

      // indexOf gives -1 when no task force of the player is selected, so the first comes next.
      int next = (taskForces.indexOf(Selection.getTaskForce()) + 1) % taskForces.size();
      TaskForce taskForce = (TaskForce) taskForces.get(next);
      Selection.setTaskForce(taskForce);
      Coordinator.setSelectedSquare(taskForce.getSquare());
      Coordinator.centerView(taskForce.getSquare());
   }
}
