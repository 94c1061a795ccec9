/*
 * Describes how one technology's level pushes another's growth up or down;
 * TechnologiesImplementation.getHelperEffect adds each helper's calculate result to a base of 1.
 */
package game.technology;

// A helper may either boost or slow the increase in level of a specified technology.
public class Helper
{
private TechnologyData data;
public String getName(){return data.getName();}
/**
 * The named technology must already be registered in TechnologyData, since getName reads through
 * the stored data.
 */
public void setName(String s){data = TechnologyData.get(s);}        // In this version, may not be null or invalid.

public TechnologyData getTechnologyData(){return data;}

// If the technology level exceeds the requirement then the helping power will start.
private float requirement = 0f;
public float getRequirement(){return requirement;}
public void setRequirement(float f){requirement = f;}

// The calculated effect multiplies the level of the technology above the requirement.
// The effect may be negative - that would represent a hindrance.
private float effect = 1f;
public float getEffect(){return effect;}
public void setEffect(float f){effect = f;}
/**
 * With effect 0.5, requirement 2 and level 4 this gives 1.0; a level at or below the requirement
 * gives 0.
 */
public float calculate(float level){return effect*Math.max(0f,level-requirement);}

public String toString(){return super.toString()+": requirement "+requirement+", Effect "+effect;}
}
