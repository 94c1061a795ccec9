/*
 * Ties an Ethnicity to one Administration and derives the group's social groups, nationality and
 * cultural attributes from them. setEthnicity must come first, because setAdministration, the
 * naming and hashing methods and the discrimination methods all read the ethnicity. The first
 * setAdministration call builds one SocialGroup per social class of the ethnicity, and later calls
 * pass the new administration down to those groups. Discrimination values and the population
 * multiplier come from the administration.
 */
package game.people;

import game.government.PowerStructure;
import game.government.administration.GovernmentProfile;
import game.interfaces.Administration;
import game.social.SocialGroup;
import game.social.culture.CulturalAttributes;
import game.social.culture.Culture;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/* Governments decide on policies regarding ethnic and religious rights, taxes and conscription, 
 *  on the basis of several data:
 *  - importance of ethnicity within a PowerElement
 *  - government's religiosity
 *  - ethnic and religious policies
 */

public class EthnicGroup
{
    // the same ethnicity can appear inside more than one EthnicGroup but with different
    // administrations
    Ethnicity ethnicity;

    /**
     * setEthnicity fills this from the ethnicity's culture unless it is set directly.
     */
    private String nationality;

    // state of this EthnicGroup      
    private Administration administration;


    public EthnicGroup()
    {
    }

    public EthnicGroup(Ethnicity eth)
    {
        setEthnicity(eth);
    }

    /** Gets the name of this EthnicGroup (= the name of its Ethnicity) */

    public String
   getName()
    {
        return ethnicity.getName();
    }


    /** Sets the nationality of this EthnicGroup.
     *	An EthnicGroup can include more than one Nationality.
     *	An EthnicGroup can have the same nationality of the state she's part of,
     *	even without the same ethnicity */

    public void
   setNationality(String nationality)
    {
        this.nationality = nationality;
    }


    public String getNationality()
    {
        return nationality;
    }

    /** Sets the ethnicity of this EthnicGroup */

    public void
   setEthnicity(Ethnicity eth)
    {
        ethnicity = eth;

        // The ethnicity must be non-null here; if its culture is null, the earlier attributes and
        // nationality are kept.
        Culture cult = ethnicity.getCulture();

        if (cult != null)
        {
            culturalAttributes = cult.getCulturalPrototype();
            nationality = cult.getNationality();
        }
    }


    /** Returns the ethnicity of this EthnicGroup */

    public Ethnicity getEthnicity()
    {
        return ethnicity;
    }


    /** Sets cultural attributes. */

    public void
   setCulturalAttributes(CulturalAttributes c)
    {
        culturalAttributes = c;
    }


    public CulturalAttributes getCulturalAttributes()
    {
        return culturalAttributes;
    }


    /** Sets cultural Tendencies. */

    public void
   setCulturalTendencies(CulturalAttributes c)
    {
        tendencies = c;
    }


    public CulturalAttributes getCulturalTendencies()
    {
        return tendencies;
    }


    /** Sets the administration of this EthnicGroup */

    public void
   setAdministration(Administration adm)
    {
        administration = adm;

        // Social groups are created on the first call and already carry the new administration, so
        // the return skips the propagation loop.
        if (socialGroups == null)
        {
            socialGroups = new HashSet();

            for (Iterator i = ethnicity.getSocialClasses().keyIterator(); i.hasNext();)
            {
                SocialClass s = (SocialClass) i.next();
                SocialGroup group = new SocialGroup();
                group.setSocialClass(s);
                group.setEthnicity(getEthnicity());
                group.setAdministration(administration);
                socialGroups.add(group);
            }

            return;
        }

        // Later calls keep the existing groups and only change their administration, even if the
        // ethnicity's classes have changed since.
        for (Iterator groups = getSocialGroups(); groups.hasNext();)
        {
            ((SocialGroup) groups.next()).setAdministration(administration);
        }
    }

    /** Returns the administration of this EthnicGroup */

