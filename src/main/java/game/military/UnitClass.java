/*
 * A military unit built from an archetype as a list of Element objects, each holding manpower,
 * that answers to a TaskForce which supplies its civilization and square. Cost, personnel,
 * strength, health and morale are all found by walking the element list and summing per-element
 * values. Removing the last element detaches the unit from its command and drops it from the Units
 * registry, so kill and disband both tear down through removeArmy. A private copy constructor
 * backs simulateUnit, which builds a duplicate bound to another TaskForce without adding it to
 * Units. Settlers bound for a conquered province are kept in a map, one entry per ethnicity.
 */
package game.military;

import game.gui.Picture;
import game.interfaces.Civilization;
import game.interfaces.Combatant;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.libraries.general.Distribution;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.military.lists.Units;
import game.people.Ethnicity;
import game.population.PopulationElement;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 *
 * A Unit commanded by a TaskForce.<br>
 * Each instance of an Element that is associated to a unit is an Army.
 *
 * @see Element
 * @see TaskForce
 */

public class UnitClass implements Unit, Combatant {
  /**
   * The unit's Element objects; when this becomes empty, removeArmy retires the unit.
   */
  private ArrayList elements;
  private UnitArchetype unitType;
  private String name;
  private TaskForce command;

  /** the ethnicities that compose this unit
   */
  private Distribution ethnicDistribution;

  private MovementData movementData;
  /**
   * Non-null only when at least one element allows CarryOrder.ORDER; canCarry, canBeCarried and
   * getBoardingElement depend on it.
   */
  private CarrierUnit carrierUnit;

  /**
   * Builds one Element per element archetype with that archetype's manpower and registers the unit
   * in Units; command stays null until setCommand, so getCivilization and toString need setCommand
   * first.
   */
  public UnitClass(String unitName, UnitArchetype unitType) {
    name = unitName;
    movementData = new MovementData(this);
    this.unitType = unitType;
    ethnicDistribution = null;
    Iterator eleList = unitType.getElements();
    elements = new ArrayList(10);
    boolean carrierNotCreated = true;
    while(eleList.hasNext()) {
      ElementArchetype el = (ElementArchetype)eleList.next();
      float manPower = unitType.getManpower(el);
      Element element = new Element(el, this, manPower);
      // The flag flips once, so several carrier-capable elements still yield a single CarrierUnit.
      if(carrierNotCreated && element.allows(CarryOrder.ORDER))
        carrierNotCreated = false;
      elements.add(element);
    }
    // Created after the loop, so the element list is complete when CarrierUnit receives this unit.
    if(!carrierNotCreated)
      carrierUnit = new CarrierUnit(this);
    Units.add(this);
  }


  /** Copy Constructor, used by simulateUnit
   */
  private UnitClass(UnitClass model) {
    // Command and settlers are not taken from the model; simulateUnit sets the command right after
    // construction.
    name = model.name;
    movementData = new MovementData(this);
    unitType = model.unitType;
    // A null distribution stays null in the copy; otherwise a new Distribution is built from the
    // model's.
    if(model.ethnicDistribution != null)
      ethnicDistribution = new Distribution(model.ethnicDistribution);
    elements = new ArrayList(model.elements.size());

    Iterator elis = model.elementIterator();
    // Each copied Element is given this unit as its owner, not the model.
    while(elis.hasNext())
      elements.add(new Element((Element)elis.next(), this));
    if(model.carrierUnit != null)
      carrierUnit = new CarrierUnit(this);
  }




  public void setName(String s) {  name = s;  }
  public void setCommand(TaskForce cmd) {  this.command = cmd; }

  public void setEthnicDistribution(Distribution distribution) {
    ethnicDistribution = distribution;
  }

  /**
   * Replaces any existing mix with a single ethnicity at weight 1.0.
   */
  public void setEthnicity(String ethnicityName) {
    ethnicDistribution = new Distribution();
    ethnicDistribution.add(Ethnicity.get(ethnicityName), 1.0f, 1.0f);
  }

