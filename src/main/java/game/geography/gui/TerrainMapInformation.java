/*
 * Supplies each square's terrain image, the map mode MapPanel sets by default for drawing tiles.
 */
package game.geography.gui;

import game.interfaces.MapInformation;
import game.interfaces.Square;

import java.awt.Image;

public class TerrainMapInformation implements MapInformation {
	public TerrainMapInformation() {
	}
	public Image getImage(Square s) {
		return s.getTerrainData().getImage();
	}
}