    public Administration getAdministration()
    {
        return administration;
    }

    public String
    toString()
    {
        return "Ethnic Group: " + ethnicity;
    }

    /** Modifies the "discrimination" value of the administration,
     * according to this EthnicGroup's role within the PowerElement. */

    public float getEthnicDiscrimination(boolean current)
    {
        // Handled by the administration, which must already be set; current is passed through
        // unchanged.
        return administration.getEthnicDiscrimination(ethnicity, current);
    }

    /** Returns the administration's attitude toward diffrent religions. */

    public float getReligiousDiscrimination(boolean current)
    {
        return administration.getReligiousDiscrimination(ethnicity.getReligion(), current);
    }

    /** Modifies the financial policies according to this EthnicGroup's role
     * within the PowerElement which it belongs to.
     * @param profiles contains current government profiles */

    public void updateGovernmentPolicies(Map profiles, float population)
    {
        // Both discrimination lookups pass current as true.
        float ethnicImportance = getEthnicDiscrimination(true);
        float relImportance = getReligiousDiscrimination(true);
        PowerStructure table = new PowerStructure();

        for (Iterator i = ethnicity.getSocialClasses().keyIterator(); i.hasNext();)
        {
            SocialClass sc = (SocialClass) (i.next());
            sc.getEffectivePopulation(population * ethnicity.getSocialClasses().getData(sc), 1, 1).sum(table, 1);
        }

        for (Iterator blocks = PowerStructure.blocksIterator(); blocks.hasNext();)
        {
            PowerStructure.Block pb = (PowerStructure.Block) (blocks.next());
            float data = table.getData(pb);
            // A block the group has no part in (always the ruler's) is left as it is.
            if (data == 0) continue;
            GovernmentProfile profile = (GovernmentProfile) profiles.get(pb);
            // Each block's profile is prorated by the inverse of its value; a value of 4 scales it
            // by 0.25.
            profile.prorate(1 / data);
        }
    }

    public float getImportanceOfReligion()
    {
        return culturalAttributes.getImportanceOfReligion();
    }

    /** Returns the coefficient to be used by EthnicPeople to get a
     * diminished population amount. */

    public float getPopulationEffectMultiplier()
    {
        // Example: isolation 0.2 with religious discrimination 0.5 and ethnic 0.4 gives 0.8 times
        // (1 minus 0.2), or 0.64. Both lookups pass current as true.
        return (1 - administration.getIsolation()) *
                (1 - getReligiousDiscrimination(true) * getEthnicDiscrimination(true));
    }

    public boolean
    equals(Object o)
    {
        if (this == o) return true;
        if (o == null || !(o instanceof EthnicGroup)) return false;

        EthnicGroup group = (EthnicGroup)o;

        // Administration and ethnicity must be the very same objects, not merely equal ones.
        if (group.getAdministration() != getAdministration() ||
               group.getEthnicity() != getEthnicity()) return false;

        return checkEquality(nationality, group.nationality) &&
               checkEquality(culturalAttributes, group.culturalAttributes) &&
               checkEquality(tendencies, group.tendencies);
    }


    private boolean
    checkEquality(Object a, Object b)
    {
        // A null on either side counts as a match, so a group with no nationality or attributes
        // set equals one that has them.
        if (a == null || b == null) return true;
        return a.equals(b);
    }


    public int
    hashCode()
    {
        // Uses only the two fields that equals compares by identity, so equal groups hash alike;
        // both fields must be non-null.
        return ethnicity.hashCode() + administration.hashCode();
    }


    private CulturalAttributes culturalAttributes;
    private CulturalAttributes tendencies;
    /**
     * Stays null until the first setAdministration call, so the two accessors below need that call
     * first.
     */
    private Set socialGroups;


    public int
   getSocialGroupsNumber()
    {
        return socialGroups.size();
    }


    public Iterator
   getSocialGroups()
    {
        return socialGroups.iterator();
    }

}
