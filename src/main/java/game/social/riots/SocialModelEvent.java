/*
 * Base for events on a square. Subclasses fill location, probability, severity and suppression,
 * and the base turns severity into damage multipliers. It supplies defaults of no ethnic group,
 * zero units, empty short text and no preventive action.
 */
package game.social.riots;

import game.interfaces.Square;
import game.libraries.general.Grammar;
import game.people.EthnicGroup;

public abstract class SocialModelEvent implements EconomicActivityModifier
{

    protected Square location;
    protected float severity;
    protected float probability;
    protected float suppression;

    public SocialModelEvent()
    {
    }

    public Square getSquare() {return location;}
    public EthnicGroup getEthnicGroup(){return null;}
    public float getSeverity() { return severity; }
    /**
     * Sets severity equal to probability, removing any random reduction, for use in forecasts.
     */
    public void setMaxSeverity() {severity = getProbability();}

    /**
     * For severity 0.6 the multipliers are 0.88 for general infrastructure, 0.8 for government
     * infrastructure and 0.94 for production; non-positive severity leaves each at 1.
     */
    public float getGeneralInfrastructureMultiplier()
    {
        if (severity>0.0f)
            return 1.0f - severity/5.0f;
        else
            return 1.0f;
    }
    public float getGovernmentInfrastructureMultiplier()
    {
        if (severity>0.0f)
            return 1.0f - severity/3.0f;
        else
            return 1.0f;
    }
    public float getGeneralProductionMultiplier()
    {
        if (severity>0.0f)
            return 1.0f - severity/10.0f;
        else
            return 1.0f;
    }

    public MilitaryUnitCreation getMilitaryUnitCreation()
    {
        return new MilitaryUnitCreation("WarriorBand", 0);
    }
    
    public String shortString()
    {
        return shortString(Grammar.INDICATIVE);
    }
    public String shortString(Grammar grammar)
    {
        return "";
    }
    
    /**
     * Returns an action that would prevent this event, specific
     * to the subclass event, or null if there is none.
     */
    public PreventRiotAction preventiveAction()
    {
    	return null;
    }

    public float getProbability()
    {
        return probability;
    }
}
