/*
 * A religion: its name, the family of religions it belongs to, and its teachings in the terms of
 * cultural attributes (its ethnic tolerance, asceticism, individualism...). The religions are read
 * from the "religion" elements and registered by name.
 */
package game.social.culture;

import game.libraries.parser.XML;

import java.util.HashMap;
import java.util.Map;

public class Religion extends CulturalAttributes
{
    private static Map religions = new HashMap(); // name -> Religion

    /** The share of the discrimination that falls on a religion of the state religion's family. */
    private static final float FAMILY_FACTOR = 0.5f;

    private String name;
    private String family;

    /**
     * The religion with that name, or null.
     */
    public static Religion get(String name)
    {
        return (Religion) religions.get(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setFamily(String family)
    {
        this.family = family;
    }

    public String getFamily()
    {
        return family;
    }

    /**
     * The share of a government's religious discrimination that falls on this religion: none on
     * the state religion (nor on any, when there is no state religion), half on a religion of the
     * same family, all of it on the others.
     */
    public float discriminationFactor(Religion stateReligion)
    {
        if (stateReligion == null || stateReligion == this) return 0;
        if (family != null && family.equals(stateReligion.family)) return FAMILY_FACTOR;
        return 1;
    }

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "religion";
        }

        public Object getInstance()
        {
            return new Religion();
        }

        public Object getInstance(String name)
        {
            return get(name);
        }

        public void store(Object object)
        {
            religions.put(((Religion) object).getName(), object);
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
