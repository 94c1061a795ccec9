package game.interfaces;

import game.libraries.general.Distribution;
import game.population.PopulationElement;

import java.awt.Image;
import java.util.Iterator;
import java.util.Set;

// A unit is used as a container for a collection of military units and civilian populations
// whose instances relate to the natural organisation of the population into groups.
// A unit can pick up a population and move it around and can be broken down later. Such objects can only come into
// being through creation or conquest. A unit can move around but also fight.
public interface Unit extends Combatant
{
	void setCommand(TaskForce taskForce);
	void setEthnicity(String symbol);
	
	String getName();
	void setName(String displayName);
	
	Civilization getCivilization();
	TaskForce getCommand();

	void detach();
	void disband();
	
	Image getImage();
	
	float getPersonnel();
	
	Distribution getEthnicDistribution();
	void setEthnicDistribution(Distribution distribution);

	// Get used capacity - used for loading onto ships
	float getCarryingPersonnel();
	
	// Determine what a unit is capable of doing
	Set getArchetypeSet(); // for examining what a unit's archetypical action is
	boolean hasSettlers();
	
	// allow transferral of population elements between settlers and elements outside
	void addSettlers(PopulationElement populationElement);
	/**
	 * The multiplier scales how much of the element is removed.
	 */
	void removeSettlers(PopulationElement populationElement, float multiplier);
	Iterator settlersIterator();
	boolean canCarry();
	boolean isSeaGoing();
	boolean isCoastal();
	
	/**
	 * The ratio reduces the unit in proportion, for example 0.25 for a quarter lost.
	 */
	void takeDamageRatio(float f); // reduce based on any action
	
	public Unit simulateUnit(TaskForce taskForce);
}
