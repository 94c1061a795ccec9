/*
 * Parses a small scenario with only XMLDiplomaticStatus registered, then reads the statuses it
 * left through DiplomaticStatuses and isEnemy, and checks what it wrote to standard error.
 */
package game.diplomacy.status;

import static org.junit.Assert.*;

import game.government.CivilizationClass;
import game.libraries.parser.Parser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A scenario's diplomatic statuses between civilizations named before them: a relation holds in
 * both directions, and one naming an unknown strength or civilization is warned about and skipped.
 */
public class XMLDiplomaticStatusTest
{
	/**
	 * The civilizations carry only a name, which the first and second elements of the document
	 * refer to.
	 */
	private static CivilizationClass civilization(String name)
	{
		CivilizationClass civilization = new CivilizationClass();
		civilization.setName(name);
		return civilization;
	}

	@Test
	public void setsTheStatusBetweenTwoCivilizations() throws Exception
	{
		// With java.awt.headless true, AWT code reached while parsing needs no display.
		System.setProperty("java.awt.headless", "true");
		CivilizationClass rome = civilization("Rome"), carthage = civilization("Carthage"), gauls = civilization("Gauls");
		// The third element names the strength truce and the fourth an unknown civilization
		// "Nobody"; both are expected to be skipped with a warning, so Carthage and Gauls keep no
		// contact.
		String document = "<scenario>"
			+ "<diplomaticstatus><first>Rome</first><second>Carthage</second><strength>Peace</strength></diplomaticstatus>"
			+ "<diplomaticstatus><first>Rome</first><second>Gauls</second><strength>war</strength></diplomaticstatus>"
			+ "<diplomaticstatus><first>Carthage</first><second>Gauls</second><strength>truce</strength></diplomaticstatus>"
			+ "<diplomaticstatus><first>Carthage</first><second>Nobody</second><strength>war</strength></diplomaticstatus>"
			+ "</scenario>";
		PrintStream err = System.err;
		ByteArrayOutputStream warnings = new ByteArrayOutputStream();
		System.setErr(new PrintStream(warnings, true));
		try
		{
			Parser parser = new Parser(new ByteArrayInputStream(document.getBytes("UTF-8")));
			parser.register(XMLDiplomaticStatus.getXML());
			parser.run();
		}
		finally
		{
			System.setErr(err);
		}

		DiplomaticStatuses statuses = DiplomaticStatuses.getInstance();
		// Rome–Carthage was given with Rome first and is read with Carthage first; "Peace" and
		// "war" both take effect, whatever their case.
		assertSame(DiplomaticStrength.PEACE, statuses.getStatus(carthage, rome).getStrength());
		assertTrue(gauls.isEnemy(rome) && rome.isEnemy(gauls));
		assertFalse(rome.isEnemy(carthage));
		assertSame(DiplomaticStrength.NOCONTACT, statuses.getStatus(gauls, carthage).getStrength());
		// Only the Gauls, since Carthage is at peace with Rome.
		assertArrayEquals(new Object[] {gauls}, statuses.findEnemies(rome));
		assertTrue(warnings.toString().contains("truce"));
		assertTrue(warnings.toString().contains("Nobody"));
	}
}
