/*
 * Holds a unit type name, a count and an optional ethnic group that describe units to spawn. The
 * one-argument constructor keeps the default count of one, and the group stays null until
 * setEthnicGroup is called. Riot events return zero-count instances to signal that no units
 * appear.
 */
package game.social.riots;

import game.people.EthnicGroup;

public class MilitaryUnitCreation 
{
    private String unitTypeName;
    private int numberToMake = 1;
    private EthnicGroup ethnicGroup = null;
    
    public MilitaryUnitCreation(String unitTypeName)
    {
        this.unitTypeName = unitTypeName;
    }
    
    public MilitaryUnitCreation(String unitTypeName, int number)
    {
        this.unitTypeName = unitTypeName;
        this.numberToMake = number;
    }
    public final String getUnitTypeName() {return unitTypeName;}
    public final void setUnitTypeName(String unitTypeName)
    {
    	this.unitTypeName = unitTypeName;
    }
    
    public final EthnicGroup getEthnicGroup()
    {
    	return ethnicGroup;
    }
    
    public final int getNumberToMake()
    {
    	return numberToMake;
    }
    
    public final void setEthnicGroup(EthnicGroup eg)
    {
    	ethnicGroup = eg; 
    }
}
