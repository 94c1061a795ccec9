/*
 * Checks that parsing the scenario file rome, after the base data, builds the map, terrain,
 * coastlines, named squares, roads, provinces, people, civilizations and task forces. Spearman is
 * absent until the scenario has been parsed and the base input read again. This shows the unit's
 * definition arrives through the scenario. Each later assertion compares against a fixed figure of
 * that scenario. The last block flattens every civilization's task forces into one string, so a
 * single comparison checks names, positions, units and their order.
 */
package game.scenarios;

import static org.junit.Assert.*;

import game.data.FileInput;
import game.geography.gui.Coastlines;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.military.ElementArchetype;
import game.military.UnitArchetype;

import java.util.Iterator;

import org.junit.Test;

/**
 * Loads the scenario rome as the start class does, after the base data: the map, its provinces
 * and people, the civilizations and their task forces.
 */
public class ScenarioFileTest
{
	@Test
	public void loadsMapProvincesPopulationCivilizationsAndTaskForces()
	{
		FileInput.read();
		// Proves Spearman is not among the base data, so finding it later shows the scenario
		// brought it in.
		assertNull(UnitArchetype.get("Spearman"));
		new ScenarioFile().parseFile("rome");
		// the scenario's fileinput element adds the military's files; no file is read twice
		FileInput.read();
		UnitArchetype spearman = UnitArchetype.get("Spearman");
		// The manpower of Spearman's first element must be 500.
		assertEquals(500, spearman.getManpower((ElementArchetype) spearman.getElements().next()), 0);

		// The scenario's map is 16 squares wide and 12 high.
		assertEquals(16, Coordinator.getMapWidth());
		assertEquals(12, Coordinator.getMapHeight());
		Square ocean = Coordinator.getSquare(0, 0);
		Square shore = Coordinator.getSquare(1, 0);
		Square sea = Coordinator.getSquare(7, 1);
		assertEquals("ocean", ocean.getTerrainData().getDescription());
		assertTrue(ocean.getTerrainData().isWater());
		assertEquals("sea", sea.getTerrainData().getDescription());
		assertTrue(sea.getTerrainData().isWater() && sea.getTerrainData().isCoastal());
		assertEquals("flat", shore.getTerrainData().getDescription());
		assertFalse(shore.getTerrainData().isWater());
		// A coastline is drawn for the land square on the shore but not for open ocean.
		assertNotNull(Coastlines.getCoastline(shore));
		assertNull(Coastlines.getCoastline(ocean));

		// named squares, a city, a road both ways between Roma and Capua
		Square roma = Coordinator.getSquare("Roma");
		Square capua = Coordinator.getSquare("Capua");
		assertSame(Coordinator.getSquare(3, 5), roma);
		assertEquals("Roma", roma.getCityName());
		assertTrue(roma.hasRoad(capua) && capua.hasRoad(roma));
		// The shore square at (1,0) has no road to its neighbour at (2,0).
		assertFalse(shore.hasRoad(Coordinator.getSquare(2, 0)));

		// provinces and their owners; population rows plus the square element's people
		assertEquals("Latium", roma.getProvinceName());
		assertEquals("Africa", Coordinator.getSquare("Carthago").getProvinceName());
		assertSame(Coordinator.getCivilization("Rome"), roma.getCivilization());
		assertNull(ocean.getCivilization());
		assertEquals(100000 + 2000, roma.getPopulation(), 0.5);
		assertEquals(30000, shore.getPopulation(), 0.5);
		assertEquals(20000 + 2000, Coordinator.getSquare(7, 6).getPopulation(), 0.5);
		assertEquals("Campania", Coordinator.getSquare(7, 6).getProvinceName());
		assertEquals(0, ocean.getPopulation(), 0);

		// Each task force is written as name@x,y followed by its units and a semicolon, and each
		// civilization ends with a newline. For example, "Gauls: Warband@2,0 Spearman Spearman
		// Horseman;".
		StringBuffer armies = new StringBuffer();
		for (Iterator i = Coordinator.civilizationIterator(); i.hasNext();)
		{
			Civilization civ = (Civilization) i.next();
			armies.append(civ.getName()).append(':');
			for (Iterator t = civ.getHighCommand().taskForceIterator(); t.hasNext();)
			{
				TaskForce taskForce = (TaskForce) t.next();
				armies.append(' ').append(taskForce.getName()).append('@').append(taskForce.getSquare().getX())
					.append(',').append(taskForce.getSquare().getY());
				for (Iterator u = taskForce.unitIterator(); u.hasNext();)
					armies.append(' ').append(((Unit) u.next()).getName());
				armies.append(';');
			}
			armies.append('\n');
		}
		// The expected string also fixes the order in which civilizations, task forces and units
		// are iterated.
		assertEquals("Rome: Legio I@3,5 Legion Legion Archer; Legio II@4,6 Spearman Horseman; Coloni@2,3 Spearman;\n"
			+ "Carthage: Sacred Band@12,9 Spearman Spearman Archer Horseman; Punic fleet@11,8 Trireme Trireme;\n"
			+ "Gauls: Warband@2,0 Spearman Spearman Horseman;\n", armies.toString());
	}
}
