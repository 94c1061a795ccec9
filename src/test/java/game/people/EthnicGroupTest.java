package game.people;

import static org.junit.Assert.*;

import game.government.administration.GovernmentProfile;
import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.manager.Main;

import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ethnic groups of Roma in the scenario rome: Romans, the preferred people of Rome, and a
 * Carthaginian minority of another religion of the same family.
 */
public class EthnicGroupTest
{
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
        profile.setEthnicDiscrimination(0.6f);
        profile.setReligiousDiscrimination(0.4f);
        assertEquals("the preferred people", 0f, romans.getEthnicDiscrimination(true), 0);
        assertEquals("the state religion", 0f, romans.getReligiousDiscrimination(true), 0);
        assertEquals(0.6f, carthaginians.getEthnicDiscrimination(true), 1e-6);
        assertEquals("a pagan religion like the state's", 0.2f, carthaginians.getReligiousDiscrimination(true), 1e-6);
    }
}
