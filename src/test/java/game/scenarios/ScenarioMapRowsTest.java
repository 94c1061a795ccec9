package game.scenarios;

import static org.junit.Assert.*;

import game.data.FileInput;
import game.geography.Location;
import game.geography.MapFile;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.parser.Parser;
import game.movement.Direction;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.junit.Test;

/**
 * The rows of a scenario's map and a square amended after it, on a map of three by two whose
 * second square is removed.
 */
public class ScenarioMapRowsTest
{
	private static final String DOCUMENT = "<scenario><map><width>3</width><height>2</height>"
		+ "<row>f-s</row><row>fff</row>"
		+ "<economicSite>p012g007p005</economicSite><economicSite>----g004</economicSite>"
		+ "<roads>r-r</roads><roads>rr-</roads></map>"
		+ "<location><name>Hill</name><x>2</x><y>1</y></location>"
		+ "<square><location>Hill</location><terrain>hills</terrain></square></scenario>";

	@Test
	public void rowsFillTheMapSkippingTheRemovedSquare() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		FileInput.read();
		Parser parser = new Parser(new ByteArrayInputStream(DOCUMENT.getBytes("UTF-8")));
		parser.register(Location.getXML());
		parser.register(MapFile.getXML());
		parser.register(InputSquare.getXML());
		parser.run();

		assertNull(Coordinator.getSquare(1, 0));
		assertEquals("sea", Coordinator.getSquare(2, 0).getTerrainData().getDescription());
		assertEquals("hills", Coordinator.getSquare(2, 1).getTerrainData().getDescription());
		// four characters a square: the removed square's group is passed over
		assertEquals(12, Coordinator.getSquare(0, 0).getSites("production"), 0);
		assertEquals(5, Coordinator.getSquare(2, 0).getSites("production"), 0);
		assertEquals(0, Coordinator.getSquare(0, 1).getSites("gold mine"), 0);
		assertEquals(4, Coordinator.getSquare(1, 1).getSites("gold mine"), 0);

		// a road links each pair of neighbouring road squares, both ways, and nothing else
		boolean[][] road = {{true, false, true}, {true, true, false}};
		int links = 0;
		for (Iterator i = Coordinator.mapIterator(); i.hasNext();)
		{
			Square square = (Square) i.next();
			if (square == null) continue;
			for (Iterator d = Direction.iterator(); d.hasNext();)
			{
				Square next = ((Direction) d.next()).nextSquare(square);
				boolean linked = next != null && road[square.getY()][square.getX()] && road[next.getY()][next.getX()];
				assertEquals(square + " to " + next, linked, square.hasRoad(next));
				if (linked) links++;
			}
		}
		assertTrue(links > 0);
	}
}
