/*
 * Runs one whole movement turn from its constructor, split into ticks: each tick carries out
 * movement orders, logs and mediates the resulting collisions, refreshes the map and advances
 * encounters, and combat reports go out once after the last tick.
 */
package game.movement;

import game.interfaces.Coordinator;
import game.libraries.output.Output;
import game.military.CombatReports;
import game.military.EncounterManager;

/**
 * Contains the operations that are performed during a movement turn.
 */
public class MovementTurn
{
  /**
   * The constructor's loop runs once per tick, so the combat log numbers ticks 0 to 9.
   */
  public final static int TICKS_PER_TURN = 10;
    
  public MovementTurn()
  {
    Coordinator.setMapPartialRepaint(false);

    Output.combat.printline();
    Output.combat.println("Running " + Coordinator.getTurn());
    EncounterManager encounters = new EncounterManager();
    for(int i = 0; i < TICKS_PER_TURN; i++)
    {
      CollisionManager.reset();
      Coordinator.carryOutMovementOrders();
      if(CollisionManager.hasCollisions())
      {
        Output.combat.print("Tick " + i + " ");
        Output.combat.println(CollisionManager.listCollisions());
      }
      CollisionManager.mediate();
      Coordinator.refreshMap();
      encounters.newTick();
      Coordinator.refreshMap();
    }
    CombatReports.distribute();
  }
}
