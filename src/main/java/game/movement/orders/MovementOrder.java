/*
 * Moves a TaskForce toward a destination square over successive calls, spending one tick per step
 * attempt. carryOut builds an inner SingleMovement, which asks UnitPath for the next square and
 * its cost, adds ticks to the outer counter, and moves the command once the ticks cover that cost.
 * A step can stop for three reasons: an enemy on the next square (handed to CollisionManager), no
 * route, or, for civilizations not held by a Player, a lost fight simulation that cancels all
 * orders. startSquare and startTime let the order be drawn from where earlier queued orders end.
 */
package game.movement.orders;

import game.ai.CommandResources;
import game.ai.FightSimulation;
import game.ai.Resources;
import game.ai.Success;
import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.libraries.output.Output;
import game.military.lists.Units;
import game.movement.CollisionManager;
import game.movement.Destination;
import game.movement.MovementList;
import game.movement.Path;
import game.movement.UnitPath;
import game.player.Player;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;
import java.util.Map;

public class MovementOrder extends ArmyOrder
{


	/** Can't start a MovementOrder without destination! */

	protected MovementOrder(TaskForce command)
	{
		super(command);
		// Subclasses using this constructor leave destination null until setDestination is called.
		ticks = 0;
	}


	public MovementOrder(TaskForce command, Square destination)
	{
		this(command, destination, false);
	}
	
	
	public MovementOrder(TaskForce command, Square destination, boolean holdGround)
	{
	    super(command);
	    noRetreat = holdGround;
	    // Starting from the command's final square and time places this order after any orders
	    // already queued.
	    startSquare = command.getFinalSquare();
	    startTime = command.getFinalTime();
	    
	    this.destination = destination;
	}


	/** TaskForce will try to reach destination, one step at a time.
	  * This method returns as soon as a step can't be completed,
	  * e.g. when the TaskForce would meet an enemy on the next square.
	  * It should be called again on the next turn. */

   public void
	carryOut()
   {
      if (isFinished()) return;

      // Once movement has begun, draw plans from the current square instead of the queued start.
      startSquare = null;

      // start a new SingleMovement every time, to see if the move can be done

      while (true)
		{
		   // Each pass makes one step attempt on a fresh SingleMovement; an attempt that stops
		   // short returns until the next turn, and one that ends on the destination finishes the
		   // order.
		   SingleMovement movement = new SingleMovement();
		   movement.carryOut(true);
		   if (!movement.isFinished())
		   {
		      return;
          }
         if (getSquare() == destination)
         {
            setFinished(true);
            return;
         }
		}
   }


   private Square
   getSquare()
   {
      return getCommand().getSquare();
   }


   public Square getFinalSquare()
   {
	  return destination;
   }
	
	public float getFinalTime()
	{
	  // elapsedTime is assigned only in draw, so until the path has been drawn this is startTime
	  // alone.
	  return startTime + elapsedTime;
	}

   /** Describes the order */

   public String
   describe()
   {
      return "movement order";
   }


   public void
   draw(Graphics2D g)
   {
      TaskForce command = getCommand();
		Square origin = getSquare();
      if (origin == destination) return;
	  if (startSquare != null) origin = startSquare;
	  Path path = new UnitPath(command, origin, destination, false);
	  // Stores the path's total time for getFinalTime.
	  elapsedTime = path.getTime();

	  MovementList list = path.getMoves();
	  if (list != null)
	  {
		 list.draw(g, Color.red, startTime);
	  }
	}


	protected void setDestination(Destination d)
	{
	   if (d == null)
	   {
	      cancel();
	   }
	   else
	   {
	      setDestination(d.square);
	   }
	}


	protected void setDestination(Square d)
	{
	   if (d == null)
	   {
	      cancel();
	   }
	   else
	   {
	      destination = d;
	   }
	}



	public void
	arrived()
	{
	}


   public String toString()
   {
      return super.toString() + " start " + startSquare + ", destination " + destination;
   }



   /** SingleMovement finds the destination square of the next part of the move
     * and can carry it out if possible: the following methods move the
     * command to the next square.
     */