  private void setTraining(float value) {
    Iterator iterator = listElements();
    while(iterator.hasNext()) {
      ((Element)iterator.next()).setTraining(value);
    }
  }


  public String getName() {  return name;  }

  public String toString() {
    return "Unit: " + getCiv().getName() + " " + getName() + " " +
    getHealth();
  }

  public Civilization getCiv() { return getCivilization(); }
  public Civilization getCivilization() { return command.getCivilization(); }
  public TaskForce getCommand() { return command; }

  public float getCost() {
    float cost = 0;
    Iterator elis = listElements();
    while(elis.hasNext())
      cost += (((Element)elis.next()).getCost());
    return cost;
  }

  /**
   * When the list empties, the unit leaves its command and the Units registry, so no empty unit
   * lingers.
   */
  void removeArmy(Element toRemove) {
    elements.remove(toRemove);
    if(elements.isEmpty()) {
      detach();
      Units.remove(this);
    }
  }

  public void kill(){
    // Iterates a clone because removeArmy changes elements; walking the live list while removing
    // would throw ConcurrentModificationException.
    ArrayList clone = (ArrayList)elements.clone();
    Iterator iterator = clone.iterator();
    while(iterator.hasNext()) {
      Element toKill = (Element)iterator.next();
      removeArmy(toKill);
    }
  }

  /**
   * Requires a command to be set.
   */
  public void detach(){
    getCommand().removeUnit(this);
  }

  public void disband(){
    boolean converted = false;
    Civilization civilization = getCivilization();
    Square square = getCommand().getSquare();
    // Computed before kill empties the elements, since getPersonnel would then return 0; 1000
    // personnel with dispersal 0.2 returns 800 people.
    float population = getPersonnel() * (1f - civilization.getDispersal());
    Output.combat.println("Disbanding " + this + " in " + square);
    // Same-civilization squares take the people back; unowned land squares take them and are
    // claimed below; anything else loses them.
    if (civilization == square.getCivilization()){
      square.getPopulationData().addPopulation(
          population, ethnicDistribution, square.getAdministration());
      converted = true;
      Coordinator.refreshMap();
    }
    else if (square.getCivilization() == null &&
	     !square.getTerrainData().getTerrain().isWater()){
      square.getPopulationData().addPopulation(
          population, ethnicDistribution, square.getAdministration());
      square.setCivilization(civilization);
      converted = true;
      Coordinator.refreshMap();
    }
    if (converted)
      Output.combat.println("  Returned " + population + "  " + 
			    ethnicDistribution + " to civilian life");
    else
      Output.combat.println("  Abandoned " + population + "  " + 
			    ethnicDistribution + " to their doom");
    detach();
    kill();
  }

  /** accessor methods
   */

  public Iterator listElements() {  return elements.iterator(); }

  public Iterator elementIterator() {  return elements.iterator(); }

  /** get the image of this Unit, chosen by the technologies of its civilization
   */

  public Image getImage() {
    // The archetype's image entry is resolved against the civilization's technologies to pick a
    // picture name.
    return Picture.get(unitType.getImage().getString(getCiv().getTechnologies()));
  }

  /**
   * Only elements whose canCarry is true add their manpower.
   */
  public float getCarryingPersonnel(){
    Iterator is = elementIterator();
    float personnel = 0f;
    while(is.hasNext()){
      Element element = (Element)is.next();
      if (element.canCarry())
        personnel+=element.getManPower();
    }
    return personnel;
  }

  public float getPersonnel(){
    Iterator is = elementIterator();
    float personnel = 0f;
    while(is.hasNext())
      personnel+=((Element)is.next()).getManPower();
    return personnel;
  }


  /** accessors
   */
  public Distribution getEthnicDistribution() {  return ethnicDistribution;  }
  public String getArchetypeName() {  return unitType.getName(); }
  public UnitArchetype getArchetype() {  return unitType;  }

