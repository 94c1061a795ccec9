/*
 * Tests the riot turn on the scenario rome. Setup runs once: it reads the data, seeds the random
 * generator, starts the game, then runs an economics turn and a government turn. After that,
 * Rome's profile is set to full ethnic and religious discrimination. Every test walks the non-null
 * squares that squares() collects. The first test stores every infrastructure value, runs
 * SocialTurn, and checks each recorded riot and the damage it did. A second turn must then replace
 * those riots. The other tests compare predicted riots with a square's groups and record which
 * civilization's AI is told of riots.
 */
package game.social;

import static org.junit.Assert.*;

import game.ai.ComputerAI;
import game.economics.EconomicsTurn;
import game.economics.infrastructure.Infrastructure;
import game.government.CivilizationClass;
import game.government.FeudalCivilization;
import game.government.GovernmentTurn;
import game.government.administration.GovernmentProfile;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.people.EthnicGroup;
import game.social.riots.SocialModelEvent;
import game.manager.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Riots on the scenario rome after an economics turn and the government phase, with Rome
 * discriminating against every other people and religion.
 */
public class SocialTurnTest
{
    /**
     * Runs once, so all tests share this game and its discrimination settings.
     */
    @BeforeClass
    public static void governmentTurn() throws Exception
    {
        Main.read();
        Rand.setSeed(2);
        Main.start(null);
        // a first economics turn sets the squares' economies up
        new EconomicsTurn();
        new GovernmentTurn();
        GovernmentProfile profile = Coordinator.getCivilization("Rome").getGovernment().getGovernmentProfile();
        // Setting both discriminations to 1f pushes Rome's non-Roman groups toward riots, which
        // the tests below need.
        profile.setEthnicDiscrimination(1f);
        profile.setReligiousDiscrimination(1f);
    }

    /**
     * Null entries of the map iterator are left out, so callers never need to check for them.
     */
    private static List squares()
    {
        List squares = new ArrayList();
        for (Iterator i = Coordinator.mapIterator(); i.hasNext();)
        {
            Object square = i.next();
            if (square != null) squares.add(square);
        }
        return squares;
    }

    @Test
    public void riotsAboveTheFloorAreRecordedAndDamageTheSquare()
    {
        // Keyed by the Infrastructure object itself, with its value boxed as a Float, so after the
        // turn each object can be looked up again.
        Map infrastructure = new HashMap(); // Infrastructure -> value before the turn
        Set unowned = new HashSet();
        for (Iterator i = squares().iterator(); i.hasNext();)
        {
            Square square = (Square) i.next();
            // Unowned squares are recorded, so that any riot found on them fails the test.
            if (square.getCivilization() == null) unowned.add(square);
            for (Iterator j = square.getSquareEconomy().getAllInfrastructure(); j.hasNext();)
            {
                Infrastructure infra = (Infrastructure) j.next();
                infrastructure.put(infra, new Float(infra.getValue()));
            }
        }
        new SocialTurn();

        List events = new ArrayList();
        int damaged = 0;
        for (Iterator i = squares().iterator(); i.hasNext();)
        {
            Square square = (Square) i.next();
            // The multipliers of a square's riots combine by product. For example, riots with
            // multipliers 0.9 and 0.8 give 0.72, so an infrastructure of 100 must fall to 72.
            float multiplier = 1;
            Set groups = new HashSet();
            for (Iterator j = square.getRiotData().getAllSocialEvents(); j.hasNext();)
            {
                SocialModelEvent event = (SocialModelEvent) j.next();
                events.add(event);
                assertFalse(unowned.contains(square));
                assertTrue(event.getSeverity() > SocialModel.getMinimumRiotProbability());
                EthnicGroup group = event.getEthnicGroup();
                // Set.add returns false on a duplicate, which catches two riots of the same group
                // in one square.
                assertTrue("one riot a group", groups.add(group));
                assertTrue(square.getPopulationData().getData(group) > 0);
                multiplier *= event.getGeneralInfrastructureMultiplier();
            }
            // each riot destroys its share of every infrastructure of the square
            for (Iterator j = square.getSquareEconomy().getAllInfrastructure(); j.hasNext();)
            {
                Infrastructure infra = (Infrastructure) j.next();
                Float before = (Float) infrastructure.get(infra);
                // Infrastructure created during the turn has no stored value and is passed over.
                if (before == null) continue;
                assertEquals(infra.getName(), before.floatValue() * multiplier, infra.getValue(), 1e-3);
                if (infra.getValue() < before.floatValue()) damaged++;
            }
        }
        // At least one value must have fallen, so at least one riot with a multiplier below 1 took
        // place.
        assertTrue(damaged > 0);
        assertTrue(SocialModel.getMinimumRiotProbability() > 0);

        // the next social turn starts afresh
        new SocialTurn();
        // None of the first turn's events may still be listed after the second turn.
        for (Iterator i = squares().iterator(); i.hasNext();)
            for (Iterator j = ((Square) i.next()).getRiotData().getAllSocialEvents(); j.hasNext();)
                assertFalse(events.contains(j.next()));
    }