   public class
   SingleMovement
   {
      /**
       * Set only when the command stands on destination; a blocked or partial step leaves it
       * false.
       */
      private boolean finished = false;


   	public
   	SingleMovement()
   	{
	   possible = true;
        source = getSquare();
   	}


      public void
      carryOut(boolean checkEnemies)
      {
         TaskForce command = getCommand();

	     if (source == destination)
			{
			   finished = true;
			   ticks = 0;
			   return;
			}

		   Civilization civ = getCommand().getCivilization();

		   getImmediateData();    	// get immediate destination of the way, and its cost

         // A refused move cancels all of the command's orders.
         if (false == checkImmediateDestination())
         {
            getCommand().cancelAllOrders();
            return;
         }

		   // With no route to the next square the step is flagged impossible and no tick is spent.
		   if (immediateDestination == null)
         {
        		setPossible(false);
				return;
         }

         // Ticks build up in the outer order because each SingleMovement is dropped after one
         // attempt.
         float newTicks = ticks + 1; /* increase number of iterations (ticks) */


         // Example: with immediateCost 2.5 the first two turns only raise ticks to 1 and 2; on the
         // third, newTicks is 3, the command moves and 0.5 carries over.
         if (newTicks >= immediateCost)	// we're traveling
         {
               // An enemy on the next square stops the move before the square changes, and ticks
               // stay as they were, so the step is retried later with the same progress.
               if (checkEnemies && Units.hasEnemy(immediateDestination, civ))
               {
            	  CollisionManager.save(this);
            	  return;
               }

            command.setSquare(immediateDestination);
          	Output.combat.println(command.getName() + " has moved to " + immediateDestination);

          	if (noRetreat)
          	{
          	   command.setPreviousSquare(immediateDestination);
          	}

         	newTicks -= immediateCost;
         	ticks = newTicks;

          	source = immediateDestination;

          	if (source == destination)
			{
			   finished = true;
			   ticks = 0;
			   return;
			}

         }

         // On a partial step this stores the incremented count; after a move it writes the same
         // carried-over value again.
         ticks = newTicks;
      }
      
   
      
   	
   	
   	
         /** Tells if the task force has reached the final destination */

  		public boolean isFinished()
  		{
     		return finished;
     	}


      public boolean
      isPossible()
      {
     	   return possible;
      }

   	protected void
   	getImmediateData()
   	{
        	if (destination == null)
        	{
        	   System.err.println("MovementOrder " + this + " : " + describe());
        	}

        	// The route is rebuilt from the current source on every step, so the next square
        	// always comes from a new path.
        	UnitPath path = new UnitPath(getCommand(), source, destination, false);
        	immediateDestination = path.getImmediateDestination();
        	immediateCost = path.getImmediateCost();
   	}

		public Square
		getImmediateDestination()
		{
      	return immediateDestination;
		}


   	public float
   	getImmediateCost()
   	{
   	   return immediateCost;
   	}      

   	public float
   	getResidualCost()
   	{
   	   // Ticks still needed for the current step; with cost 2.5 and ticks 1 this is 1.5.
   	   return immediateCost - ticks;
   	}      
   	
   	
   	
   	protected List
   	getRoute()
   	{
   	   UnitPath path = new UnitPath(getCommand(), source, destination, false);
   	   return path.getMoves();
   	}
   	

   	public Square
   	getSource()
   	{
   	   return source;
   	}
   	

   public Civilization
   getCivilization()
   {
      return getCommand().getCivilization();
   }
   
   public TaskForce getCommandForSingle()
   {
     return getCommand();
   }
   

   public String
   toString()
   {
      String s = "Source " + source.toString() + ", to ";

      if (immediateDestination == null)
      {
         s += "unknown destination";
      }
      else
      {
         s += immediateDestination.toString();
      }

      return s;
   }


   private boolean checkImmediateDestination()
   {
		
		
		// A null next square is accepted here and the caller handles it as an impossible step.
		if (immediateDestination == null)
		{
			return true;
		}
		  	

      TaskForce command = getCommand();
      Civilization civ = command.getCivilization();
      // Only civilizations not held by a Player are checked; for a player civilization the move
      // always proceeds.
      if (!Player.has(civ))
      {
         if (immediateDestination.getCivilization() != civ)
         {
            // Entering an empty foreign square, or one where no defending command is found, needs
            // no simulation.
            if (Units.getSquareData(immediateDestination) == null)
            {
               return true;
            }

            Resources r = new CommandResources(immediateDestination);
            if (r.getCommand() == null)
            {
               return true;
            }

            // The command's simulated form is set against the square's defending command and wall,
            // and a failed simulation refuses the move.
            Command us = command.simulateCommand(null);

            FightSimulation simul = new FightSimulation
                  (us, r.getCommand(), immediateDestination, null, r.getWall());
            Success success = simul.simulate();
            if (!success.succeeded())
            {
               Output.combat.println("Cowardly " + command + " won't move to " + immediateDestination);
            }
            return success.succeeded();
         }
      }
      return true;
   }

      private Square source;
   private Square immediateDestination;
   private float immediateCost;
   private boolean possible;
	}   // CLASS SINGLE MOVEMENT


	/**
	 * Where the order was queued to begin; the first carryOut clears it.
	 */
	private Square startSquare;
	private Square destination;
	private boolean noRetreat = false;
   /**
    * Progress toward the current step, carried from turn to turn and reset to 0 on arrival.
    */
   private float ticks = 0;
   Map unitsBySquare;

   /**
    * Start time taken from the command's queue; elapsedTime is the drawn path's duration.
    */
   private float startTime = 0;
   private float elapsedTime = 0;
}
