/*
 * What an event does when it occurs, for the event's civilization (null when the event has none).
 */
package game.events.actions;

import game.interfaces.Civilization;

/**
 * An action performed by an event.
 */

public interface Action {

   public void perform(Civilization civ);
}
