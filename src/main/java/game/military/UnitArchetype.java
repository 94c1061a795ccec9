package game.military;

import game.economics.Economics;
import game.interfaces.Administration;
import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.Cost;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.TechnologyDependantString;
import game.interfaces.Unit;
import game.libraries.output.ErrorDisplay;
import game.libraries.parser.XML;
import game.military.command.TaskForceCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unit Archetype <br>
 *
 * A kind of unit, read from the "unittype" elements: its elements with their men, its image by
 * technology, and whether it sails (sea-going, or coastal waters only) or is raised by riots. Its
 * cost comes from its elements: their cost per man times their men, and the men as recruits. A
 * civilization can build it when it knows the technologies of all its elements.
 */
public class UnitArchetype implements Buildable {
  private String name;
  private TechnologyDependantString image;
  private boolean seaGoing = false;
  private boolean coastal = false;
  private boolean riot = false;
  /** ElementArchetype --> Float men, in the order given. */
  private Map elements = new LinkedHashMap();

  /** One element of the unit as the data gives it: the element archetype's name and its men. */
  public static class Part {
    public String name;
    public float manpower;
  }

  public void setName(String s) { name = s; }
  public String getName() { return name; }

  public void setImage(TechnologyDependantString s) { image = s; }
  public TechnologyDependantString getImage() { return image; }

  public void setSeaGoing(boolean b) { seaGoing = b; }
  public boolean isSeaGoing() { return seaGoing; }

  public void setCoastal(boolean b) { coastal = b; }
  public boolean isCoastal() { return coastal; }

  public void setRiot(boolean b) { riot = b; }

  /** The element archetype must already be known; its men add up if it is given twice. */
  public void addElement(Part part) {
    ElementArchetype ea = ElementArchetype.get(part.name);
    if (ea == null)
      ErrorDisplay.warn("Unknown element " + part.name + " in unit " + name);
    else
      elements.put(ea, new Float(getManpower(ea) + part.manpower));
  }

  /** Iterator of its ElementArchetypes. */
  public Iterator getElements() { return elements.keySet().iterator(); }

  public float getManpower(ElementArchetype ea) {
    Float men = (Float) elements.get(ea);
    return men == null ? 0 : men.floatValue();
  }

  public Cost getCost() {
    float production = 0, recruits = 0;
    Iterator iterator = getElements();
    while (iterator.hasNext()) {
      ElementArchetype ea = (ElementArchetype) iterator.next();
      production += ea.getCost() * getManpower(ea);
      recruits += getManpower(ea);
    }
    Cost cost = new Cost();
    cost.setProduction(production);
    cost.setRecruits(recruits);
    return cost;
  }

  boolean isBuildable(Civilization civ) {
    Iterator iterator = getElements();
    while (iterator.hasNext())
      if (!((ElementArchetype) iterator.next()).isAvailable(civ))
        return false;
    return true;
  }

  /**
   * Units are raised at the administration's capital, ships at its port; null when the
   * civilization cannot build it there.
   */
  public Square buildSquare(Administration admin) {
    if (!isBuildable(admin.getCivilization()))
      return null;
    return seaGoing ? admin.getPort() : admin.getCapital();
  }

  /** A new unit in a new task force of the civilization's high command on the square. */
  public Object createInstance(Civilization civ, Square square) {
    TaskForceCommand taskForce = new TaskForceCommand();
    HighCommand highCommand = civ.getHighCommand();
    taskForce.setSuperior(highCommand);
    highCommand.addSubCommand(taskForce);
    taskForce.setSquare(square);
    return createInstance(taskForce);
  }

  /** A new unit in the task force. */
  public Object createInstance(TaskForce taskForce) {
    Unit unit = new UnitClass(name, this);
    taskForce.addNewUnit(unit);
    return unit;
  }

  public String toString() { return name; }

  // registry of unit types by name, filled by the XML parser
  private static Map archetypes = new HashMap();

  public static UnitArchetype get(String key) {
    return (UnitArchetype) archetypes.get(key);
  }

  static Iterator iterator() { return archetypes.values().iterator(); }

  /**
   * The name of the unit that riots raise for the civilization: the costliest riot unit it can
   * build, else the costliest riot unit; null if no unit type is a riot unit.
   */
  public static String getRiotUnit(Civilization civ) {
    UnitArchetype best = null;
    boolean bestBuildable = false;
    Iterator iterator = iterator();
    while (iterator.hasNext()) {
      UnitArchetype ua = (UnitArchetype) iterator.next();
      if (!ua.riot)
        continue;
      boolean buildable = ua.isBuildable(civ);
      if (best == null || (buildable && !bestBuildable) || (buildable == bestBuildable &&
          ua.getCost().getProduction() > best.getCost().getProduction())) {
        best = ua;
        bestBuildable = buildable;
      }
    }
    return best == null ? null : best.getName();
  }

  private static XML xml = new XML() {
    public String getTag() {
      return "unittype";
    }

    public Object getInstance() {
      return new UnitArchetype();
    }

    public Object getInstance(String attribute) {
      return UnitArchetype.get(attribute);
    }

    // Parsed unit types are registered by name and as buildable with Economics.
    public void store(Object obj) {
      UnitArchetype ua = (UnitArchetype) obj;
      archetypes.put(ua.getName(), ua);
      Economics.registerBuildable(ua);
    }
  };

  public static XML getXML() {
    return xml;
  }
}
