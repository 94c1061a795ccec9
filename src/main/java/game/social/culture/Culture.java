/*
 * The culture of a people: the nationality it belongs to (the name of a civilization), the family
 * of cultures it is part of, and its prototype, the attitudes of a typical member. It is read
 * inside an "ethnicity" element.
 */
package game.social.culture;

public class Culture
{
    private String nationality;
    private String family;
    private CulturalAttributes culturalPrototype = new CulturalAttributes();

    public void setNationality(String nationality)
    {
        this.nationality = nationality;
    }

    public String getNationality()
    {
        return nationality;
    }

    public void setFamily(String family)
    {
        this.family = family;
    }

    public String getFamily()
    {
        return family;
    }

    public void setCulturalPrototype(CulturalAttributes attributes)
    {
        culturalPrototype = attributes;
    }

    public CulturalAttributes getCulturalPrototype()
    {
        return culturalPrototype;
    }
}
