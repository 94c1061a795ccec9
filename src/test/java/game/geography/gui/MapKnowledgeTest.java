package game.geography.gui;

import static org.junit.Assert.*;

import game.gui.GameFixture;
import game.gui.GameSettingsDialog;
import game.government.CivilizationClass;
import game.interfaces.Coordinator;
import game.manager.Main;
import game.player.Player;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The map knowledge at the start, with the hidden map and the fog of war on: the player's own
 * squares are explored from the start, and with no player civilization ("Computer only") the
 * whole map is painted as seen.
 */
public class MapKnowledgeTest
{
	@Test
	public void startExploresThePlayersSquaresAndNoPlayerSeesAll() throws Exception
	{
		Main.read();
		GameSettingsDialog.hiddenMap = true;
		GameSettingsDialog.fogOfWar = true;
		CivilizationClass rome = (CivilizationClass) Coordinator.getCivilization("Rome");
		Main.start(rome);
		assertTrue(Coordinator.getSquare("Roma").isExplored(rome));

		Player.setCivilization(null);
		final BufferedImage[] painted = new BufferedImage[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				painted[0] = GameFixture.paint(GameFixture.find(MapFrame.getInstance(), MapPanel.class));
			}
		});
		MapCoord cirta = new MapCoord(null, Coordinator.getSquare("Cirta"), null);
		assertNotEquals(0, painted[0].getRGB(cirta.getX() + 40, cirta.getY() + 20) & 0xffffff);
	}
}
