package game.military.test;

import game.ai.HighCommandPlan;
import game.ai.MilitaryAttitude;
import game.geography.TerrainMap;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.military.EncounterManager;
import game.military.command.HighCommandClass;

/**
 * The base of the command-line combat calculator: a map of one square where an attacking and a
 * defending army fight for a number of ticks, run after run, and the results of all runs.
 */
public abstract class testFight {
	protected static int numRuns = 1;
	protected static int numTicks = 3;
	protected HighCommand attackerArmy;
	protected HighCommand defenderArmy;
	protected Square theSquare;

	private static int attackerWins = 0, defenderWins = 0, undecided = 0;
	private static float attackerStart = 0, attackerLeft = 0, defenderStart = 0, defenderLeft = 0;

	/** The one square of the map, made on the first run and fought over in every run. */
	protected void buildMap() {
		TerrainMap.setMapWidth(1);
		TerrainMap.setMapHeight(1);
		theSquare = TerrainMap.getSquare(0, 0);
	}

	/** Lets the armies fight tick after tick until one is destroyed or the ticks run out. */
	public void simulateFight() {
		if (attackerArmy == null || defenderArmy == null)
			return;
		// The military AI asks for an attitude when a task force is destroyed; no scenario gives one.
		((HighCommandClass) attackerArmy).addPlan(new HighCommandPlan(new MilitaryAttitude()));
		((HighCommandClass) defenderArmy).addPlan(new HighCommandPlan(new MilitaryAttitude()));
		float attackers = attackerArmy.getPersonnel(), defenders = defenderArmy.getPersonnel();
		EncounterManager manager = new EncounterManager();
		for (int tick = 0; tick < numTicks && attackerArmy.hasUnits() && defenderArmy.hasUnits(); tick++)
			manager.newTick();
		float attackersLeft = attackerArmy.getPersonnel(), defendersLeft = defenderArmy.getPersonnel();
		System.out.println("Attackers: " + attackers + " men, " + attackersLeft + " left. Defenders: " +
		                   defenders + " men, " + defendersLeft + " left.");
		if (!defenderArmy.hasUnits() && attackerArmy.hasUnits())
			attackerWins++;
		else if (!attackerArmy.hasUnits() && defenderArmy.hasUnits())
			defenderWins++;
		else
			undecided++;
		attackerStart += attackers;
		attackerLeft += attackersLeft;
		defenderStart += defenders;
		defenderLeft += defendersLeft;
	}

	public static void displayResults() {
		int runs = attackerWins + defenderWins + undecided;
		System.out.println("Runs: " + runs + ", won by the attacker: " + attackerWins +
		                   ", by the defender: " + defenderWins + ", undecided: " + undecided);
		if (runs > 0)
			System.out.println("Average men: attackers " + attackerStart / runs + ", " +
			                   attackerLeft / runs + " left; defenders " + defenderStart / runs + ", " +
			                   defenderLeft / runs + " left");
	}
}
