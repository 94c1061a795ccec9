/*
 * A people as the scenario describes it: its name, the one-character code that the map's
 * population rows use for it, its culture, its religion and how it divides into social classes.
 * Ethnicities are read from the "ethnicity" elements and registered by name and by code; the
 * religion and the social classes are looked up by name while the element is read, so they must
 * come earlier in the file.
 */
package game.people;

import game.libraries.parser.XML;
import game.social.culture.Culture;
import game.social.culture.Religion;

import java.util.HashMap;
import java.util.Map;

public class Ethnicity
{
    private static Map ethnicities = new HashMap(); // name -> Ethnicity
    private static Map codes = new HashMap(); // one-character code -> Ethnicity

    private String name;
    private String code;
    private Culture culture;
    private Religion religion;
    private SocialClassProfile socialClasses = new SocialClassProfile();

    /**
     * The ethnicity with that name or, failing that, with that code; null when there is none.
     */
    public static Ethnicity get(String key)
    {
        Ethnicity ethnicity = (Ethnicity) ethnicities.get(key);
        if (ethnicity == null) ethnicity = (Ethnicity) codes.get(key);
        return ethnicity;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCulture(Culture culture)
    {
        this.culture = culture;
    }

    public Culture getCulture()
    {
        return culture;
    }

    public void setReligion(String religionName)
    {
        religion = Religion.get(religionName);
    }

    public Religion getReligion()
    {
        return religion;
    }

    /**
     * The share of each SocialClass in this people; the shares should add up to 1.
     */
    public SocialClassProfile getSocialClasses()
    {
        return socialClasses;
    }

    /**
     * One "class" element: a social class by name and its share of this people.
     */
    public void addClass(InputSocialClass input)
    {
        socialClasses.setData(SocialClass.get(input.name), input.share);
    }

    static public class InputSocialClass
    {
        public String name;

        public float share;
    }

    public String toString()
    {
        return name;
    }

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "ethnicity";
        }

        public Object getInstance()
        {
            return new Ethnicity();
        }

        public Object getInstance(String name)
        {
            return ethnicities.get(name);
        }

        // Registered under the name and the code it has when its element closes.
        public void store(Object object)
        {
            Ethnicity ethnicity = (Ethnicity) object;
            ethnicities.put(ethnicity.getName(), ethnicity);
            codes.put(ethnicity.code, ethnicity);
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
