package game.military;

import game.economics.Economics;
import game.interfaces.Administration;
import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.Cost;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Technologies;
import game.libraries.parser.XML;
import game.technology.Parameter;
import game.technology.ParameterLevel;
import game.technology.Requirement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Wall Archetype <br>
 * 
 * Holds attributes used to build a <i>Wall/Fortification</i>.<br>
 */
public class WallArchetype implements Buildable {
  private String name;
  private String imageName;
  /**
   * Parameters begin empty and the setters merge into them, so the XML can supply values in more
   * than one step.
   */
  private Parameter defense = new Parameter(), health = new Parameter(), armor = new Parameter();
  /**
   * Levels for each civilization are built lazily from the civilization's technologies and cached
   * by civilization.
   */
  private HashMap defenseLevel = new HashMap(), healthLevel = new HashMap(), armorLevel = new HashMap();
  private Cost costToBuildIt;
  private ArrayList requiredTechs;

  /**
   * Minimal constructor
   */
  public WallArchetype(String archetypeName) {
    name = archetypeName;
    requiredTechs = new ArrayList();
  }

  public void setDefense(Parameter p) {
    defense.merge(p);
  }

  public void setHealth(Parameter p) {
    health.merge(p);
  }

  public void setArmor(Parameter p) {
    armor.merge(p);
  }

  /** accessor methods
   */

  public Parameter getDefenseStrength() {
    return defense;
  }

  public Parameter getHealth() {
    return health;
  }

  public Parameter getArmor() {
    return armor;
  }

  public ParameterLevel getDefenseLevel(Civilization civ) {
    ParameterLevel pl = (ParameterLevel) defenseLevel.get(civ);
    if (null == pl) {
      // A missing level fills all three maps at once, so the second lookup finds a value.
      setTechnologies(civ);
      pl = (ParameterLevel) defenseLevel.get(civ);
    }
    return pl;
  }

  public ParameterLevel getHealthLevel(Civilization civ) {
    ParameterLevel pl = (ParameterLevel) healthLevel.get(civ);
    if (null == pl) {
      setTechnologies(civ);
      pl = (ParameterLevel) healthLevel.get(civ);
    }
    return pl;
  }

  public ParameterLevel getArmorLevel(Civilization civ) {
    ParameterLevel pl = (ParameterLevel) armorLevel.get(civ);
    if (null == pl) {
      setTechnologies(civ);
      pl = (ParameterLevel) armorLevel.get(civ);
    }
    return pl;
  }

  public String getName() {
    return name;
  }

  public void setName(String s) {
    name = s;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer(name);
    sb.append(" def = ").append(defense).append(" armor = ").append(armor);
    sb.append(" health = ").append(health);
    return sb.toString();
  }

  public boolean isBuildable(Civilization civ) {
    Technologies technologies = civ.getTechnologies();
    Iterator iterator = requiredTechs.iterator();
    while (iterator.hasNext()) {
      Requirement r = (Requirement) iterator.next();
      if (!r.isBuildable(technologies))
        return false;
    }
    return true;
  }

  void setTechnologies(Civilization civ) {
    // All three maps are filled together, so checking defenseLevel alone shows whether this
    // civilization is done.
    if (defenseLevel.containsKey(civ)) // this has been activated
      return;
    Technologies tech = civ.getTechnologies();
    // The levels are built from the technologies at first use and are not rebuilt later here.
    defenseLevel.put(civ, new ParameterLevel(getDefenseStrength(), tech));
    armorLevel.put(civ, new ParameterLevel(getArmor(), tech));
    healthLevel.put(civ, new ParameterLevel(getHealth(), tech));
  }

  // registry of wall types by name, filled by the XML parser
  private static Map archetypes = new HashMap();

  /**
   * Retrieve an existing wall type.
   * 
   * @return The WallArchetype with the given name, or null.
   */
  public static WallArchetype get(String key) {
    // Returns null for an unknown name, which makes setType leave a wall with no type.
    return (WallArchetype) archetypes.get(key);
  }

  public static String getWallsString() {
    StringBuffer sb = new StringBuffer();
    Iterator iterator = archetypes.values().iterator();
    while (iterator.hasNext())
      sb.append(iterator.next());
    return sb.toString();
  }

  public static Iterator availableWalls(Civilization civ) {
    ArrayList availableWalls = new ArrayList();
    Iterator iterator = archetypes.values().iterator();
    while (iterator.hasNext()) {
      WallArchetype wat = (WallArchetype) iterator.next();
      if (wat.isBuildable(civ))
        availableWalls.add(wat.getName());
    }
    return availableWalls.iterator();
  }

  public WallArchetype() {
    requiredTechs = new ArrayList();
  } // No argument constructor for XML parser

  public void setDefault(String wallArchetypeName) {
    // The named model must already be registered, or copy fails on null; the XML has to list the
    // model before anything that uses it as default.
    WallArchetype model = WallArchetype.get(wallArchetypeName);
    copy(model);
  }

  /**
   * Copy a model WallArchetype.
   * 
   * @param model
   *          The model WallArchetype to be copied.
   */
  public void copy(WallArchetype model) {
    // Parameters and requirements are copied so later merges do not change the model; levels
    // already cached are not reset.
    defense = new Parameter(model.defense);
    health = new Parameter(model.health);
    armor = new Parameter(model.armor);
    requiredTechs = (ArrayList) model.requiredTechs.clone();
    // A new Cost gets the model's cost added to it, so the two archetypes never share one Cost
    // object.
    Cost cost = new Cost();
    cost.add(model.getCost());
    setCost(cost);
  }

  public void setCost(Cost costToBuildIt) {
    this.costToBuildIt = costToBuildIt;
  }

  public void addRequirement(Requirement r) {
    requiredTechs.add(r);
  }

  public void setImage(String s) {
    imageName = s;
  }

  public String getImage() {
    return imageName;
  }

  public Cost getCost() {
    return costToBuildIt;
  }

  /**
   * Create a new wall instance of this object.
   * 
   * @param civ
   *          The Civilization that builds the Wall.
   * @param square
   *          The Square where the Wall will be placed.
   * @return The wall instance.
   */
  public Object createInstance(Civilization civ, Square square) {
    // New walls start at size 1 with full health and are registered on the square at once.
    Wall wall = new Wall(this, civ, 1f);
    Wall.addWall(wall, square);
    return wall;
  }

  public Object createInstance(TaskForce taskForce) {
    // Walls cannot be created for a task force; callers get null.
    return null;
  }

  /** Return the square for the administrator.
   * @param admin The administrator.
   * @return The square.
   */
  public Square buildSquare(Administration admin) {return admin.getGovernment().getProductionQueue().getFortificationSquare();}
  
  /** Get the category of this object.
   * @return The string representation of the category.
   */
  public String getBuildableCategory() {return "military";}
  
  public String getObsolete() {return "";} // doesn't have it yet.
  
  private static XML xml = new XML() {
    public String getTag() {
      return "wall";
    }

    public Object getInstance() {
      return new WallArchetype();
    }

    public Object getInstance(String attribute) {
      return WallArchetype.get(attribute);
    }

    // Parsed archetypes are registered by name, overwriting any earlier one with that name, and
    // are also registered as buildable with Economics.
    public void store(Object obj) {
      WallArchetype wa = (WallArchetype) obj;
      archetypes.put(wa.getName(), wa);
      Economics.registerBuildable((Buildable) obj);
    }
  };

  /**
   * Retrieve the XML parser for the WallArchetype class.
   * 
   * @return The XML parser for the WallArchetype class.
   */
  public static XML getXML() {
    return xml;
  }


}
