/*
 * A social class (patricians, plebeians, slaves...) as the scenario describes it: the part it
 * plays in each block of power, warfare, ethics, capital, human and bureaucracy, and the share of
 * it that works. The classes are read from the "socialclass" elements and registered by name; an
 * ethnicity says how its people divide into them.
 */
package game.people;

import game.government.PowerStructure;
import game.libraries.parser.XML;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SocialClass
{
    private static Map socialClasses = new HashMap(); // name -> SocialClass

    private String name;
    private float warfare, ethics, capital, human, bureaucracy, worker;

    /**
     * The class with that name, or null.
     */
    public static SocialClass get(String name)
    {
        return (SocialClass) socialClasses.get(name);
    }

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setWarfare(float f) { warfare = f; }
    public float getWarfare() { return warfare; }
    public void setEthics(float f) { ethics = f; }
    public float getEthics() { return ethics; }
    public void setCapital(float f) { capital = f; }
    public float getCapital() { return capital; }
    public void setHuman(float f) { human = f; }
    public float getHuman() { return human; }
    public void setBureaucracy(float f) { bureaucracy = f; }
    public float getBureaucracy() { return bureaucracy; }
    public void setWorker(float f) { worker = f; }
    public float getWorker() { return worker; }

    /**
     * The weight in each block of power of a group of this class: its size times the class's part
     * in the block, the warfare part also times the share of the group under arms and the
     * workers' part times the share of it that works. The ruler's block is left at 0.
     */
    public PowerStructure getEffectivePopulation(float sizeFactor, float workerRatio,
                                                 float warriorRatio)
    {
        PowerStructure structure = new PowerStructure();
        structure.setWarfare(sizeFactor * warriorRatio * warfare);
        structure.setEthics(sizeFactor * ethics);
        structure.setCapital(sizeFactor * capital);
        structure.setHuman(sizeFactor * human);
        structure.setBureaucracy(sizeFactor * bureaucracy);
        // The workers' block has no setter of its own: it is found by its name.
        for (Iterator i = PowerStructure.blocksIterator(); i.hasNext();)
        {
            PowerStructure.Block block = (PowerStructure.Block) i.next();
            if (block.getName().equals("Worker"))
                structure.setData(block, sizeFactor * workerRatio * worker);
        }
        return structure;
    }

    public String toString()
    {
        return name;
    }

    private static XML xml = new XML()
    {
        public String getTag()
        {
            return "socialclass";
        }

        public Object getInstance()
        {
            return new SocialClass();
        }

        public Object getInstance(String name)
        {
            return get(name);
        }

        public void store(Object object)
        {
            socialClasses.put(((SocialClass) object).getName(), object);
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
