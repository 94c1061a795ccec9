/*
 * Models a possible riot by one ethnic group on a square. The constructor turns ethnic and
 * religious discrimination and troop suppression into a probability, then subtracts a random draw
 * to get the severity. The inherited multipliers and getMilitaryUnitCreation both read that
 * severity. preventiveAction builds a policy change that zeroes the discrimination feeding the
 * probability. toString reports every effect, while shortString gives only the location, group and
 * discrimination header.
 */
package game.social.riots;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.general.Conversion;
import game.libraries.general.Grammar;
import game.libraries.general.Rand;
import game.military.UnitArchetype;
import game.people.EthnicGroup;

public class EthnicDiscontentEvent extends SocialModelEvent 
{
    private EthnicGroup involvedEG;
    private float ethnicDiscriminationFactor;
    private float religiousDiscriminationFactor;
    
    /**
     * Wehether, given the circumstances, a riot/uprising/revolt will occur.
     * If it will occur, the returned probability will decide the severity.
     */
    public static float getRiotProbability(float ethnicDF, float religiousDF, float suppression)
    {
        // Averages the two discrimination factors, scales by 0.8, subtracts suppression and clamps
        // at zero; for example ethnic 0.6, religious 0.4 and suppression 0.1 give 0.5, then 0.4,
        // then 0.3.
        float prob = 0.5f*(religiousDF + ethnicDF);
        prob *= 0.80f;
        prob -= suppression;
        if (prob < 0)
            prob = 0;
        return prob;
    }
    
    public EthnicDiscontentEvent(Square sq,
                             float ethnicDF, float religiousDF,
                             float suppression, EthnicGroup eg)
    {
    	location = sq;
    	involvedEG = eg;
        // suppression must be stored before the probability line, which reads this.suppression
        // rather than the parameter.
        this.suppression = suppression;
        this.ethnicDiscriminationFactor = ethnicDF;
        this.religiousDiscriminationFactor = religiousDF;
    	this.probability = getRiotProbability(ethnicDF, religiousDF, this.suppression);
    	// Severity is the probability minus a random draw, so it is negative whenever the draw
    	// exceeds the probability; a non-positive severity leaves every multiplier at 1 and
    	// creates no units.
    	this.severity = probability - Rand.nextFloat();
    }
    /**
     * RiotData groups events by this value and SquareRiotData looks events up by it.
     */
    public EthnicGroup getEthnicGroup() {return involvedEG;}
    
    public PreventRiotAction preventiveAction()
    {
    	PreventRiotAction action = new PreventRiotAction();
    	// The policy change carries this event's severity; ethnic discrimination is always reset
    	// to zero.
    	ChangePolicyAction polAction = new ChangePolicyAction(severity);
    	polAction.setEthnicDiscrimination(0);
    	// Religious discrimination is reset only when this event saw some, so the religious policy
    	// is otherwise left alone.
    	if(religiousDiscriminationFactor != 0f)
    	{
    		polAction.setReligiousDiscrimination(0);
    	}
    	action.setAction(polAction);
    	return action;
    }
    
    public String toString()
    {
        // The armed-mob line appears only when getMilitaryUnitCreation returns a positive count,
        // that is when severity is above 0.4; discrimination and suppression are printed as raw
        // floats here, unlike in shortString.
        return new StringBuffer()
            .append("Ethnic Rioting in [")
            .append(location.getName())
            .append("] ")
            .append("\r\nby Ethnic Group ")
            .append(involvedEG.getName())
            .append("\r\nEthnic Discrmination = ")
            .append(ethnicDiscriminationFactor)
            .append(" Religious Discrimination = ")
            .append(religiousDiscriminationFactor)
            .append("\r\n")
            .append("Suppression by troops: ")
            .append(suppression)
            .append("\r\n")
            .append("Severity: ")
            .append(this.severity)
            .append("\r\n")
            .append((getMilitaryUnitCreation().getNumberToMake() > 0)
                    ? "The Mob has grabbed weapons, and is trying to seize control!\r\n"
                    : "")
            .append("General Infrastructure Destroyed: ")
            .append(
                Conversion.toPercent(
                    1.0f-getGeneralInfrastructureMultiplier()))
            .append("\r\n")
            .append("Government Infrastructure Destroyed: ")
            .append(
                Conversion.toPercent(
                    1.0f-getGovernmentInfrastructureMultiplier()))
            .append("\r\n")
            .append("Production Reduced: ")
            .append(
                Conversion.toPercent(
                    1.0f-getGeneralProductionMultiplier()))
            .append("\r\n")
            .toString();
    }
    
    public String shortString(Grammar grammar)
    {
    	// CONDITIONAL grammar yields the forecast wording "Possible ethnic rioting"; every other
    	// grammar gives the plain heading with the same percentages.
    	if(grammar == Grammar.CONDITIONAL)
    	{
    		return new StringBuffer()
    		.append("Possible ethnic rioting in [")
    		.append(location.getName())
    		.append("] ")
    		.append("\r\nby Ethnic Group ")
    		.append(involvedEG.getName())
    		.append("\r\nEthnic Discrmination = ")
    		.append(Conversion.toPercent(ethnicDiscriminationFactor))
    		.append(" Religious Discrimination = ")
   		 	.append(Conversion.toPercent(religiousDiscriminationFactor))
   		 	.append("\r\n")
    		.toString();
    	}
    	else
    	{
    		return new StringBuffer()
    		.append("Ethnic Rioting in [")
    		.append(location.getName())
    		.append("] ")
    		.append("\r\nby Ethnic Group ")
    		.append(involvedEG.getName())
   			.append("\r\nEthnic Discrmination = ")
    		.append(Conversion.toPercent(ethnicDiscriminationFactor))
   		 	.append(" Religious Discrimination = ")
   		 	.append(Conversion.toPercent(religiousDiscriminationFactor))
   		 	.append("\r\n")
    		.toString();
    	}
    }

    public MilitaryUnitCreation getMilitaryUnitCreation()
    {
        // Severity 0.7 gives (0.7 - 0.2) * 5 = 2.5, truncated to 2 riot units of the square's
        // civilization, and 0.41 gives 1; at or below 0.4 a zero-count WarriorBand is returned, so
        // callers test getNumberToMake rather than null.
        if (severity > 0.40)
        {
            int unitNum = (int)((severity - 0.20)*5);
            Civilization civ = location.getCivilization();
            return new MilitaryUnitCreation(
                       UnitArchetype.getRiotUnit(civ), unitNum);
        }
        
        return new MilitaryUnitCreation("WarriorBand", 0);
    }
}
