package game.player;

import game.interfaces.Coordinator;

/**
 * The phase of the turn for what the player sees once the forces have moved and fought: the map
 * knowledge (hidden map and fog of war) is worked out again from where they now stand, so that
 * the map shown at the end of the turn, and the events checked then, see the same squares.
 */
public class PlayerTurn {
   public PlayerTurn() {
      Coordinator.setMapKnowledge();
   }
}