    @Test
    public void possibleRiotsListEveryGroupOfTheSquare()
    {
        // Roma must hold exactly two groups, and the predicted riots must name the same set.
        // Comparing sets ignores order and repeats.
        Square roma = Coordinator.getSquare("Roma");
        Set groups = new HashSet();
        for (Iterator i = roma.getRiotData().predictSocialEvents(); i.hasNext();)
            groups.add(((SocialModelEvent) i.next()).getEthnicGroup());
        Set expected = new HashSet();
        for (Iterator i = roma.getPopulationData().keyIterator(); i.hasNext();)
            expected.add(i.next());
        assertEquals(2, expected.size());
        assertEquals(expected, groups);
    }

    /**
     * Replaces the civilization's AI with a ComputerAI that records each square passed to
     * notifyRiot. The list fills only as later turns run, so it must be set up before SocialTurn.
     */
    private static List toldOfRiots(CivilizationClass civilization)
    {
        final List squares = new ArrayList();
        civilization.setAI(new ComputerAI(civilization) {
            public void notifyRiot(Object cause, Square square) { squares.add(square); }
        });
        return squares;
    }

    @Test
    public void rebelsOfAPeopleAtPeaceWithTheOwnerAreToldOfItsRiots()
    {
        CivilizationClass rome = (CivilizationClass) Coordinator.getCivilization("Rome");
        CivilizationClass carthage = (CivilizationClass) Coordinator.getCivilization("Carthage");
        // Gets the civilization that FeudalCivilization gives for Carthage and Rome, called rebels
        // here.
        CivilizationClass rebels = (CivilizationClass) FeudalCivilization.getCivilization(carthage, rome);
        List toldCarthage = toldOfRiots(carthage), toldRebels = toldOfRiots(rebels);
        new SocialTurn();
        Set riots = new HashSet(); // Rome's squares where Carthaginians riot and take up arms
        for (Iterator i = squares().iterator(); i.hasNext();)
        {
            Square square = (Square) i.next();
            for (Iterator j = square.getRiotData().getAllSocialEvents(); j.hasNext();)
            {
                SocialModelEvent event = (SocialModelEvent) j.next();
                // Counts only squares Rome owns where a group of Carthaginian nationality riots
                // and raises at least one military unit.
                if (square.getCivilization() == rome && event.getEthnicGroup() != null
                    && "Carthage".equals(event.getEthnicGroup().getNationality())
                    && event.getMilitaryUnitCreation().getNumberToMake() > 0) riots.add(square);
            }
        }
        assertFalse(riots.isEmpty());
        // The squares the rebels were told of must match those riots exactly, compared as sets,
        // while Carthage itself is told of none.
        assertEquals(riots, new HashSet(toldRebels));
        assertEquals(Collections.EMPTY_LIST, toldCarthage);
    }
}
