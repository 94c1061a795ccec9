package game.manager;

import game.ai.AITurn;
import game.economics.EconomicsTurn;
import game.government.GovernmentTurn;
import game.libraries.gui.StatusBar;
import game.military.MilitaryTurn;
import game.movement.MovementTurn;
import game.player.PlayerTurn;
import game.population.PopulationTurn;
import game.social.SocialTurn;
import game.technology.TechnologyTurn;

public class Turn implements Runnable {
   private static Turn instance = null;

   /** Creates a new turn object in a new thread and no-ops on all later calls
    *  until the turn completes */
   public static void startTurn() {
      // Only one turn runs at a time; a second request while a turn is active just shows a status
      // message.
      if (null != instance) {
         StatusBar.displayLeft(
            "Still running last turn, cannot start a new one");
         return;
      }
      StatusBar.displayLeft("");
      // The instance field is set from the caller's thread and cleared from the turn thread, with
      // no synchronization.
      instance = new Turn();
   }

   /** constructor is private; turns are started through startTurn */
   private Thread thread;
   private Turn() {
      thread = new Thread(this);
      thread.start();
   }

   /** Runs when Turn.startTurn is called and no other turns are running */
   public void run() {
      // Phases run in this fixed order on the turn thread; NextTurn must be last because it
      // advances the turn id.
      new NewTurn();
      AITurn ait = new AITurn();
      new GovernmentTurn();
      new SocialTurn();
      new MilitaryTurn();
      new MovementTurn();
      new EconomicsTurn();
      new PopulationTurn();
      new TechnologyTurn();
      new PlayerTurn();
      new NextTurn();

      // allow a new turn to start
      instance = null;

      // wait for the AI to finish
      while (false == ait.areAIFinished()) ;

   }
}
