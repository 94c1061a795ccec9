/*
 * A task force is the leaf of the command tree. It holds an ordered list of units, has no
 * sub-commands, yields only itself from its task-force iterator and sends orders to its own order
 * queue. Units join by creation, scenario descriptions, transfers or merging, and the first unit
 * fixes whether the force is sea-going and coastal. Reinforcement links run both ways: the
 * receiving force lists the incoming commands while each reinforcing force points at it as its
 * target, and setTarget and remove keep both sides matched. Transport also links cargo and carrier
 * both ways, and changes to squares, loading or membership flag Units.setUnitsToSquareChanged.
 */
package game.military.command;

import game.ai.MilitaryAttitude;
import game.geography.Location;
import game.interfaces.Army;
import game.interfaces.Command;
import game.interfaces.Coordinator;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.TaskForceList;
import game.interfaces.Unit;
import game.libraries.general.SingleIterator;
import game.libraries.output.Output;
import game.military.CombatData;
import game.military.UnitAbilities;
import game.military.UnitClass;
import game.military.lists.Units;
import game.movement.orders.ArmyOrder;
import game.movement.orders.MergeOrder;
import game.movement.orders.Order;
import game.people.Ethnicity;
import game.population.PopulationElement;

import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TaskForceCommand extends AbstractCommand implements TaskForce { 
  /**
   * Any new force changes which units stand on which squares, so the shared unit-to-square mapping
   * is flagged as stale from construction on.
   */
  public TaskForceCommand() { Units.setUnitsToSquareChanged();
  }

  protected String createName() {
    HighCommand commander = getHighCommand();
    // Without a high command, as for forces built by simulateCommand, a fixed label replaces the
    // numbered name.
    if (commander == null) return "Simulated Task Force"; 
    else return commander.getTaskForceNumber(); 
  }

  public void setSquare(Square square) {
    // The square being left is kept as previousSquare, which merge and mergeCompatible compare for
    // sea-going forces; cargo is moved along onto the carrier's new square.
    previousSquare = this.square;
    this.square = square;
    if (cargo != null) cargo.setSquare(square);
    Units.setUnitsToSquareChanged();
  }

  public Square getSquare() { return square;
  }

  public Square getPreviousSquare() { return previousSquare;
  }

  public void setPreviousSquare(Square previous) {
    previousSquare = previous;
  }

  public boolean hasSettlers() {
    Iterator iterator = units.iterator();
    while (iterator.hasNext()) {
      Unit unit = (Unit) iterator.next();
      if (unit.hasSettlers()) return true;
    }
    return false;
  }

  public void cancelAllOrders() { cancelOrders();
  }

  // Private
private List<Unit> units = new LinkedList<Unit>();
  /**
   * Commands sent to join this force, filled by dispatchReinforcement and merge; null until the
   * first one is dispatched and reset to null by remove.
   */
  private List<Command> incomingReinforcements;
  /**
   * The force this one is heading to merge into; setTarget also strikes this force from the old
   * target's incoming list.
   */
  private TaskForce target;
  private Square square;
  private Square previousSquare;

  /**
   * Plain data for one unit listed in a scenario: its class name, an optional settler ethnicity
   * name with a population amount, and an optional ethnicity for the unit itself.
   */
  public static class ScenarioUnit {
    public String name;
    public String settlers;
    public float population;
    public String unitEthnicity;
  }

  public void addNewUnit(Unit unit) {
    // Seaworthiness is read only from the first unit added; later units never change isSeaGoing or
    // isCoastal.
    if (units.isEmpty()) {
      isSeaGoing = unit.isSeaGoing();
      isCoastal = unit.isCoastal();
    }
    units.add(unit);
    unit.setCommand(this);
  }

  public void setLocation(Location location) { square = location.getSquare(); }

  public void setLocation(String squareName) {
    square = Coordinator.getSquare(squareName);
  }

  public void addUnit(ScenarioUnit description) {
    // createUnit hands this force to Coordinator.createUnit; settlers are attached only when an
    // ethnicity name is given, as one population element of the given size.
    Unit unit = createUnit(description.name);
    if (description.settlers != null) {
      Ethnicity ethnicity = Ethnicity.get(description.settlers);
      PopulationElement element = new PopulationElement();
      element.setEthnicity(ethnicity);
      element.addPopulation(description.population);
      unit.addSettlers(element);
    }
    if (description.unitEthnicity != null) unit.setEthnicity(description.unitEthnicity);
  }

  public void addUnit(String unitClass) {
    createUnit(unitClass);
  }

  private Unit createUnit(String unitClass) {
    return Coordinator.createUnit(unitClass, this);
  }

  public void drawOrders(Graphics2D g) { queue.drawOrders(g); }

  /**
   * Picks the image whose units add up to the most attack strength. For example, two units sharing
   * one image with attack 3 and 4 beat a single unit with attack 6, since 7 > 6. Returns null when
   * there are no units or every total is 0 or less, because only totals above the starting 0 can
   * win; ties keep whichever entry the hash map yields first.
   */
  public Image getImage() {
    Map<Image, Float> unitMap = new HashMap<Image, Float>();
    Iterator<Unit> iterator = unitIterator();
    while (iterator.hasNext()) {
      Unit unit = iterator.next();
      Image image = unit.getImage();
      float attack = unit.getCombatData().getAttackStrength();
      Float currentStrengthAsFloat = unitMap.get(image);
      if (currentStrengthAsFloat != null) attack += currentStrengthAsFloat;
      unitMap.put(image, new Float(attack));
    }
    Image imageWithMostAttack = null;
    float mostAttack = 0;
    Iterator<Map.Entry<Image, Float>> i = unitMap.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry<Image, Float> entry = i.next();
      float strength = entry.getValue();
      if (strength > mostAttack) {
        mostAttack = strength;
        imageWithMostAttack = entry.getKey();
      }
    }
    return imageWithMostAttack;
  }

  public void removeSubCommand(Command command) { }

  public void transfer(Command command) { }

  /**
   * Absorbs another force's units and lets it die. Only the sea-going checks can refuse: both must
   * be sea-going with equal coastal flags, and off water the two must have come from the same
   * previous square.
   */
  public boolean merge(Command command) {
    TaskForceCommand commandToMerge = (TaskForceCommand) command;
    if (isSeaGoing()) {
      if (!commandToMerge.isSeaGoing()) return false;
      if (isCoastal() != commandToMerge.isCoastal()) return false;
      if (!isAtSea()) { 
        Square otherPreviousSquare = commandToMerge.getPreviousSquare();
        // A force whose previous square equals its current one takes the other's previous square,
        // and if the other came from this square it is given this force's previous square, so the
        // comparison below looks past moves within the same square.
        if (this.square == previousSquare) previousSquare = otherPreviousSquare;
        if (this.square == otherPreviousSquare) {
          otherPreviousSquare = previousSquare;
          commandToMerge.previousSquare = previousSquare;
        }
        if (previousSquare != otherPreviousSquare) return false;
      }
    }
    boolean addreinforcement = true;
    // A force that was expected is struck from the incoming list; any other is passed to
    // addIncomingReinforcement instead.
    if (incomingReinforcements != null) {
      addreinforcement = !incomingReinforcements.remove(commandToMerge);
    }
    if (addreinforcement) addIncomingReinforcement(commandToMerge);
    // Each unit is pointed at this force before the list moves, and the source list is cleared so
    // the dying force no longer holds them.
    Iterator iterator = commandToMerge.units.iterator();
    while (iterator.hasNext()) {
      Unit unit = (Unit) iterator.next();
      unit.setCommand(this);
    }
    units.addAll(commandToMerge.units);
    commandToMerge.units.clear();
    command.dies();
    return true;
  }

  public void split(Command commandToSplitFrom) { }

  public Command newSubCommand() { return null; }

  public void issueOrders() {
    // A force with a queued order keeps it; only idle forces ask their high command's military AI,
    // so a high command must exist here.
    if (hasOrders()) return;
    getHighCommand().getMilitaryAI().issueOrders(this);
  }

  public void carryOutOrders() {
    // Carried forces skip their own orders, since setSquare on the carrier moves its cargo.
    if (transport != null) return;
    Order order = getOrder();
    if (order != null) order.carryOut();
  }

  public MilitaryAttitude getAttitude(TaskForce task) {
    return getSuperior().getAttitude(this);
  }

  public void addTaskForceToList(TaskForceList list) {
    // Cargo aboard a transport is left out, so only the carrying force is listed.
    if (carryingTaskForce() == null) list.add(this);
  }

  public Collection listUnits() { return units; }

  // Boarding
  
  private boolean isSeaGoing = false;

  public boolean isSeaGoing() { return isSeaGoing; }

  private boolean isCoastal = false;

  public boolean isCoastal() { return isCoastal; }

  /**
   * Reads the current square, so the force must already have one.
   */
  public boolean isAtSea() { return square.getTerrainData().isWater(); }

  // Combat

  public CombatData getCombatData() { return new CombatData(units); }

  public Iterator commandIterator() { return null; }

  public String commandStructure(String indent) { return toString(); }

  /**
   * Tears down every link: the AI forgets this force, each force heading here loses its target,
   * and this force stops heading anywhere. The incoming list is copied before the loop because
   * setTarget on each reinforcement removes it from this same list.
   */
  public void remove() {
    HighCommand commander = getHighCommand();
    if (commander != null) commander.getMilitaryAI().remove(this);
    if (incomingReinforcements != null) {
      for (Iterator<Command> i = 
			     new LinkedList<Command>(incomingReinforcements).iterator(); i.hasNext();) {
        Iterator tasks = i.next().taskForceIterator();
        while (tasks.hasNext()) ((TaskForce) tasks.next()).setTarget(null);
      }
      incomingReinforcements = null;
    }
    setTarget(null);
  }

  public void removeUnit(Unit unit) {
    units.remove(unit);
    int numUnits = units.size();
    if (getHighCommand() != null) Output.combat.println("Unit " + unit.getName() + " in " + 
      getName() + " has been destroyed, " + numUnits + " left");
    // When the last unit goes the whole force dies; messages are printed only for forces with a
    // high command, so simulated forces stay silent.
    if (numUnits == 0) {
      if (getHighCommand() != null) Output.combat.println(getCivilization() + " task force " + getName() + " has been destroyed.");
      dies();
    }
  }

  public void transferUnit(Unit unit) {
    // The unit leaves its old command through detach before it is added here.
    unit.detach();
    units.add(unit);
    unit.setCommand(this);
  }

  public Iterator unitIterator() { return units.iterator(); }

  public Iterator taskForceIterator() { return new SingleIterator(this); }

  public boolean hasUnits() { return units.size() > 0; }

  public int getNumberOfUnits() { return units.size(); }

  public int getNumberOfSubCommands() { return 0; }

  public float getPersonnel() {
    float total = 0;
    Iterator<Unit> i = unitIterator();
    while (i.hasNext()) total += i.next().getPersonnel();
    return total;
  }

  public float getCarryingPersonnel() {
    float total = 0;
    Iterator<Unit> i = unitIterator();
    while (i.hasNext()) total += i.next().getCarryingPersonnel();
    return total;
  }

  private OrderQueue queue = new OrderQueue();

  public void addOrder(Order order) { queue.addOrder(order); }

  public void cancelLastOrder() { queue.cancelLastOrder(); }

  public void delayOrders() { queue.delayOrders(); }

  public void cancelOrders() { queue.cancelOrders(); }

  /**
   * The queue's next order is cast to ArmyOrder, so only army orders may be queued; null means no
   * order remains.
   */
  public ArmyOrder getOrder() { return (ArmyOrder) queue.getNext(); }

  public boolean hasOrders() { return getOrder() != null; }

  public Square getFinalSquare() { return queue.getFinalSquare(); }

  public float getFinalTime() { return queue.getFinalTime(); }

  /**
   * Union of every unit's archetype set; duplicates across units collapse in the HashSet.
   */
  public Set getArchetypeSet() {
    Set set = new HashSet();
    Iterator iterator = unitIterator();
    while (iterator.hasNext()) {
      set.addAll(((Unit) iterator.next()).getArchetypeSet());
    }
    return set;
  }

  // Transport

  private TaskForce cargo = null;
  private TaskForce transport = null;

  public boolean canCarry() {
    Iterator i = unitIterator();
    while (i.hasNext()) if (((Unit) i.next()).canCarry()) return true;
    return false;
  }

  /**
   * Sums boarding space over the units able to carry and compares it with the boarding force's
   * personnel; for example, carriers offering 100 and 50 can take a force of 150 but not one of
   * 151.
   */
  public boolean canCarry(TaskForce boarding) {
    float space = 0;
    Iterator i = unitIterator();
    while (i.hasNext()) {
      UnitClass unitClass = (UnitClass) i.next();
      if (unitClass.canCarry()) space += unitClass.getBoardingElement().boardingSpace();
    }
    return space >= boarding.getPersonnel();
  }

  /**
   * A force counts as carriable whenever none of its units can carry.
   */
  public boolean canBeCarried() { return !canCarry(); }

  public TaskForce carriedTaskForce() { return cargo; }

  public TaskForce carryingTaskForce() { return transport; }

  public void load(TaskForce cargo) {
    // Sets both ends of the link; space is not checked here, canCarry(TaskForce) does that.
    this.cargo = cargo;
    ((TaskForceCommand) cargo).transport = this;
    Units.setUnitsToSquareChanged();
  }

  public void unload() {
    if (cargo != null) {
      ((TaskForceCommand) cargo).transport = null;
      cargo = null;
      Units.setUnitsToSquareChanged();
    }
  }

  public void takeDamageRatio(float hitRatio) {
    // The loop walks a copy so it keeps working if units leave the list, as removeUnit does, while
    // damage is taken.
    Iterator i = new ArrayList(units).iterator();
    while (i.hasNext()) {
      Unit unit = (Unit) i.next();
      unit.takeDamageRatio(hitRatio);
    }
  }

  /**
   * Tells whether taskForce may join this one: it must be another, uncarried force of the same
   * sea-going and coastal kind. If both carry cargo, both must have previous squares, and those
   * must differ. Finally this force must target it, or have no target while the other targets this
   * force or nothing.
   */
  public boolean mergeCompatible(TaskForce taskForce) {
    boolean isCarrier = (carriedTaskForce() != null);
    Square thisPreviousSquare = null;
    Square taskForcePreviousSquare = null;
    if (isSeaGoing()) thisPreviousSquare = getPreviousSquare();
    if (taskForce.isSeaGoing()) taskForcePreviousSquare = taskForce.getPreviousSquare();
    return taskForce != this &&
           taskForce.carryingTaskForce() == null &&
           taskForce.isSeaGoing() == isSeaGoing() &&
           taskForce.isCoastal() == isCoastal() &&
           (!isCarrier || taskForce.carriedTaskForce() == null ||
           taskForcePreviousSquare != thisPreviousSquare && 
           null != thisPreviousSquare &&
           taskForcePreviousSquare != null) &&
           (getTarget() == taskForce ||
           getTarget() == null &&
           (taskForce.getTarget() == this ||
           taskForce.getTarget() == null));
  }

  public String structure(String indent) {
    String result = indent + getName() + ", units:";
    Iterator i = unitIterator();
    while (i.hasNext()) {
      Unit unit = (Unit) i.next();
      result += "\r\n  " + indent + unit.getName();
    }
    return result;
  }

  /**
   * Builds a detached copy for look-ahead: a simulated copy of each unit, the same squares and a
   * copied queue, under the given superior or a new SimulatedCommand. Carried forces return null
   * and are copied by their carrier, whose cargo copy is linked back to the new carrier.
   */
  public synchronized Command simulateCommand(Army superior) {
    if (transport != null) return null;
    if (superior == null) superior = new SimulatedCommand(getCivilization());
    TaskForceCommand taskForce = new TaskForceCommand();
    taskForce.setSuperior(superior);
    Iterator iterator = units.iterator();
    while (iterator.hasNext()) {
      Unit unit = (Unit) iterator.next();
      taskForce.addNewUnit(unit.simulateUnit(taskForce));
    }
    // Setting the previous square first and then the current one lets setSquare leave the copy
    // with the same previousSquare.
    taskForce.setSquare(previousSquare);
    taskForce.setSquare(square);
    taskForce.queue = queue.simulateQueue();
    if (cargo != null) {
      taskForce.cargo = (TaskForce) cargo.simulateCommand(superior);
      if (taskForce.cargo != null) 
        ((TaskForceCommand) taskForce.cargo).transport = taskForce;
    }
    return taskForce;
  }

  public void dies() { 
    // Flags the unit-to-square mapping and drops all reinforcement links before the base class
    // handling.
    Units.setUnitsToSquareChanged();
    remove();
    super.dies();
  }

  public boolean awaitsReinforcements() {
    return super.awaitsReinforcements() ||
      (incomingReinforcements != null && !incomingReinforcements.isEmpty());
  }

  /**
   * Registers taskForce as incoming in both the local list and addIncomingReinforcement, then
   * sends each of its task forces that has no target toward this force's current square with a
   * MergeOrder; ones already reinforcing elsewhere are only logged.
   */
  public void dispatchReinforcement(Command taskForce, UnitAbilities abilities) {
    if (incomingReinforcements == null) 
      incomingReinforcements = new LinkedList<Command>();
    incomingReinforcements.add(taskForce);
    addIncomingReinforcement(taskForce);
    Square thisSquare = getSquare();
    Iterator i = taskForce.taskForceIterator();
    while (i.hasNext()) {
      TaskForce reinforcement = (TaskForce) i.next();
      if (reinforcement.getTarget() == null) {
        reinforcement.setTarget(this);
        reinforcement.addOrder(new MergeOrder(reinforcement, thisSquare));
      } else Output.ai.println("Giving reinforcement to already reinforcing TF.");
    }
  }

  public void setTarget(TaskForce taskForce) {
    // Removes this force from the old target's incoming list, which dispatchReinforcement created
    // when it set that target.
    if (target != null) 
      ((TaskForceCommand) target).incomingReinforcements.remove(this);
    target = taskForce;
  }

  public TaskForce getTarget() { return target; }
}
