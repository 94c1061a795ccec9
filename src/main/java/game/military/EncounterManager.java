package game.military;

import game.interfaces.Civilization;
import game.interfaces.Combatant;
import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.military.lists.UnitList;
import game.military.lists.Units;
import game.movement.orders.MovementOrder;
import game.people.Ethnicity;
import game.population.PopulationData;
import game.population.PopulationElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * Manage all battles and sieges and combine forts and units.
 */
public class EncounterManager extends Observable implements Observer {
	
	
	/** Used to indicate if it is not a simulation (so real military activity) */
	private boolean isReal = true;
	
	/**
	 * Create a real encounter manager.
	 */
	
	public EncounterManager() {
		
	}
	
	/**
	 * Create an encounter manager for a simulation
	 * @param isReal should this be the case of real combat.
	 */
	
	public EncounterManager(boolean isReal) {
		this.isReal = isReal;
	}
	
	/**
	 * Called by game to do the combat for a new turn.
	 */
	
	public void newTick() {
		// Unit lists per square must be rebuilt before any square is visited, since the encounter
		// lookups below read that mapping.
		Units.mapUnitsToSquares();
		Iterator mapIterator = Coordinator.mapIterator();
		while (mapIterator.hasNext()) {
			Square square = (Square) mapIterator.next();
			manageSquare(square);
		}
	}
	
	/**
	 * Manage the encounter in one square.
	 * @param square is the square to manage encounters in.
	 */
	
	public void manageSquare(Square square) {
		// get encounter data.
		boolean inLand = true;
		// A land encounter takes precedence; the sea is only checked when the square has no land
		// encounter.
		Units.Encounter encounter = Units.getLandEncounter(square);
		if (null == encounter) {
			encounter = Units.getSeaEncounter(square);
			if (null == encounter)
				return; // no encounter.
			inLand = false; // naval battle
		}
		// list0 is passed to meet as the attacking side and list1 as the defending side.
		UnitList l0 = encounter.list0, l1 = encounter.list1;
		// add events to the combat report
		Iterator i0 = l0.iterator(), i1 = l1.iterator();
		while (i0.hasNext()) {
			CombatReports.addEvent(square, (Combatant) i0.next());
		}
		while (i1.hasNext()) {
			CombatReports.addEvent(square, (Combatant) i1.next());
		}
		Wall wall = isReal ? Wall.getWall(square) : null; // don't have walls in simulations
		Civilization winner;
		if (inLand) 
			winner = meet(l0, l1, square, wall); // normal combat 
		else
			winner = meet(l0, l1, square, wall); // naval combat is resolved the same way
		CombatReports.addWinner(square, winner);
		
		// Fresh iterators are taken because the first pair was consumed by the start events.
		i0 = l0.iterator(); i1 = l1.iterator();
		while (i0.hasNext()) {
			CombatReports.addEndEvent(square, (Combatant) i0.next());
		}
		while (i1.hasNext()) {
			CombatReports.addEndEvent(square, (Combatant) i1.next());
		}
	}
	
	/**
	 * Each unit is broken into its elements, and every element is reset for the fight as it is
	 * collected.
	 */
	private void initializeArmies(Iterator unitIterator, Collection armyCollection) {
		while (unitIterator.hasNext()) {
			UnitClass unit = (UnitClass) unitIterator.next();
			Iterator elements = unit.listElements();
			while (elements.hasNext()) {
				Element element = (Element) elements.next();
				armyCollection.add(element);
				element.initializeForFight();
			}
		}
	}
	
	/** 
	 * Do the turn of a meet between armies in one square.<p>
	 * @param c0 represents attacking units.
	 * @param c1 represents defending units.
	 * @param square is the location of the battle.
	 * @param wall is the wall in the square, if any.
	 * @return the winner of the combat.
	 */
	
