package game.government;

import static org.junit.Assert.*;

import game.interfaces.Coordinator;
import game.interfaces.Government;
import game.libraries.general.Rand;
import game.manager.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A turn of the scenario rome, started as the player starts it, with rebels against Rome and
 * the ruler's preferred power moved before the turn.
 */
public class RebelTurnTest
{
    @Test
    public void turnWithRebelsRunsToItsEndAndRealPowerMovesTowardTheRuler() throws Exception
    {
        Main.read();
        Rand.setSeed(7);
        CivilizationClass rome = (CivilizationClass) Coordinator.getCivilization("Rome");
        Main.start(rome);
        final List failures = Collections.synchronizedList(new ArrayList());
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e)
            {
                failures.add(thread.getName() + ": " + e);
            }
        });

        // the ruler window shows the real power, then its sliders move Ruler 0.3 -> 0.64, Warfare 0.25 -> 0
        Government government = rome.getGovernment();
        government.initGovernmentProfile();
        PowerStructure preferred = government.getRuler().getPreferences().getPowerStructure();
        preferred.setRuler(0.64f);
        preferred.setWarfare(0f);
        assertEquals(0.3f, government.getPowerDistribution().getRuler(), 1e-6);
        assertTrue(FeudalCivilization.getCivilization(rome, rome) instanceof FeudalCivilization);

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { Coordinator.oneTurn(); }
        });
        long deadline = System.currentTimeMillis() + 20000;
        while (Coordinator.getTurn() == 1 && failures.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50);

        assertEquals(Collections.EMPTY_LIST, failures);
        assertEquals(2, Coordinator.getTurn());
        // each share moves from the real one toward the preferred one by the ruler's real share
        assertEquals(0.3f + 0.3f * (0.64f - 0.3f), government.getPowerDistribution().getRuler(), 1e-5);
        assertEquals(0.25f - 0.3f * 0.25f, government.getPowerDistribution().getWarfare(), 1e-5);
    }
}
