package game.manager;

import game.events.Events;
import game.gui.GUIManager;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.libraries.output.Output;
import game.military.lists.Units;

import java.util.Iterator;

public class NextTurn {
   public NextTurn() {
      // Units are placed on squares before the turn is logged and the map refreshed, so the
      // refresh shows final positions.
      Units.mapUnitsToSquares();
      Output.log.println(TurnId.getCurrent() + " complete");
      Output.log.printline();

      // Continue with the next turn
      TurnId.increment(5);
      Coordinator.refreshMap();

      // check random events now so that gui can display them
      Events.checkEvents();

      // End of game is checked after events, so events of this turn can affect the result.
      Coordinator.checkEndOfGame();

      // signal ai's that the turn is complete
      Iterator iter = Coordinator.civilizationIterator();
      while (iter.hasNext()) {
         Civilization civ = (Civilization)iter.next();
         // Every civilization must return a non-null AI here.
         civ.getAI().completeTurn();
      }

      // display any new events
      GUIManager.showEvents();
   }
}