	public Civilization meet(Collection c0, Collection c1, Square square, Wall wall) {
		// Attacker and defender are taken from the first unit of each list, so each list is
		// assumed to hold one civilization. An empty defending list leaves defender null and fails
		// at the equals call below.
		Iterator e1 = c0.iterator();
		Iterator e2 = c1.iterator();
		Civilization attacker = null;
		Civilization defender = null;
		float outputAttacker = 0;
		float outputDefender = 0;
		UnitClass unit;
		while (e1.hasNext()) {
			unit = (UnitClass) e1.next();
			if (null == attacker)
				attacker = unit.getCivilization();
			outputAttacker += unit.getCost();
		}
		while (e2.hasNext()) {
			unit = (UnitClass) e2.next();
			if (null == defender)
				defender = unit.getCivilization();
			outputDefender += unit.getCost();
		}
		Civilization whoIsHere = square.getCivilization();
		
		// Attackers start as passive and defenders as active. The lists are swapped only when the
		// attacker owns the square, so active always ends up as the square holder's side.
		ArrayList militaryActive = new ArrayList(); // elements of the side holding the square.
		ArrayList militaryPassive = new ArrayList(); // elements of the other side.
		// initialize the armies for the coming fight.
		int inverter = 0; // are the ownerships swapped?
		
		initializeArmies(c0.iterator(), militaryPassive);
		initializeArmies(c1.iterator(), militaryActive);
		if (defender.equals(whoIsHere))
			inverter = -1;
		else if (attacker.equals(whoIsHere)) {
			ArrayList swapList = militaryActive;
			militaryActive = militaryPassive;
			militaryPassive = swapList;
			inverter = -1;
		}
		Civilization invader = null;
		Civilization holder = null;
		// Siege checks and militia apply only when the square's owner is one of the two sides.
		if (inverter == -1) { // the owner of the square takes part in the fight
			if (whoIsHere.equals(attacker))
				invader = defender; 
			else
				invader = attacker;
			holder = whoIsHere;
			checkSiege(wall, militaryActive, militaryPassive);
			addMilitia(militaryActive, militaryPassive, square, invader.getCivilization(), holder.getCivilization());
		}
		if (isReal) {
			Output.combat.println("==== Beginning of combat ====");
			Output.combat.println("Combat in " + square);
		}
		// An empty holder side gives the square to the invader without a fight. When the owner
		// takes no part, invader is still null here.
		if (militaryActive.isEmpty()) {
			if (isReal) {
				Output.combat.println("Defenders " + holder + " surrendered to " + invader);
				Output.combat.println("==== End of combat ====");
				CombatReports.endTickEvent(square);
			}
			return invader;
		}
			
		// Siege.checkSiege above may have just created or lifted this siege, so the lookup must
		// come after it.
		Siege siege = Siege.getSiege(wall);

		// Positive results favour the passive side. Inverter -1 gives the home bonus to the active
		// holder.
		float scoutStrength = scout(militaryPassive, militaryActive, square, inverter); // friend, foe, square.
		
		if (isReal)
			Output.combat.println("Scout output phase: " + scoutStrength);
		float strength = manoeuvre(militaryPassive, militaryActive, square, scoutStrength);
		if (siege != null)
			strength = siege.adjustManoeuvreOutput(strength);
		if (isReal) {
			Output.combat.println("Manoeuver output phase: " + strength);
			Output.combat.println();
		}
		float fortBonus = 0;
		// A result of exactly zero takes the first branch, so only the passive side builds forts.
		// The sign of fortBonus tells which side gained it.
		if (strength >= 0) 
			fortBonus = buildForts(militaryPassive); // other military built up fortifications.
		else if (strength <= 0)
			fortBonus = -1 * buildForts(militaryActive); // other military built defenses as well.
		
		if (isReal && fortBonus != 0)
			Output.combat.println("Fortifications built. Bonus of " + fortBonus + " added to defense.");
		
		if (siege != null)
			fortBonus = siege.adjustFortBonus(fortBonus);

		Civilization winner = null;

		// During a siege no fight happens until the siege allows an assault.
		if (siege == null || siege.assault()) {
			float attackerMilitia = 0.01f;
			float defenderMilitia = 0.01f;
			// signed square root of the scout output.
			float fightStrength = scoutStrength > 0 ? (float) Math.sqrt(scoutStrength) : -(float) Math.sqrt(-scoutStrength);

			winner = fight(militaryPassive, militaryActive, fightStrength + strength, fortBonus, true, square, siege);
		}
		else if (isReal)
			Output.combat.println("Siege proceeds with little or fights.");
		
		// Militia leave the lists before experience and healing, so they never gain experience or
		// heal.
		disbandMilitia(militaryActive, square);
		disbandMilitia(militaryPassive, square);
		if (isReal) 
		 distributeResearchPoints(attacker, defender, outputAttacker, outputDefender, winner, holder);
		// The passive list is passed as the attacker side and the active list as the defender
		// side, matching invader and holder.
		healWounded(winner, militaryPassive.iterator(), militaryActive.iterator(), invader, holder);
		if (isReal) {
			learn(militaryPassive.iterator());
			learn(militaryActive.iterator());
			
			CombatReports.endTickEvent(square);

			Output.log.println("Outcome: winner is " + winner);

			Output.combat.println("==== End of combat ====");
		}
		return winner;
	}
		
