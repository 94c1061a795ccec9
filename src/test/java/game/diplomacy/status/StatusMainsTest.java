/*
 * Runs the main methods of AttitudeStatus and DiplomaticStatuses with standard output caught in a
 * buffer, then looks for their expected lines in it; a second test checks that making a
 * DiplomaticStatus leaves an existing attitude's scale as it was.
 */
package game.diplomacy.status;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The self-checks of the diplomatic statuses, run as their main methods.
 */
public class StatusMainsTest
{
	@Test
	public void selfChecksRunAndPrintTheirResults() throws Exception
	{
		// The real stream is kept and put back in the finally block, so a failing main cannot
		// leave later tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try
		{
			AttitudeStatus.main(new String[0]);
			DiplomaticStatuses.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		String printed = captured.toString();
		// an attitude off the scale takes its nearest step; raising stops at the top
		assertTrue(printed, printed.contains("Testing AttitudeStatus class...\nAttitude: hostile, wishes them harm\n"
			+ "Attitude: neutral, indifferent to them\nAttitude: cordial, holds them in high regard\n"
			+ "Attitude: friendly, well disposed to them\nDone testing AttitudeStatus class.\n"));
		// Enmity is checked both ways round, and a civilization is never its own enemy.
		assertTrue(printed, printed.contains("Civ3 and Civ2 are enemies: true\nCiv2 and Civ3 are enemies: true\n"
			+ "Civ3 and Civ3 are enemies: false\nCiv1 and Civ2 are enemies: false\nCiv3 and Civ4 are enemies: true\n"));
	}

	@Test
	public void attitudeKeepsItsScaleWhenADiplomaticStatusIsMadeAfterIt()
	{
		AttitudeStatus attitude = new AttitudeStatus(AttitudeStrength.HOSTILE);
		new DiplomaticStatus(DiplomaticStrength.WAR);
		// Strength 0 on the attitude scale is neutral; the DiplomaticStatus made just before must
		// not change which scale this call reads.
		attitude.setStrength(0);
		assertSame(AttitudeStrength.NEUTRAL, attitude.getStrength());
	}
}
