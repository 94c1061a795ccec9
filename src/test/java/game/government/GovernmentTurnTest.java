/*
 * Exercises the government phase and the government's parts on the scenario rome, loaded once with
 * seed 3 and no player civilization. All tests share the static Rome and Carthage civilizations.
 * Tests change Rome's production queue, points and technologies, and the colour test puts its
 * change back. Each GovernmentTurn is run only by constructing it.
 */
package game.government;

import static org.junit.Assert.*;

import game.economics.CivEconomy;
import game.government.administration.AbstractAdministration;
import game.government.administration.GovernmentClass;
import game.government.administration.GovernmentProfile;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Cost;
import game.interfaces.Square;
import game.libraries.general.Rand;
import game.military.Wall;
import game.military.WallArchetype;
import game.movement.Movement;
import game.manager.Main;
import game.population.EthnicProfile;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The government phase and the government's parts on the scenario rome, read as Main reads it
 * (before the colours are assigned).
 */
public class GovernmentTurnTest
{
    private static Civilization rome, carthage;

    @BeforeClass
    public static void load() throws Exception
    {
        Main.read();
        Rand.setSeed(3);
        Main.start(null);
        rome = Coordinator.getCivilization("Rome");
        carthage = Coordinator.getCivilization("Carthage");
    }

    @Test
    public void turnAdoptsTheProfileNegotiatedWithTheRuler()
    {
        // Constructing GovernmentTurn runs the phase that the assertions below check.
        new GovernmentTurn();
        GovernmentClass government = (GovernmentClass) rome.getGovernment();

        // the people's profile of this turn: the five employee profiles weighted by real power
        PowerStructure power = government.getPowerDistribution();
        GovernmentProfile people = null;
        // The first call gets null, and each later call adds the next employee profile, weighted
        // by its share of real power.
        people = (GovernmentProfile) government.getWarfareProfile().sum(people, power.getWarfare());
        people = (GovernmentProfile) government.getEthicsProfile().sum(people, power.getEthics());
        people = (GovernmentProfile) government.getCapitalProfile().sum(people, power.getCapital());
        people = (GovernmentProfile) government.getHumanProfile().sum(people, power.getHuman());
        people = (GovernmentProfile) government.getBureaucracyProfile().sum(people, power.getBureaucracy());
        GovernmentProfile ruler = government.getRuler().getPreferences();
        float share = power.getRuler();
        assertTrue(share > 0);

        // the current profile moved from the people's toward the ruler's by the ruler's share
        GovernmentProfile current = government.getGovernmentProfile();
        // The current profile is a linear step from the people's profile toward the ruler's. For
        // example, a people tax of 0.2, a ruler tax of 0.5 and a share of 0.3 give 0.29.
        assertEquals(people.getTaxRate() + share * (ruler.getTaxRate() - people.getTaxRate()), current.getTaxRate(), 1e-5);
        assertEquals(people.getCivilRights() + share * (ruler.getCivilRights() - people.getCivilRights()),
                     current.getCivilRights(), 1e-5);
        assertEquals(people.getPrivateProperty() + share * (ruler.getPrivateProperty() - people.getPrivateProperty()),
                     current.getPrivateProperty(), 1e-5);
        // The two tax rates must differ, or the step above would hold whatever the share.
        assertTrue(Math.abs(ruler.getTaxRate() - people.getTaxRate()) > 1e-3);
    }

