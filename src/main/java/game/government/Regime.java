/*
 * A kind of regime (monarchy, republic...): its regime policies, its power structure and how
 * attractive it is in itself. The named regimes are read from the scenario and registered by name
 * in file order; a regime needs the technologies of its requirements to be available to a
 * civilization. GovernmentProfile also builds unnamed regimes to describe a profile.
 */
package game.government;

import game.government.administration.GovernmentProfile;
import game.interfaces.Civilization;
import game.libraries.parser.XML;
import game.technology.Requirement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Regime
{
    private static Map regimes = new LinkedHashMap();

    private String name;
    private float attractivenessValue;
    private RegimePolicies regimePolicies = new RegimePolicies();
    private PowerStructure powerStructure = new PowerStructure();
    private List requirements = new ArrayList();

    /**
     * The registered regime with that name, or null.
     */
    public static Regime get(String name)
    {
        return (Regime) regimes.get(name);
    }

    public static Iterator iterator()
    {
        return regimes.values().iterator();
    }

    /**
     * The registered regimes whose requirements the civilization's technologies meet.
     */
    public static Iterator availableRegimes(Civilization civ)
    {
        List available = new ArrayList();
        for (Iterator iterator = iterator(); iterator.hasNext();)
        {
            Regime regime = (Regime) iterator.next();
            if (regime.isAvailable(civ)) available.add(regime);
        }
        return available.iterator();
    }

    private boolean isAvailable(Civilization civ)
    {
        for (Iterator iterator = requirements.iterator(); iterator.hasNext();)
        {
            if (!((Requirement) iterator.next()).isBuildable(civ.getTechnologies())) return false;
        }
        return true;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setAttractivenessValue(float value)
    {
        attractivenessValue = value;
    }

    public float getAttractivenessValue()
    {
        return attractivenessValue;
    }

    public void setRegimePolicies(RegimePolicies policies)
    {
        regimePolicies = policies;
    }

    public void setPowerStructure(PowerStructure structure)
    {
        powerStructure = structure;
    }

    public PowerStructure getPowerStructure()
    {
        return powerStructure;
    }

    public void addRequirement(Requirement requirement)
    {
        requirements.add(requirement);
    }

    public float getPrivateProperty() { return regimePolicies.getPrivateProperty(); }
    public float getSocialPolicy() { return regimePolicies.getSocialPolicy(); }
    public float getWarfare() { return powerStructure.getWarfare(); }
    public float getEthics() { return powerStructure.getEthics(); }
    public float getCapital() { return powerStructure.getCapital(); }
    public float getHuman() { return powerStructure.getHuman(); }
    public float getBureaucracy() { return powerStructure.getBureaucracy(); }

    /**
     * The mean of the absolute differences between this regime and the profile, over the two regime
     * policies and the ruler's and the five groups' shares of power.
     */
    public float distance(GovernmentProfile profile)
    {
        float distance = Math.abs(getPrivateProperty() - profile.getPrivateProperty())
            + Math.abs(getSocialPolicy() - profile.getSocialPolicy())
            + Math.abs(powerStructure.getRuler() - profile.getRuler())
            + Math.abs(getWarfare() - profile.getWarfare())
            + Math.abs(getEthics() - profile.getEthics())
            + Math.abs(getCapital() - profile.getCapital())
            + Math.abs(getHuman() - profile.getHuman())
            + Math.abs(getBureaucracy() - profile.getBureaucracy());
        return distance / 8;
    }

    public String toString()
    {
        return name;
    }

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "regime";
        }

        public Object getInstance()
        {
            return new Regime();
        }

        public Object getInstance(String name)
        {
            return Regime.get(name);
        }

        // Registered under its name when the element closes; a later regime of the same name
        // replaces it.
        public void store(Object object)
        {
            Regime regime = (Regime) object;
            regimes.put(regime.getName(), regime);
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
