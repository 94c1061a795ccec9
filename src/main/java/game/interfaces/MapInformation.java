package game.interfaces;

import java.awt.Image;

/**Supplies the image drawn for each square in a map mode.*/
public interface MapInformation {

	/**
	 * Called for each square drawn. Coordinator.setMapMode hands the implementation to MapFrame.
	 */
	public Image getImage(Square square);

}
