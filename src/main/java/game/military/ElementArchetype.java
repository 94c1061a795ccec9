package game.military;

import game.interfaces.Civilization;
import game.interfaces.Technologies;
import game.libraries.output.ErrorDisplay;
import game.libraries.parser.XML;
import game.technology.Parameter;
import game.technology.ParameterLevel;
import game.technology.Requirement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Element Archetype <br>
 *
 * The kind of a fighting part of a unit, such as spearmen or archers, read from the
 * "elementtype" elements. Its abilities are Parameters that grow with technologies and are given
 * per man: attack, defense, support (missile fire before the melee), breach (damage to walls),
 * armorPen (wall armor it goes through), movement and morale (the share of its strength it loses
 * in a battle before it breaks). It also has a category for the terrain, a cost per man, the
 * orders it allows and the technologies it requires; a militia archetype arms the people of a
 * square when it is invaded.
 */
public class ElementArchetype {
  static final int ATTACK = 0, DEFENSE = 1, SUPPORT = 2, BREACH = 3, ARMOR_PEN = 4,
    MOVEMENT = 5, MORALE = 6;

  private String name;
  private Category category;
  private float cost;
  private boolean militia = false;
  private Set orders = new HashSet();
  private ArrayList requiredTechs = new ArrayList();
  private Parameter[] parameters = new Parameter[7];
  /**
   * The levels of the parameters for each civilization, built from its technologies at first use
   * and then kept.
   */
  private HashMap levels = new HashMap();

  public ElementArchetype() {
    for (int i = 0; i < parameters.length; i++)
      parameters[i] = new Parameter();
  }

  public void setName(String s) { name = s; }
  public String getName() { return name; }

  public void setCategory(String s) { category = Category.get(s); }
  public Category getCategory() { return category; }

  /** Production cost of one man. */
  public void setCost(float f) { cost = f; }
  float getCost() { return cost; }

  public void setMilitia(boolean b) { militia = b; }

  public void setAttack(Parameter p) { parameters[ATTACK].merge(p); }
  public void setDefense(Parameter p) { parameters[DEFENSE].merge(p); }
  public void setSupport(Parameter p) { parameters[SUPPORT].merge(p); }
  public void setBreach(Parameter p) { parameters[BREACH].merge(p); }
  public void setArmorPen(Parameter p) { parameters[ARMOR_PEN].merge(p); }
  public void setMovement(Parameter p) { parameters[MOVEMENT].merge(p); }
  public void setMorale(Parameter p) { parameters[MORALE].merge(p); }

  public Parameter getMovement() { return parameters[MOVEMENT]; }

  public void addRequirement(Requirement r) { requiredTechs.add(r); }

  /** The order names the data may give: build, carry, scout and skirmish. */
  private static Map orderNames = new HashMap();
  static {
    orderNames.put("build", BuildOrder.ORDER);
    orderNames.put("carry", CarryOrder.ORDER);
    orderNames.put("scout", ScoutOrder.ORDER);
    orderNames.put("skirmish", SkirmishOrder.ORDER);
  }

  public void addOrder(String orderName) {
    Object order = orderNames.get(orderName);
    if (order == null)
      ErrorDisplay.warn("Unknown order " + orderName + " for element " + name);
    else
      orders.add(order);
  }

  boolean allows(Object order) { return orders.contains(order); }

  /** The level of one parameter for a civilization, for example ATTACK. */
  float getLevel(int parameter, Civilization civ) {
    ParameterLevel[] l = (ParameterLevel[]) levels.get(civ);
    if (l == null) {
      Technologies tech = civ.getTechnologies();
      l = new ParameterLevel[parameters.length];
      for (int i = 0; i < l.length; i++)
        l[i] = new ParameterLevel(parameters[i], tech);
      levels.put(civ, l);
    }
    return l[parameter].getLevel();
  }

  /** True when the civilization knows every technology this archetype requires. */
  boolean isAvailable(Civilization civ) {
    Technologies technologies = civ.getTechnologies();
    Iterator iterator = requiredTechs.iterator();
    while (iterator.hasNext())
      if (!((Requirement) iterator.next()).isBuildable(technologies))
        return false;
    return true;
  }

  /**
   * The fighting value of one militia man of the civilization, in the measure of
   * BattleMatching.appraiseStrength.
   */
  public float getEffectivity(Civilization civ) {
    return getLevel(ATTACK, civ) + getLevel(DEFENSE, civ);
  }

  /**
   * The most effective militia archetype available to a civilization, or null if it has none.
   */
  public static ElementArchetype getMilitia(Civilization civ) {
    ElementArchetype best = null;
    Iterator iterator = archetypes.values().iterator();
    while (iterator.hasNext()) {
      ElementArchetype ea = (ElementArchetype) iterator.next();
      if (ea.militia && ea.isAvailable(civ) &&
          (best == null || ea.getEffectivity(civ) > best.getEffectivity(civ)))
        best = ea;
    }
    return best;
  }

  public String toString() { return name; }

  // registry of element archetypes by name, filled by the XML parser
  private static Map archetypes = new HashMap();

  static ElementArchetype get(String key) {
    return (ElementArchetype) archetypes.get(key);
  }

  private static XML xml = new XML() {
    public String getTag() {
      return "elementtype";
    }

    public Object getInstance() {
      return new ElementArchetype();
    }

    public Object getInstance(String attribute) {
      return ElementArchetype.get(attribute);
    }

    public void store(Object obj) {
      ElementArchetype ea = (ElementArchetype) obj;
      archetypes.put(ea.getName(), ea);
    }
  };

  public static XML getXML() {
    return xml;
  }
}
