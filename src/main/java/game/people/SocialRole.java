/*
 * Holds a named role with a float value, plus a fixed, sorted registry of the seven role names,
 * whose constants double as the registry entries.
 */
package game.people;

import game.economics.Util;

import java.util.Iterator;
import java.util.TreeSet;

/** A CPP might need units to fulfill certain "social roles":
    a perfect CPP could need 1000 machine gunners, 500 trench
    diggers, and so on. Individual CPPs define roles on the basis
    of what enriches more.
    A Civilisation, on the other hand, might for example want to have
    a navy strong enough to control the sea (even if technically only
    2000 units can be used this way)
    */

public class SocialRole
{
   public static final String WARFARE = "Warfare";
   public static final String ETHICS = "Ethics";
   public static final String CAPITAL = "Capital";
   public static final String LABOR = "Labor";
   public static final String HUMAN = "Human";
   public static final String ADMINISTRATIVE = "Administrative";
   public static final String RULER = "Ruler";


    public static
    Iterator getAllSocialRoleNames()
    {
       // The TreeSet sorts names alphabetically, so iteration runs Administrative, Capital,
       // Ethics, Human, Labor, Ruler, Warfare.
       return theSocialRoleNames.iterator();
    }


    public SocialRole(String name, float value)
    {
        this.name = name;
        this.value = value;
    }


    public String getName()
    {
        return name;
    }


    public float getValue()
    {
        return value;
    }


    public String
    toString()
    {
        // The value is shown with two digits as formatted by Util.
        return name + ": " + Util.doubleToStringWithXDigits(value, 2);
    }


    /**
     * The only constructor overwrites both defaults.
     */
    String name = "None";
    float value = 0;

    private static TreeSet theSocialRoleNames = new TreeSet();

    /**
     * The order of the adds here doesn't matter because the TreeSet sorts on insert; the registry
     * is filled once, when the class loads.
     */
    static
    {
       theSocialRoleNames.add(ADMINISTRATIVE);
       theSocialRoleNames.add(CAPITAL);
       theSocialRoleNames.add(ETHICS);
       theSocialRoleNames.add(HUMAN);
       theSocialRoleNames.add(LABOR);
       theSocialRoleNames.add(WARFARE);
       theSocialRoleNames.add(RULER);
    }

}