	/** 
	 * Fight until a winner is found.
	 * @param c0 represents attacking units.
	 * @param c1 represents defending units.
	 * @param strength is the output from the scout and manoeuvre phases.
	 * @param fortBonus is the quality of fortifications. Better defense means more casualties to the attacker.
	 * @param resolveWinner should be true for the top call only. False indicates a sim battle.
	 * @param square is the location of the battle.
	 * @return the winner of the combat.
	 */
	
	private Civilization fight(Collection c0, Collection c1, float strength, float fortBonus, boolean resolveWinner, Square square, Siege siege) {
		if (c0.isEmpty() || c1.isEmpty())
			return null;
		// Only the top-level call moves losers or delays orders. Simulated skirmish rounds leave
		// task forces alone.
		Civilization winner = assault(c0, c1, strength, fortBonus, resolveWinner, square, siege);
		
		if (resolveWinner) {
			if (winner != null) 
				retreat(c0, c1, winner, square, siege);
			else
				delayOrders(c0, c1);
		}
		return winner;
	}
	
	private void retreat(Collection c0, Collection c1, Civilization winner, Square squareOldPosition, Siege siege) {
		Collection losers = null;
		Iterator losersToMove;
		Iterator it0;
		if (!c0.isEmpty()) {
			it0 = c0.iterator();
			Civilization civ0 = ((Element) it0.next()).getCivilization();
			// The winner is compared against the civilization of the first element of c0 only.
			if (winner == civ0) { // I use losers to store losers and then look at the option
				losers = c1; // to check for losers (so that I only have to write the move code once).
				if (siege != null) // if this is really a siege, then retreat is forbidden.
					return;
			}
			else
				losers = c0;
		}
		else
			return;
		losersToMove = losers.iterator();
		
		while (losersToMove.hasNext()) {
			Element element = (Element) losersToMove.next();
			// Militia losers stay in place because they belong to the square.
			if (element.isMilitia()) // don't move militia units when loser: militia are part of their territory.
				continue;
			Unit unit = element.getUnit();
			TaskForce command = unit.getCommand();
			Square previousSquare = command.getPreviousSquare();
			Square destination = command.getFinalSquare();
			
			// When the task force was only passing back to where it came from, its orders are left
			// as they are.
			if (previousSquare == destination)
				continue;
			else
				command.cancelAllOrders();
			if (previousSquare != null) {
				command.addOrder(new MovementOrder(command, previousSquare, true));
				if (isReal)
					Output.combat.println("" + command.getName() + " retreating to " + previousSquare);
			}
			else
				command.addOrder(new MovementOrder(command, command.getSquare(), true));
			
		}
	}
	
	/** Push all orders further for all Task forces in c0 an c1.
	* @param c0 is a collection of elements
	* @param c1 is a collection of elements
	*/
	
	private void delayOrders(Collection c0, Collection c1) {
		Iterator taskForces0 = getCommandsFromElements(c0);
		while (taskForces0.hasNext())
			((TaskForce) taskForces0.next()).delayOrders();
		Iterator taskForces1 = getCommandsFromElements(c1);
		while (taskForces1.hasNext())
			((TaskForce) taskForces1.next()).delayOrders();
	}
	
	/** Get the commands from the given elements
	* @param c is a collection of elements
	* @return an iterator to all unique task forces for the elements given.
	*/
	
	private Iterator getCommandsFromElements(Collection c) {
		// Several elements share one unit, and so one task force. The set keeps each force delayed
		// only once per side.
		HashSet taskForces = new HashSet();  	// task forces of the given elements.
		HashSet units = new HashSet();    // prevent duplicate insertions into taskForces.
		Iterator elements = c.iterator();
		while (elements.hasNext()) {
			Element element = (Element) elements.next();
			if (!element.isMilitia()) {
				Unit unit = element.getUnit();
				if (units.add(unit))
					taskForces.add(unit.getCommand());
			}
		}
		return taskForces.iterator();
	}
    
