package game.military.command;

import game.interfaces.Army;
import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.HighCommand;
import game.interfaces.TaskForce;
import game.interfaces.TaskForceList;
import game.interfaces.Unit;
import game.military.CombatData;
import game.military.UnitAbilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The skeleton of a Command: its name, its superior, its reinforcement requests and its place in
 * the order of commands, with the handling of sub-commands that armies share. TaskForceCommand,
 * the leaf holding units, overrides the sub-command handling.
 */
public abstract class AbstractCommand implements Command {
  /** Commands are ordered by creation, so each has its own place in sorted sets. */
  private static int created = 0;
  private int serial = ++created;

  private String name;
  private Army superior;
  private List subCommands = new ArrayList();
  /** The reinforcements this command asks for, null when it asks for none. */
  private UnitAbilities requestedReinforcements;

  public Civilization getCivilization() { return superior.getCivilization(); }

  public HighCommand getHighCommand() {
    return superior == null ? null : superior.getHighCommand();
  }

  public Army getSuperior() { return superior; }
  public void setSuperior(Army superior) { this.superior = superior; }

  /** The name is made when first asked for. */
  public String getName() {
    if (name == null)
      name = createName();
    return name;
  }
  public void setName(String name) { this.name = name; }

  protected String createName() { return getCivilization() + " army"; }

  public String toString() { return getName(); }

  public int compareTo(Object o) { return serial - ((AbstractCommand) o).serial; }

  /** Leaves its superior, which keeps being its superior for the civilization. */
  public void dies() {
    if (superior != null)
      ((AbstractCommand) superior).removeSubCommand(this);
  }

  public String structure() { return structure(""); }

  public float getAttackStrength() { return getCombatData().getAttackStrength(); }

  /** The first of its task forces, or null. */
  public TaskForce getTaskForce() {
    Iterator iterator = taskForceIterator();
    return iterator.hasNext() ? (TaskForce) iterator.next() : null;
  }

  // Reinforcements

  public void requestReinforcements(UnitAbilities abilities) {
    requestedReinforcements = abilities;
  }