  /** a list of settlers to be added to a newly conquered province
   */
  private Map settlers = new HashMap();

  public boolean hasSettlers() {
    return settlers.size() > 0;
  }

  /**
   * Merges by ethnicity: the first element for an ethnicity is stored as given, and later ones add
   * their population to that stored object.
   */
  public void addSettlers(PopulationElement pe) {
    Ethnicity ethnicity = pe.getEthnicity();
    PopulationElement current = (PopulationElement)settlers.get(ethnicity);
    if(current == null)
      current = pe;
    else
      current.addPopulation(pe.getPopulation());
    settlers.put(ethnicity, current);
  }

  /**
   * The entry is removed by pe's ethnicity once pe drops below 1 person.
   */
  public void removeSettlers(PopulationElement pe, float amount) {
    pe.addPopulation(-amount);
    if(pe.getPopulation() < 1)
      settlers.remove(pe.getEthnicity());
  }

  public Iterator settlersIterator() {  return settlers.values().iterator();  }


  /**
   * Wraps this unit in a one-item iterator so code expecting a group of units can treat it the
   * same way.
   */
  public Iterator listUnits(){
    ArrayList l = new ArrayList(1);
    l.add(this);
    return l.iterator();
  }

  public float getAttackStrength(){
    Iterator is = listElements();
    float attack = 0f;
    while(is.hasNext())
      attack +=((Element)is.next()).getAttackStrength();
    return attack;
  }

  public float getDefenseStrength(){
    Iterator is = listElements();
    float defense = 0f;
    while(is.hasNext())
      defense += ((Element)is.next()).getDefenseStrength();
    return defense;
  }

  public float getHealth(){
    float forces = 0;
    Iterator iterator = listElements();
    while(iterator.hasNext()){
      Element element = (Element)iterator.next();
      forces += element.getHealth();
    }
    return forces;
  }

  /**
   * Averages modified morale per person and doubles it before passing it to Rand.nextBoolean; a
   * morale sum of 300 over 1000 personnel gives 0.3, then 0.6.
   */
  public boolean wantsToFlee() {
    Iterator is = listElements();
    float morale = 0;
    Square nowhere = null;
    while(is.hasNext())
      morale += ((Element)is.next()).getModifiedMorale(nowhere);
    morale /= getPersonnel();
    morale *= 2;
    return Rand.nextBoolean(morale);
  }

  public MovementElement getMovementData() {  return movementData;  }

  public boolean canCarry(){  return carrierUnit != null;  }
  /**
   * Only land units that cannot carry others may board a carrier.
   */
  public boolean canBeCarried(){  return !isSeaGoing() && !canCarry();  }
  public BoardingElement getBoardingElement() {  return carrierUnit;  }

  /**
   * A new CombatData over the live element list is built on every call.
   */
  public CombatData getCombatData() {  return new CombatData(elements); }

  public boolean isSeaGoing() {  return unitType.isSeaGoing();  }
  public boolean isCoastal() {  return unitType.isCoastal();  }

  public Set getArchetypeSet() {
    Set set = new HashSet();
    Iterator el = elementIterator();
    while(el.hasNext())
      set.add(((Element)el.next()).getArchetype());
    return set;
  }

  /**
   * Each element loses hitRatio of its own current health, so 0.25 on elements at 40 and 80 deals
   * 10 and 20; a copy is iterated so elements removed along the way do not disturb the loop.
   */
  public void takeDamageRatio(float hitRatio) {
    ArrayList dupe = new ArrayList(elements);
    Iterator itr = dupe.iterator();
    while(itr.hasNext()) {
      Element el = (Element)itr.next();
      float damage = hitRatio * el.getHealth();
      el.takeDamage(damage);
    }
  }

  /**
   * The copy is not added to Units by its constructor and takes tf as its command.
   */
  public Unit simulateUnit(TaskForce tf) {
    Unit unit = new UnitClass(this);
    unit.setCommand(tf);
    return unit;
  }

}