    	/** Do one turn of a meet between armies in one square.<p>
	 * @param c0 represents attacking units.
	 * @param c1 represents defending units.
	 * @param strength is the output of the scout and manoeuvre phases.
	 * @param fortBonus is the defenders fort bonus from fortifications and entrenchments.
	 * @param resolveWinner should be true for the top call only. False indicates a sim battle.
	 * @param square is the location of the battle.
	 */
	
	private Civilization assault(Collection c0, Collection c1, float strength, float fortBonus, boolean resolveWinner,
		Square square, Siege siege) {
		Iterator e = c0.iterator();
		
		ArrayList l0 = new ArrayList();
		ArrayList l1 = new ArrayList();
		while (e.hasNext()) {
			l0.add(e.next());
		}
		e = c1.iterator();
		while (e.hasNext()) {
			l1.add(e.next());
		}
		BattleMatching battleMatching = new BattleMatching(l0, l1, square, isReal, siege);
		battleMatching.fireSupport();

		// Top-level fights loop until combat returns false. Skirmish rounds run exactly one combat
		// step.
		while (battleMatching.combat(strength, fortBonus))
			if (!resolveWinner)
				break; // or it might never end!
		if (resolveWinner)
			notifyObservers("Fight won by " + battleMatching.winner());
		return battleMatching.winner();
	}

	/** See if scouts find the enemy in detail.</p>
	 * @param c0 contains elements of unit collections that represents one unit.
	 * @param square is the location where the encounter originates.
	 * @param inversion positive gives c0 the home bonus, negative gives it to c1
	 */
	
	private float scout(Collection c0, Collection c1, Square square, int inversion) { 
		// This message prints even in simulations, unlike the other combat messages.
		if (c0.isEmpty() || c1.isEmpty()) {
			Output.combat.println("Scout but no armies here");
			return 0;
		}
		ScoutOrder scout = ScoutOrder.ORDER; // need flavor
		int count0 = 0;
		int count1 = 0;
		Element element = null;
		Iterator elements = c0.iterator();
		ArrayList unitList0 = new ArrayList();
		ArrayList unitList1 = new ArrayList();
		while (elements.hasNext()) {
			element = (Element) elements.next();
			if (element.allows(scout)) 
				unitList0.add(element);
			// Every element is counted, whether or not it can scout.
			count0++;
		}
		elements = c1.iterator();
		while (elements.hasNext()) {
			element = (Element) elements.next();
			if (element.allows(scout)) 
				unitList1.add(element);
			count1++;
		}
		
		// Each side also counts its own elements plus half the enemy's, using integer division.
		// For example, 5 and 3 elements add 5+1 for side 0 and 3+2 for side 1.
		float total0 = computeScoutStrength(unitList0, square) + count0 + count1/2;
		float total1 = computeScoutStrength(unitList1, square) + count1 + count0/2;
		
		float strength0 = (float) Math.sqrt(total0);
		float strength1 = (float) Math.sqrt(total1);
		
		// The flat bonus of 15 is added after the square root, so it outweighs most scouting
		// differences.
		float militiaBonus = 15;
		if (inversion > 0) 
			strength0 += militiaBonus;
		else if (inversion < 0)
			strength1 += militiaBonus;
		
		return strength0 - strength1;
	}
	
	private float computeScoutStrength(Collection elements, Square square) {
		float strength = 0;
		Iterator e = elements.iterator();
		Element e1;
		while (e.hasNext()) {
			e1 = (Element) e.next();
			strength += e1.getMobility(square) + e1.getHealth();
		}
		return strength;
	}
	
	/**
	* <ul><li>Do manoeuver fight, return output phase of scout and manoeuvre together.</li>
	* <li>Skirmishing elements fight a random number of rounds.</li>
	* </ul></p>
	* @param c0 is the collection of elements of Unit c0
	* @param c1 is the collection of elements of Unit c1
	* @param outputAdjustment is the adjustment to the strength as a result of the scout order.
	*
	*/
	
