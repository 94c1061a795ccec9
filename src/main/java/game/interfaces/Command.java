/*
 * Declares a command in a military hierarchy, with an Army superior, a civilization, a high
 * command, sub-commands, units and task forces. It covers reshaping the tree through new
 * sub-commands, transfer, merge and split. It also covers totals such as attack strength and
 * personnel, text dumps of the structure, and issuing and carrying out orders.
 */
package game.interfaces;

import game.ai.MilitaryAttitude;
import game.military.UnitAbilities;

import java.util.Collection;
import java.util.Iterator;

/**The Army which orders units.*/
public interface Command extends Combatant, Comparable {

	public Civilization getCivilization();
	public HighCommand getHighCommand();
	public Army getSuperior();
	public int getNumberOfSubCommands();
	public void setName(String name);
	public String getName();
	public void dies();
	public void remove();
	public void addNewUnit(Unit unit);
	public Command newSubCommand();
	public void transfer(Command command);
	public boolean merge(Command command);
	public void split(Command command);
	public int getNumberOfUnits();
	public void setSuperior(Army superior);
	/**@param indent: prefix at the beginning of lines.*/
	public String commandStructure(String indent);
	public TaskForce getTaskForce();
	public void addTaskForceToList(TaskForceList list);
	public Collection listUnits();
	public boolean hasUnits();
	public float getAttackStrength();
	public float getPersonnel();
	public Iterator commandIterator();
	public Iterator taskForceIterator();
	public boolean hasSettlers();
	public void cancelAllOrders();
	public void issueOrders();
	public void carryOutOrders();
	public MilitaryAttitude getAttitude(TaskForce target);
	/**@return String description of entire army*/
	public String structure();
	/**@param indent: prefix at the beginning of lines.*/
	public String structure(String indent);
	public Command simulateCommand(Army attacker);
	/**AI methods*/
	public void requestReinforcements(UnitAbilities abilities);
	public void removeReinforcementRequest(UnitAbilities abilities);
	/**Does command wait for reinforcements?*/
	public boolean awaitsReinforcements();
	public UnitAbilities getRequestedReinforcements();
	public void dispatchReinforcement(Command reinforcement);
	public void dispatchReinforcement(Command reinforcement, UnitAbilities abilities);
}
