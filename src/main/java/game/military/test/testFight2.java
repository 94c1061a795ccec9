/*
 * Runs a repeated fight simulation from command-line arguments. The arguments are parsed once into
 * static state: attacker and defender archetype lists, terrain, defender ownership and wall size.
 * Each run then resets the game with Coordinator.newGame, creates two civilizations at war, each
 * with one task force on the shared test square, and calls simulateFight. Results are printed at
 * the end. The inherited testFight members (numRuns, numTicks, theSquare, attackerArmy,
 * defenderArmy) connect the parsing, building and simulation steps.
 */
package game.military.test;

import game.data.FileInput;
import game.diplomacy.status.DiplomaticStatus;
import game.diplomacy.status.DiplomaticStatuses;
import game.diplomacy.status.DiplomaticStrength;
import game.economics.Economics;
import game.geography.physical.Terrain;
import game.government.CivilizationClass;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Unit;
import game.military.UnitArchetype;
import game.military.UnitClass;
import game.military.Wall;
import game.military.WallArchetype;
import game.military.command.HighCommandClass;
import game.military.command.TaskForceCommand;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Calculator for military confrontations between armies.
 */
public class testFight2 extends testFight {
    /**
     * One entry per unit to build: an archetype appears once for each unit requested, so "a
     * Spearman 3" adds the same archetype three times.
     */
    private static ArrayList attackerArchetypes;
    private static ArrayList defenderArchetypes;
    /**
     * Increments before each run and suffixes the civilization names, giving Civ1_1, Civ1_2 and so
     * on across runs.
     */
    private static int runNumber = 0;

/**
 * Runs the fight simulation several times and displays the results.
 * Command line arguments: (Number of runs) (Number of ticks)
 * Attacker archetypes and numbers: {a unit_name number}*
 * Defender archetypes and numbers: {d unit_name number}*
 * z: the defender owns the square; t terrain_name: terrain of the square;
 * w size: a wall of the given size on the square.
 */
	public static void main(String[] args) throws Exception {
	    System.out.println("Usage: testFight2 number of runs number of ticks a|d unitname number of units | z | t terrain ");
		System.out.println("z means defender owns the square, lands are described in terrain.xml, default is flat.");
		Economics.mustBeRun = false;
		int ii=0;
		int max = args.length;
  		// The run and tick counts are optional leading arguments (defaults 1 and 3), and ii
  		// advances only past the ones given. A non-numeric value throws NumberFormatException out
  		// of main.
  		numRuns = max > 0 ? Integer.parseInt(args[ii++]) : 1;
		numTicks = max > 1 ? Integer.parseInt(args[ii++]) : 3;
		attackerArchetypes = new ArrayList();
		defenderArchetypes = new ArrayList();
		FileInput.setMilitary(Boolean.TRUE);
		// The data is read before the argument loop because buildArmies resolves unit names
		// through UnitArchetype.get and terrain names through Terrain.get.
		FileInput.read();
		
		// Every return from buildArmies is at least startIndex+1, so each pass consumes at least
		// one argument and the loop ends.
		while (ii < max) {
			ii = buildArmies(args, ii, max);
		}
		System.out.println("Walls: ");
		System.out.println(WallArchetype.getWallsString());
		//Run simulation
		for (int run=0; run<numRuns; run++) {
			// A fresh instance per run, while the parsed lists and square settings are static and
			// reused by every run.
			testFight2 f = new testFight2();
			runNumber++;
			Coordinator.newGame();
			f.buildUnits();
			f.simulateFight();
		}
		displayResults();
	}
	/**
	 * Parses one argument group starting at startIndex, populating the army arrays
	 * or setting the terrain, ownership or wall of the square.
	 * @param args - Split command line argument
	 * @param startIndex - beginning position
	 * @return int - position of next place to begin reading
	 */ 
	protected static int buildArmies(String args[], int startIndex, int max) {
	  // startMin is the index just past the keyword, which is where a group with an unknown or
	  // valueless keyword resumes.
	  int startMin = startIndex + 1;
	  if (startMin > max) {
		System.out.println("Last arguments ignored: invalid number of arguments");
		return startMin;
	  } 
              
		String keyword = args[startIndex];
		  //Set up attackers
  		  ArrayList archetypes  = null;
		  // Only "a" and "d" leave archetypes set and fall through to the three-argument unit parsing
		  // below. "z", "w" and unknown keywords return early, as does "t" when its name is
		  // present.
		  if (keyword.equals("a"))
			  archetypes = attackerArchetypes;
 		  else if (keyword.equals("d"))
			  archetypes = defenderArchetypes;
		  else if (keyword.equals("t")) {
			  // A "t" at the very end falls through with archetypes null. The three-argument check below
			  // then also fails, because startIndex+3 > max, so it returns there.
			  int ii = startIndex+2;
			  if (ii <= max) {
				  setTerrain(args[startIndex+1]);
				  return ii;
			  }
			  //Missing terrain name: reported below as a bad number of arguments
		  } else  if (keyword.equals("z")) {
			  defenderOwns();
			  return startIndex+1;
		  } else if (keyword.equals("w")) { //Wall
			  // "w size" always consumes two arguments. A non-numeric size prints a message and
			  // leaves wallSize unchanged.
			  int ii = startIndex + 2;
			  if (ii > max ) {
				  String msg = "Argument wall badly formatted - ignored: "+args[startIndex];
				  System.out.println(msg);
			  } else {
				 try  {
		    		float size = Float.parseFloat(args[startIndex+1]);
		    		setWall(size);
				 } catch(NumberFormatException e) {
					System.out.println("Exception while parsing wall argument");
		    		return ii;
				 }
		      }
			  return ii;
		  }
				else {
				System.out.println("Arguments badly formatted - ignored: "+args[startIndex]);
		    	return startMin;
		  } 
		// Unit groups consume three arguments: keyword, archetype name and count.
		startMin = startIndex + 3; //Move to begin parsing point
		  if (startMin > max) {
			  String msg = "Bad number of arguments: "+startIndex+"th invalid";
			System.out.println(msg);
			return startMin;
		  }
		  String aName = args[startIndex+1];
		  String sNum  = args[startIndex+2];
		  // An unknown archetype name skips the whole three-argument group.
		  UnitArchetype archetype = UnitArchetype.get(aName);
		  if (archetype == null) {
			String msg = "Couldn't create unit of type "+aName;
		    System.out.println(msg);
			return startMin;
		  }
		  // The count is not guarded: a non-numeric count throws NumberFormatException up through
		  // main.
		  int iNum = Integer.parseInt(sNum);
		  if (iNum <= 0) {
			String msg = "Bad number of units: "+iNum;
		    System.out.println(msg);
			return startMin;
		  }
		  // For "d Archer 2", the archetype is appended twice, and buildUnits later turns each
		  // entry into one unit.
		  while (iNum-- >0) {	
	          archetypes.add(archetype);
		  }
		return startMin;
	}
	/**
	 * Stays null unless "t" was given. The instance setTerrain falls back to "flat" at build time.
	 */
	private static Terrain land;
	private static void setTerrain(String name) {
		land = Terrain.get(name);
	}
	private static boolean owns = false;
	private static float wallSize = 0;
	/**
	 * Applies the parsed square settings to theSquare, so it must run after buildMap. If "flat" is
	 * also missing, the message is printed and setTerrain is still called with null.
	 */
	private void setTerrain(Civilization defender) {
		if (owns) {
			theSquare.setCivilization(defender);
			System.out.println("Set defender own: civ = "+defender);
			System.out.println("Set defender own: civ = "+theSquare.getCivilization());

		}
		if (null == land) {
			land = Terrain.get("flat");
		}
		if (null == land) {
			System.out.println("Terrain flat not found");
		}
		theSquare.setTerrain(land);
		// The wall always uses the "Wooden fort" archetype, is owned by the defender and has the
		// size parsed from "w".
		if (wallSize > 0) {
			WallArchetype wa = WallArchetype.get("Wooden fort");
			Wall.addWall(new Wall(wa, defender, wallSize), theSquare);
		}
	}
	private static void defenderOwns() {
		owns = true;
	}
	private static void setWall(float f) {
		wallSize = f;
	}
/**
 * Create two civilizations at war, the attacking and defending units,
 * and put them into one task force each on the test square.
 */
	protected void buildUnits() {
		int attackerNum = attackerArchetypes.size();
		int defenderNum = defenderArchetypes.size();
		// Both sides need at least one unit; otherwise the method returns before creating
		// civilizations or touching the map.
		if (attackerNum == 0 || defenderNum == 0) {
			System.out.println("No army to build");
			return;
		}
		Iterator attackers = attackerArchetypes.iterator();
		Iterator defenders = defenderArchetypes.iterator();
		
		CivilizationClass civ1 = new CivilizationClass();
		civ1.setName("Civ1_"+runNumber);
		CivilizationClass civ2 = new CivilizationClass();
		civ2.setName("Civ2_"+runNumber);
		System.out.println("Opponents: "+civ1+" and "+civ2);
		//Create Command
		HighCommandClass army1 = new HighCommandClass();
		army1.setCivilization(civ1);
		civ1.setHighCommand(army1);
		HighCommandClass army2 = new HighCommandClass();
		army2.setCivilization(civ2);
		civ2.setHighCommand(army2);
		// Sets the diplomatic status between civ1 and civ2 to the strength of WAR.
		DiplomaticStatuses.getInstance().
			setStatus(civ1, civ2, (DiplomaticStrength) DiplomaticStatus.WAR.getStrength());
		//Create Map
		buildMap();
		setTerrain(civ2);
		// These are the same HighCommandClass objects as army1 and army2, read back through the
		// civilizations.
		attackerArmy = civ1.getHighCommand();
		defenderArmy = civ2.getHighCommand();

        // Each task force is linked both ways: it names its superior and is registered as that
        // command's sub-command.
        TaskForceCommand attackerForce = new TaskForceCommand();
        attackerForce.setSuperior(attackerArmy);
		attackerArmy.addSubCommand(attackerForce);

        TaskForceCommand defenderForce = new TaskForceCommand();
        defenderForce.setSuperior(defenderArmy);
		defenderArmy.addSubCommand(defenderForce);

		// id is shared by both loops, so names are unique within a run: two attackers and one
		// defender get suffixes 0, 1 and 2.
		int id = 0;
		while (attackers.hasNext()) {
			UnitArchetype archetype = (UnitArchetype) attackers.next();
			Unit unit = new UnitClass("Att "+archetype.getName()+id++, archetype);
			attackerForce.addNewUnit(unit);
			// The unit's command is placed on the square after addNewUnit, which is where the unit
			// gets the command this line reads.
			unit.getCommand().setSquare(theSquare);
		}
		while (defenders.hasNext()) {
			UnitArchetype archetype = (UnitArchetype) defenders.next();
			Unit unit = new UnitClass("Def "+archetype.getName()+id++, archetype);
			defenderForce.addNewUnit(unit);
			unit.getCommand().setSquare(theSquare);
		}
		return;
	}

}