	private float manoeuvre(Collection c0, Collection c1, Square square, float outputAdjustment) {
		if (c0.isEmpty() || c1.isEmpty()) {
			if (isReal)
				Output.combat.println("Manoeuvre but no armies here");
			return 0;
		}
		
		SkirmishOrder manoeuverOrder = SkirmishOrder.ORDER;
		Iterator e0 = c0.iterator();
		Iterator e1 = c1.iterator();
		ArrayList a0 = new ArrayList();
		ArrayList a1 = new ArrayList();
		while (e0.hasNext()) {
			Element element = (Element) e0.next();
	
			if (element.allows(manoeuverOrder))
				a0.add(element);
		}
		while (e1.hasNext()) {
			Element element = (Element) e1.next();
	
			if (element.allows(manoeuverOrder))
				a1.add(element);
		}
		int rounds = numberOfManoeuvreRounds();
		if (isReal && (a0.size() + a1.size() > 0))
			Output.combat.println("Skirmishing between " + a0.size() + " and " + a1.size() + " elements. " +
				rounds + " rounds of fighting");
	
		// The scout result is scaled down by 100 to bias each skirmish round.
		for (int i = 1; i <= rounds; i++) { 
			// bonuses for scouts 
			fight(a0, a1, outputAdjustment/100, 0, false, square, null);
		}
		// Dead skirmishers and dead elements are excluded. The adjustment has its sign flipped for
		// the second side.
		float output = (float) Math.sqrt(manoeuvreValue(a0, c0, outputAdjustment, square)) - (float) Math.sqrt(manoeuvreValue(a1, c1, - outputAdjustment, square));
		if (isReal)
			Output.combat.println("Manoeuvre output = " + output);
		return output;
	}
	
	/**
	 * The chance of stopping starts at 0.3 and grows by 0.1 each round, so by the eighth round it
	 * reaches 1.0 or more and the loop ends. Rounds range from 1 to 8.
	 */
	private int numberOfManoeuvreRounds() {
		int rounds = 1;
		float judge = 0.3f;
		float improve = 0.1f;
		while (!Rand.nextBoolean(judge)) {
			rounds++;
			judge += improve;
		}
		return rounds;
	}
	
	private float manoeuvreValue(Collection elements, Collection originalElements, float outputAdjustment, Square square) {
		Iterator i = elements.iterator();
		float total = 0.0f;
		Element element;
		while (i.hasNext()) {
			element = (Element) i.next();
			if (false == element.isDead())
				total += element.getMobility(square) / 2.0f;
		}
		i = originalElements.iterator();
		while (i.hasNext()) {
			element = (Element) i.next();
			if (false == element.isDead())
				total += 2f;
		}
		// For example, an adjustment of 20 multiplies the total by 1.2.
		return total * (1.0f + outputAdjustment / 100.0f);
	}
		
		
	
	/** Build fortifications to improve defence and enhance the quality of the battle.
	* @param c is any collection of elements building the fortifications.
	* @return the fort bonus for the defender.
	*/
	
	private float buildForts(Collection c) {
		Iterator elements = c.iterator();
		BuildOrder buildOrder = BuildOrder.ORDER; // need flavor
		Element e;
		float effort = 0;
		while (elements.hasNext()) {
			e = (Element) elements.next();
			if (e.allows(buildOrder)) 
				effort += e.getManPower();
		}
		return effort / MilitaryConstants.getEngineerDivider();
	}
	
	/** Inform observers and the combat output that something is happening.
	 * @param o is the notification to send.
	 */
	
	public void notifyObservers(Object o) {
		// setChanged is required, or Observable delivers nothing.
		setChanged();
		super.notifyObservers(o);
		if (isReal)
			Output.combat.println(o.toString());
	}

	/** Forward notifications of observed objects.
	 */

	public void update(Observable o, Object arg) {
		notifyObservers(arg);
	}

	/** Disband militia in collection. Are allowed to rejoin square. Remove them from the list.
	 * @param unitList is a list with element objects.
	 */
	