    @Test
    public void productionCycleBuildsWhatThePointsPayForAndKeepsTheRest()
    {
        Square capua = Coordinator.getSquare("Capua"), cumae = Coordinator.getSquare("Cumae");
        ProductionQueue queue = rome.getGovernment().getProductionQueue();
        CivEconomy economy = rome.getGovernment().getCivilizationEconomy();
        assertFalse(capua.hasRoad(cumae));
        assertTrue(queue.addRoad(capua, cumae));
        float cost = 0;
        for (Iterator i = queue.getRoadList().iterator(); i.hasNext();)
            cost += 4 * ((Movement) i.next()).getCost();
        queue.addWall(cumae, "Wooden fort");
        assertEquals(50f, WallArchetype.get("Wooden fort").getCost().getProduction(), 0);

        // short of both costs: nothing is built and the points stay
        economy.addToRoadBuildingPoints(cost - 0.01f - economy.getRoadBuildingPoints());
        addWallPoints(economy, 40);
        float wallPoints = economy.getFortificationBuildingPoints().getProduction();
        // With road points just short and 40 wall points against a cost of 50, nothing is built.
        // Both stores of points are kept, and Cumae stays the fortification square.
        new GovernmentTurn();
        assertFalse(capua.hasRoad(cumae));
        assertEquals(cost - 0.01f, economy.getRoadBuildingPoints(), 1e-4);
        assertSame(cumae, queue.getFortificationSquare());
        assertNull(Wall.getWall(cumae));
        assertEquals(wallPoints, economy.getFortificationBuildingPoints().getProduction(), 1e-4);

        // exactly the road's cost builds it both ways; the wall takes its cost
        economy.addToRoadBuildingPoints(0.01f);
        addWallPoints(economy, 20);
        new GovernmentTurn();
        assertTrue(capua.hasRoad(cumae) && cumae.hasRoad(capua));
        assertEquals(0, queue.getRoadList().size());
        assertEquals(0f, economy.getRoadBuildingPoints(), 1e-4);
        assertNotNull(Wall.getWall(cumae));
        assertNull(queue.getFortificationSquare());
        // Together the wall points now cover the cost of 50, so the wall is built and its cost
        // comes out of the points. For example, 40 + 20 − 50 leaves 10.
        assertEquals(wallPoints + 20 - 50, economy.getFortificationBuildingPoints().getProduction(), 1e-4);
    }

    private static void addWallPoints(CivEconomy economy, float production)
    {
        // Only the production part of the Cost is set, because that is the part the wall's cost is
        // checked against.
        Cost points = new Cost();
        points.setProduction(production);
        economy.addToFortificationBuildingPoints(points);
    }

    private static List regimes(Civilization civ)
    {
        List names = new ArrayList();
        for (Iterator i = Regime.availableRegimes(civ); i.hasNext();)
            names.add(((Regime) i.next()).getName());
        return names;
    }

    @Test
    public void regimesNeedTheirTechnologies()
    {
        // Monarchy needs Masonry 1: Carthage knows it, Rome only half
        assertTrue(regimes(carthage).contains("Monarchy"));
        // Rome starts with three regimes, and Monarchy is not among them.
        assertEquals(3, regimes(rome).size());
        assertFalse(regimes(rome).contains("Monarchy"));
        // Full Masonry knowledge is enough to make Monarchy available.
        rome.getTechnologies().setKnowledge("Masonry", 1f);
        assertTrue(regimes(rome).contains("Monarchy"));
    }

    @Test
    public void colourIsReadFromACodeOrAColourName()
    {
        CivilizationClass gauls = (CivilizationClass) Coordinator.getCivilization("Gauls");
        Color assigned = gauls.getColor();
        // setColor accepts a hex code and also the name of a java.awt.Color constant.
        gauls.setColor("#b22222");
        assertEquals(new Color(0xb22222), gauls.getColor());
        gauls.setColor("darkGray");
        assertEquals(Color.darkGray, gauls.getColor());
        // Restores the assigned colour so that later tests see Gauls unchanged.
        gauls.setColor(assigned);
    }

    @Test
    public void provinceGathersThePeoplesOfItsSquares()
    {
        AbstractAdministration province = (AbstractAdministration) Coordinator.getSquare("Roma").getProvince();
        // The ethnic populations are set up before the profile is read. The profile's sum must
        // then match the province's squares to within a relative 1e-5.
        province.setupEthnicPopulations();
        float population = 0, gathered = 0;
        for (Iterator i = province.squareIterator(); i.hasNext();)
            population += ((Square) i.next()).getPopulation();
        EthnicProfile profile = province.getEthnicProfile();
        for (Iterator i = profile.keyIterator(); i.hasNext();)
            gathered += profile.getData(i.next());
        assertTrue(population > 0);
        assertEquals(population, gathered, population * 1e-5f);
    }

    @Test
    public void conservativeProfileCanBeCalculated()
    {
        ((GovernmentClass) rome.getGovernment()).calculateConservativeGovernmentProfile();
    }
}
