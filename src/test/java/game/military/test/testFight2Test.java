package game.military.test;

import static org.junit.Assert.*;

import game.libraries.general.Rand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The command-line combat calculator, run as its usage text says: one run of three ticks, two
 * spearmen attacking an archer on flat land.
 */
public class testFight2Test
{
	@Test
	public void oneRunOfAttackersAgainstDefendersOnFlat() throws Exception
	{
		Rand.setSeed(3);
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			testFight2.main(new String[] {"1", "3", "a", "Spearman", "2", "d", "Archer", "1", "t", "flat"});
		}
		finally
		{
			System.setOut(out);
		}
		String printed = captured.toString();
		assertTrue(printed, printed.contains("Opponents: Civ1_1 and Civ2_1"));
		Matcher fight = Pattern.compile("Attackers: 1000.0 men, ([0-9.]+) left. Defenders: 400.0 men, ([0-9.]+) left.").matcher(printed);
		assertTrue(printed, fight.find());
		// they fought: the defenders lost men
		assertTrue(printed, Float.parseFloat(fight.group(2)) < 400);
		assertTrue(printed, printed.contains("Runs: 1, won by the attacker: "));
		assertTrue(printed, printed.contains("Average men: attackers 1000.0, " + fight.group(1) + " left; defenders 400.0, "
			+ fight.group(2) + " left"));
	}
}