	private void disbandMilitia(Collection unitList, Square square) {
		Iterator iter = unitList.iterator();
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			if (element.isMilitia()) {
				// Removal goes through the iterator so the list can be changed while it is walked.
				iter.remove();
				MilitiaElement militiaElement = (MilitiaElement) element;
				if (isReal) {
					CombatReports.addEndMilitiaEvent(square, militiaElement);
					Output.combat.println("Militia disbanded: " + militiaElement.getManPower() + " men.");
					militiaElement.rejoinSquare(square);
				}
			}
		}
	}
	
	private void addMilitia(ArrayList militaryActive, ArrayList militaryPassive, Square square, Civilization invader, Civilization owner) {
		float passiveStrength = BattleMatching.appraiseStrength(militaryPassive.iterator());
		float activeStrength = BattleMatching.appraiseStrength(militaryActive.iterator());

		PopulationData populationData = square.getPopulationData();
		Government invaderGovernment = invader.getGovernment();
		Government ownerGovernment = owner.getGovernment();
		Iterator i = populationData.populationIterator();

		while (i.hasNext()) { // people discriminated by one side join the other side
			PopulationElement element = (PopulationElement) i.next();
			Ethnicity ethnicity = element.getEthnicity();
			float invaderDiscrimination = invaderGovernment.getEthnicDiscrimination(ethnicity, true);
			float ownerDiscrimination = ownerGovernment.getEthnicDiscrimination(ethnicity, true);

			// A group joins the side that discriminates against it at most half as much as the
			// other side does. When the two values are close, the group stays neutral.
			if (invaderDiscrimination > ownerDiscrimination * (float) 2)
				addMilitia(militaryActive, owner, element, square, passiveStrength, activeStrength);
			else if (ownerDiscrimination > invaderDiscrimination * (float) 2)
				addMilitia(militaryPassive, invader, element, square, activeStrength, passiveStrength);
		}
	}
	
	void addMilitia(ArrayList gatherers, Civilization civilization, PopulationElement element, Square square, float enemyStrength, float ownStrength) 
	{
		// One fifth of the fighting population turns into militia.
		float manpower = ((float) 1/5) * element.getFightingPopulation();
		if (manpower <= 0) {
			System.out.println("AddMilitia: Inconsistency detected. Population of " + manpower + " <= 0!");
			return;
		}
		
		ElementArchetype elementArchetype = ElementArchetype.getMilitia(civilization);
		
		if (elementArchetype == null) // civ has no militia
			return;
		
		float effectivity = elementArchetype.getEffectivity(civilization);
		
		float power = ownStrength + manpower * effectivity;

		// Militia forms only when their own side is below 1.75 times the enemy, plus a random
		// check on the combined power. An enemy strength of zero makes this division infinite or
		// undefined.
		if (ownStrength/enemyStrength < 1.75 && Rand.nextFloat() + power / enemyStrength > (float) 1.75) {
			MilitiaElement militia = new MilitiaElement(elementArchetype, civilization, manpower, element.getEthnicity());

			if (isReal) {
				System.out.println("Removing population : " + manpower + " from " + element.getPopulation());
				square.getPopulationData().removePopulation(new PopulationElement(element.getEthnicity(), manpower), square.getAdministration());
			}
			// Militia is put first in the list, which may affect the order of matching.
			gatherers.add(0, militia); // add militia to the top of the list
			if (isReal) {
				CombatReports.addMilitiaEvent(square, militia);
				Output.combat.println("Militia formed: " + manpower + " men.");
			}
		}
	}

	private void checkSiege(Wall wall, ArrayList militaryActive, ArrayList militaryPassive) {
		Siege.checkSiege(wall, militaryActive, militaryPassive);
	}
			   
	/**
	 * Distribute research points to the victor and the vanquished.
	 */

	private void distributeResearchPoints(Civilization c0, Civilization c1, float outputAttacker, float outputDefender, 
		Civilization winner, Civilization holder) 
	{
		// A null civilization on either side ends the method, so neither side gets points.
		try {
			if (null != winner) {
				float attackerReward, defenderReward;
				float combatBonus = 0;
				if (c0 == winner)
					combatBonus = outputDefender;
				else
					combatBonus = outputAttacker;
				combatBonus /= MilitaryConstants.getResearchDivider();

				// a defeated defender gets double points.
				attackerReward = defenderReward = combatBonus;
				// Only the losing side that held the square gets double points.
				if (winner != c0 && holder == c0)
					attackerReward *= 2;
				else if (winner != c1 && holder == c1)
					defenderReward *= 2;

				c0.getTechnologies().addToResearch("Combat", attackerReward, "Combat");
				c1.getTechnologies().addToResearch("Combat", defenderReward, "Combat");
			}
		} catch (NullPointerException e) {
			// a side without civilization gets no points.
		}
	}
	
	private void learn(Iterator elements) {
		Element element;
		while (elements.hasNext()) {
			element = (Element) elements.next();
			element.increaseExperience();
		}
	}
	
	private void healWounded(Civilization winner, Iterator s0, Iterator s1, Civilization attacker, Civilization defender) {
		/* a side heals unless its opponent won. */
		if (winner != defender) 
			healElements(s0);
		if (winner != attacker) 
			healElements(s1);
	}
	
	private void healElements(Iterator elements) {
		Element element;
		while (elements.hasNext()) {
			element = (Element) elements.next();
			element.heal();
		}
	}
}
