/*
 * Tests how an ethnic group of Roma takes its discrimination and its share of the government
 * policies from Rome's government. The class setup reads the data, seeds Rand, starts the game and
 * keeps the two groups of Roma found by ethnicity in static fields. One test sets the government's
 * discrimination and reads what each group gets. The other gives every power block a profile with
 * a tax rate of 0.5 and checks how the Romans scale each rate by their weight in the block.
 */
package game.people;

import static org.junit.Assert.*;

import game.government.PowerStructure;
import game.government.administration.GovernmentProfile;
import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ethnic groups of Roma in the scenario rome: Romans, the preferred people of Rome, and a
 * Carthaginian minority of another religion of the same family.
 */
public class EthnicGroupTest
{
    /**
     * Left null if Roma has no group of that ethnicity, and then the tests fail on them.
     */
    private static EthnicGroup romans, carthaginians;

    @BeforeClass
    public static void load() throws Exception
    {
        Main.read();
        Rand.setSeed(4);
        Main.start(null);
        Square roma = Coordinator.getSquare("Roma");
        for (Iterator i = roma.getPopulationData().keyIterator(); i.hasNext();)
        {
            EthnicGroup group = (EthnicGroup) i.next();
            if (group.getEthnicity() == Ethnicity.get("Romans")) romans = group;
            if (group.getEthnicity() == Ethnicity.get("Carthaginians")) carthaginians = group;
        }
    }

    @Test
    public void discriminationComesFromTheGovernment()
    {
        Government government = Coordinator.getCivilization("Rome").getGovernment();
        GovernmentProfile profile = government.getGovernmentProfile();
        // Romans get no discrimination of either kind, and the Carthaginians get the full ethnic
        // rate of 0.6 but only 0.2 of the religious rate of 0.4.
        profile.setEthnicDiscrimination(0.6f);
        profile.setReligiousDiscrimination(0.4f);
        assertEquals("the preferred people", 0f, romans.getEthnicDiscrimination(true), 0);
        assertEquals("the state religion", 0f, romans.getReligiousDiscrimination(true), 0);
        assertEquals(0.6f, carthaginians.getEthnicDiscrimination(true), 1e-6);
        assertEquals("a pagan religion like the state's", 0.2f, carthaginians.getReligiousDiscrimination(true), 1e-6);
    }

    @Test
    public void eachBlocksProfileIsProratedByTheGroupsWeightInIt()
    {
        Map profiles = new HashMap(); // block -> profile with a tax rate of 0.5
        for (Iterator i = PowerStructure.blocksIterator(); i.hasNext();)
        {
            GovernmentProfile profile = new GovernmentProfile();
            profile.setTaxRate(0.5f);
            profiles.put(i.next(), profile);
        }
        // The factor 2 multiplies each class's weight, and it is repeated in the expected warfare
        // weight below.
        romans.updateGovernmentPolicies(profiles, 2f);
        // the weight in warfare: 2 times each class's share of the Romans times its part in warfare
        float warfare = 0;
        SocialClassProfile classes = Ethnicity.get("Romans").getSocialClasses();
        for (Iterator i = classes.keyIterator(); i.hasNext();)
        {
            SocialClass socialClass = (SocialClass) i.next();
            warfare += 2 * classes.getData(socialClass) * socialClass.getWarfare();
        }
        // The weight must be above zero, since it is the divisor of the expected rate; if it came
        // to 0.25, the warfare rate would be 0.5 / 0.25 = 2.
        assertTrue(warfare > 0);
        for (Iterator i = PowerStructure.blocksIterator(); i.hasNext();)
        {
            PowerStructure.Block block = (PowerStructure.Block) i.next();
            float taxRate = ((GovernmentProfile) profiles.get(block)).getTaxRate();
            // the ruler's block, where no class stands, is left as it is
            if (block.getName().equals("Ruler")) assertEquals(0.5f, taxRate, 0);
            if (block.getName().equals("Warfare")) assertEquals(0.5f / warfare, taxRate, 1e-5);
        }
    }
}
