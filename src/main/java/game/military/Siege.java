package game.military;

import game.interfaces.Square;
import game.libraries.output.Output;

import java.util.ArrayList;
import java.util.HashMap;

public class Siege  {
	private static final float SIEGE_UPPER_FACTOR = 3.0f;
	private static final float SIEGE_LOWER_FACTOR = 0.5f;

	private static HashMap sieges = new HashMap();

	public static void checkSiege(Wall wall, ArrayList militaryActive, ArrayList militaryPassive) {
		if (wall == null)
			return;
		// The siege starts when the active side's strength is below three times the passive
		// side's.
		if (checkOdds(militaryActive, militaryPassive, SIEGE_UPPER_FACTOR)) { // besiegers are strong enough
			// The surrender path is never reached, because badMorale always returns false.
			if (badMorale(wall) && checkOdds(militaryActive, militaryPassive, SIEGE_LOWER_FACTOR)) 
				surrender(militaryActive);
			besiege(wall, true); // set square to besieged (start etc.).
		}
		else
			besiege(wall, false);
	}

	private static boolean checkOdds(ArrayList militaryActive, ArrayList militaryPassive, float factor) 
	{
		float passiveStrength = BattleMatching.appraiseStrength(militaryPassive.iterator());
		float activeStrength = BattleMatching.appraiseStrength(militaryActive.iterator());
		if (activeStrength < factor * passiveStrength) // active side is weaker than factor times the passive side
			return true;
		else
			return false;
	}

	/**
	 * Moral could be effected by ethnicity and military government? <p>
	 * @param wall is the wall to check moral for.
	 */

	private static boolean badMorale(Wall wall) {
		return false;
	}

	private static void surrender(ArrayList militaryActive) {
		Output.combat.println("Besieged armies would like to surrender");
		throw new RuntimeException("Not yet implemented");
	}

	private static void besiege(Wall wall, boolean really) {
		if (really) {
			// An existing siege is kept so its accumulated manoeuvre and fort bonus carry over
			// between turns.
			if (sieges.get(wall) == null) 
				sieges.put(wall, new Siege(wall, wall.getSquare()));
		}
		else
			sieges.remove(wall); // the siege is lifted.
	}
	
	public static Siege getSiege(Wall wall) {
		return (Siege) sieges.get(wall);
	}

	private float manoeuvre = 0;
	private boolean assault = false;
	private float attackerFortBonus = 0;
	private Wall wall;
	private Square square;

	private Siege(Wall wall, Square square) {
		this.square = square;
		this.wall = wall;
	}

	/** Give more impact to successful manoeuvres as time goes by.
	 *
	 */

	public float adjustManoeuvreOutput(float manoeuvreOutput) {
		// Once the assault has begun, manoeuvre is frozen and new outputs are ignored.
		if (assault)
			return manoeuvre;
		if (manoeuvreOutput > 0) {
			manoeuvre += manoeuvreOutput;
			// we only allow for good results to increase
		}
		return manoeuvre;
	}

	/** Keep the highest fort bonus reached during the siege.
	 *
	 */

	public float adjustFortBonus(float fortBonus) {
		// The stored bonus never decreases while the siege lasts.
		attackerFortBonus = attackerFortBonus >= fortBonus ? attackerFortBonus : fortBonus;
		return attackerFortBonus;
	}

	public boolean assault() {
		// The assault flag latches on once any positive manoeuvre has built up.
		if (!assault && manoeuvre > 0) {
			assault = true;
		}
		if (assault && Wall.getWall(square) == wall)  // the wall has not been destructed
			Output.combat.println("Attackers assault enemy fortifications.");
		return assault;

	}
	
	public float getDefenderFortBonus() {
		return wall.getDefense();
	}

	public void breachWall(Element element) 
	{
		if (isBreached())
			return;

		float breach = element.getBreach();
		float armorPen = element.getArmorPen();
		float effectiveArmor = wall.getArmor() - armorPen; // armor for this equipment.
		// Effective armor is clamped to at least 1, which keeps the divisor positive and limits
		// damage per hit.
		if (effectiveArmor < 1) // at least one.
			effectiveArmor = 1;
		float damage = breach / (effectiveArmor * wall.getDefense());
		wall.takeDamage(damage);
		if (isBreached()) {
			if (Wall.getWall(square) == wall) { // the wall has not been destructed yet
				Output.combat.println("Wall has been breached");
				CombatReports.addBreachWallEvent(square); 
			}
			// A breached wall is removed from both the square and the siege map, which ends the
			// siege.
			Wall.removeWall(square, wall);
			sieges.remove(wall);
		}
	}

	public boolean isBreached() {
		return wall.isBreached();
	}
}
