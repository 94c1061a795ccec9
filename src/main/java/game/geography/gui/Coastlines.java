/*
 * Coastlines of the land squares. Each of the eight directions has its own coast picture,
 * "coast" followed by the direction's coast index (coast1 north, coast2 east, coast4 south,
 * coast8 west, coast16 northeast, coast32 southeast, coast64 southwest, coast128 northwest), drawn
 * on the side of a land square that faces water. The indices are bits, so their sum names the
 * combination of water sides, and each combination is laid together once and shared.
 */
package game.geography.gui;

import game.gui.Picture;
import game.gui.Pictures;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.movement.Direction;

import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Coastlines {
	/** Sum of coast indices --> Image */
	private static Map images = new HashMap();

	/**
	 * Gives every square of the map its coastline; called once the map has been read.
	 */
	public static void setCoastlines() {
		Iterator iterator = Coordinator.mapIterator();
		while (iterator.hasNext()) {
			Square square = (Square)iterator.next();
			if (square != null) square.getTerrainData().setCoastline();
		}
	}

	/**
	 * Null for water, for land with no water beside it, and where no coast picture exists.
	 */
	public static Image getCoastline(Square square) {
		if (square.getTerrainData().isWater()) return null;

		int index = 0;
		for (Iterator i = Direction.iterator(); i.hasNext();) {
			Direction direction = (Direction)i.next();
			Square neighbour = direction.nextSquare(square);
			if (neighbour != null && neighbour.getTerrainData().isWater())
				index += direction.coastIndex();
		}
		if (index == 0) return null;

		Integer key = new Integer(index);
		if (!images.containsKey(key)) {
			Image image = null;
			for (int bit = 1; bit <= 128; bit *= 2) {
				if ((index & bit) != 0)
					image = Pictures.overlay(image, Picture.get("coast" + bit), 0, 0);
			}
			images.put(key, image);
		}
		return (Image)images.get(key);
	}
}
