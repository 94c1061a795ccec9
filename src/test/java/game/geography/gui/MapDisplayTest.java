package game.geography.gui;

import static game.gui.GameFixture.*;
import static org.junit.Assert.*;

import game.gui.GameSettingsDialog;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.social.riots.EthnicDiscontentEvent;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The map as the player sees it: the hidden map, the fog of war and the map modes, and the
 * overview map, which scrolls the map.
 */
public class MapDisplayTest
{
	private static MapPanel map;

	@BeforeClass
	public static void load() throws Exception
	{
		start();
		map = (MapPanel) find(MapFrame.getInstance(), MapPanel.class);
	}

	/** The colour painted at the centre of the square's tile. */
	private static int centre(BufferedImage image, Square square)
	{
		MapCoord coord = new MapCoord(null, square, null);
		return image.getRGB(coord.getX() + 40, coord.getY() + 20) & 0xffffff;
	}

	/**
	 * A square out of the player's sight and not explored is black on the hidden map,
	 * fogged (darker) under the fog of war alone, and seen plainly with neither; the discontent map tints
	 * a square with unrest, and the brightest pixel no further than full red.
	 */
	@Test
	public void hiddenMapFogAndMapModes() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				Square cirta = Coordinator.getSquare("Cirta");
				try
				{
					GameSettingsDialog.hiddenMap = true;
					GameSettingsDialog.fogOfWar = true;
					Coordinator.setMapKnowledge();
					rome.getAI().setExplored(cirta, false);
					BufferedImage hidden = paint(map);
					GameSettingsDialog.hiddenMap = false;
					BufferedImage fogged = paint(map);
					GameSettingsDialog.fogOfWar = false;
					BufferedImage seen = paint(map);

					assertEquals(0, centre(hidden, cirta));
					Color plain = new Color(centre(seen, cirta));
					Color dark = new Color(centre(fogged, cirta));
					assertTrue(plain + " " + dark, plain.getRGB() != Color.black.getRGB()
						&& dark.getRed() + dark.getGreen() + dark.getBlue() < plain.getRed() + plain.getGreen() + plain.getBlue());
					assertEquals("the player's own square stays in sight",
						centre(seen, Coordinator.getSquare("Capua")), centre(hidden, Coordinator.getSquare("Capua")));

					EthnicDiscontentEvent riot = new EthnicDiscontentEvent(cirta, 1, 1, 0, null);
					riot.setMaxSeverity();
					cirta.getRiotData().addSocialEvent(riot);
					Coordinator.setMapMode(new DiscontentMapInformation());
					Color tinted = new Color(centre(paint(map), cirta));
					assertTrue(plain + " " + tinted, tinted.getRed() > plain.getRed() && tinted.getGreen() < plain.getGreen());
					DiscontentMapInformation discontent = new DiscontentMapInformation();
					discontent.getImage(cirta); // the riot's full severity
					BufferedImage white = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
					white.setRGB(0, 0, 0xffffffff);
					assertEquals(255, new Color(discontent.filter(white, null).getRGB(0, 0)).getRed());
					Coordinator.setMapMode(new TerrainMapInformation());
					assertEquals(plain.getRGB() & 0xffffff, centre(paint(map), cirta));
				}
				finally
				{
					GameSettingsDialog.hiddenMap = false;
					GameSettingsDialog.fogOfWar = false;
					cirta.getRiotData().removeAllSocialEvents();
				}
			}
		});
	}

	/** A click or a drag on the overview map scrolls the map there. */
	@Test
	public void overviewMapScrollsTheMap() throws Exception
	{
		onSwing(new Work() {
			public void run() throws Exception
			{
				OverviewMapPanel overview = (OverviewMapPanel) find(OverviewMapFrame.getInstance(), OverviewMapPanel.class);
				MapFrame frame = MapFrame.getInstance();
				int right = overview.getOverviewSize().width;
				click(overview, right, 10);
				int scrolled = frame.getViewLocation().x;
				assertTrue("" + scrolled, scrolled > 0);
				overview.dispatchEvent(new MouseEvent(overview, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(),
					MouseEvent.BUTTON1_DOWN_MASK, 0, 10, 0, false, MouseEvent.BUTTON1));
				assertEquals(0, frame.getViewLocation().x);
			}
		});
	}
}