  /** Its own request, or else the first request of its sub-commands. */
  public UnitAbilities getRequestedReinforcements() {
    if (requestedReinforcements != null)
      return requestedReinforcements;
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext()) {
      UnitAbilities requested = ((Command) iterator.next()).getRequestedReinforcements();
      if (requested != null)
        return requested;
    }
    return null;
  }

  public void removeReinforcementRequest(UnitAbilities abilities) {
    if (requestedReinforcements == abilities)
      requestedReinforcements = null;
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      ((Command) iterator.next()).removeReinforcementRequest(abilities);
  }

  public boolean awaitsReinforcements() { return requestedReinforcements != null; }

  /** Sends the reinforcement to the request found by getRequestedReinforcements. */
  public void dispatchReinforcement(Command reinforcement) {
    UnitAbilities requested = getRequestedReinforcements();
    if (requested != null)
      dispatchReinforcement(reinforcement, requested);
  }

  /** Passes the reinforcement on to the sub-command that asked for these abilities. */
  public void dispatchReinforcement(Command reinforcement, UnitAbilities abilities) {
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext()) {
      Command command = (Command) iterator.next();
      if (command.getRequestedReinforcements() == abilities) {
        command.dispatchReinforcement(reinforcement, abilities);
        return;
      }
    }
  }

  /**
   * A reinforcement on its way or joined: what it brings is taken off the request, which ends
   * once nothing is left to ask for.
   */
  protected void addIncomingReinforcement(Command reinforcement) {
    UnitAbilities asked = requestedReinforcements;
    if (asked == null)
      return;
    UnitAbilities got = new UnitAbilities(reinforcement);
    asked.setAttack(Math.max(0, asked.getAttack() - got.getAttack()));
    asked.setDefense(Math.max(0, asked.getDefense() - got.getDefense()));
    asked.setBreach(Math.max(0, asked.getBreach() - got.getBreach()));
    asked.setSupport(Math.max(0, asked.getSupport() - got.getSupport()));
    if (asked.getAttack() + asked.getDefense() + asked.getBreach() + asked.getSupport() <= 0)
      removeReinforcementRequest(asked);
  }

  // Sub-commands, as armies hold them

  public void addSubCommand(Command command) { subCommands.add(command); }
  public void removeSubCommand(Command command) { subCommands.remove(command); }
  public int getNumberOfSubCommands() { return subCommands.size(); }
  public Iterator commandIterator() { return subCommands.iterator(); }

  /** Over a copy, so task forces may die or be added while it runs. */
  public Iterator taskForceIterator() {
    return new TaskForceIterator(new ArrayList(subCommands).iterator());
  }

  /** A new task force under this army. */
  public Command newSubCommand() {
    TaskForceCommand taskForce = new TaskForceCommand();
    taskForce.setSuperior((Army) this);
    addSubCommand(taskForce);
    return taskForce;
  }

  public void addNewUnit(Unit unit) { newSubCommand().addNewUnit(unit); }

  /** Hands all its sub-commands over to command, which must be an army. */
  public void transfer(Command command) {
    Iterator iterator = new ArrayList(subCommands).iterator();
    while (iterator.hasNext()) {
      Command sub = (Command) iterator.next();
      sub.setSuperior((Army) command);
      ((Army) command).addSubCommand(sub);
    }
    subCommands.clear();
  }

  /** Takes over the sub-commands of command, which then dies. */
  public boolean merge(Command command) {
    command.transfer(this);
    command.dies();
    return true;
  }

  public void split(Command command) { }

  public Collection listUnits() {
    List units = new ArrayList();
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      units.addAll(((Command) iterator.next()).listUnits());
    return units;
  }

  public CombatData getCombatData() { return new CombatData(listUnits()); }

  public boolean hasUnits() {
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      if (((Command) iterator.next()).hasUnits())
        return true;
    return false;
  }

  public int getNumberOfUnits() {
    int total = 0;
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      total += ((Command) iterator.next()).getNumberOfUnits();
    return total;
  }

  public float getPersonnel() {
    float total = 0;
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      total += ((Command) iterator.next()).getPersonnel();
    return total;
  }

  public boolean hasSettlers() {
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      if (((Command) iterator.next()).hasSettlers())
        return true;
    return false;
  }

  public void addTaskForceToList(TaskForceList list) {
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      ((Command) iterator.next()).addTaskForceToList(list);
  }

  /** Sub-commands that die or join another on the way are skipped. */
  public void carryOutOrders() {
    Iterator iterator = new ArrayList(subCommands).iterator();
    while (iterator.hasNext()) {
      Command command = (Command) iterator.next();
      if (subCommands.contains(command))
        command.carryOutOrders();
    }
  }

  public void issueOrders() {
    Iterator iterator = new ArrayList(subCommands).iterator();
    while (iterator.hasNext()) {
      Command command = (Command) iterator.next();
      if (subCommands.contains(command))
        command.issueOrders();
    }
  }

  public void cancelAllOrders() {
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      ((Command) iterator.next()).cancelAllOrders();
  }

  public void remove() {
    Iterator iterator = new ArrayList(subCommands).iterator();
    while (iterator.hasNext())
      ((Command) iterator.next()).remove();
  }

  /** A simulated copy of the army, with simulated copies of its sub-commands. */
  public Command simulateCommand(Army attacker) {
    SimulatedCommand copy = new SimulatedCommand(getCivilization());
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext()) {
      Command sub = ((Command) iterator.next()).simulateCommand(copy);
      if (sub != null)
        copy.addSubCommand(sub);
    }
    return copy;
  }

  public String commandStructure(String indent) {
    String result = indent + getName();
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      result += "\r\n" + ((Command) iterator.next()).commandStructure(indent + "  ");
    return result;
  }

  public String structure(String indent) {
    String result = indent + getName();
    Iterator iterator = subCommands.iterator();
    while (iterator.hasNext())
      result += "\r\n" + ((Command) iterator.next()).structure(indent + "  ");
    return result;
  }
}
