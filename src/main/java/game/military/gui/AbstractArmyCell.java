package game.military.gui;

import game.interfaces.Command;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Default superclass for JPanels that delegate to more specialized Panels
 *
 */
public abstract class AbstractArmyCell 
    extends AbstractMilitaryCell 
{

	/**
	 * Child cells drawn and hit-tested in insertion order; the first child whose test succeeds
	 * wins a selection.
	 */
	Collection subCells = new ArrayList();
	
   /**
    * Build an army cell
    * @param command the command managing this entity
    * @param rx, ry relative position
	*/
   public AbstractArmyCell(Command command, int rx, int ry) {
      super(command, rx, ry);
   }
   
   public Image getImage() {
		// The canvas takes this cell's own width and height, so child images past those bounds are
		// clipped.
		BufferedImage i = getBufferedImage();
		Graphics2D g = i.createGraphics();
		Iterator it = iterator();
		while (it.hasNext()) {
			MilitaryCell subCell = (MilitaryCell) it.next();
			Image img = subCell.getImage();
			// Each child is drawn at its offset relative to this cell, so children added later
			// paint over earlier ones where they overlap.
			g.drawImage(img,
				subCell.getRelativeX(),
				subCell.getRelativeY(),
				null);
		}
		g.dispose();
		return i;
   }
   
   
   /**
    * Check if a point selects a square or a unit from the taskForce
    * @param x the x relative coordinate
    * @param y the y relative coordinate
    * @return true if this area selects a task force
    */
   public synchronized boolean selectTaskForce(int x, int y) {
      Iterator it = iterator();
      while (it.hasNext()) {
         MilitaryCell m = (MilitaryCell) it.next();
         // Translate the point into the child's coordinate space before delegating, e.g. x=50 with
         // child at relativeX=20 gives 30.
         int x1 = x - m.getRelativeX();
         int y1 = y - m.getRelativeY();
         if (m.selectTaskForce(x1, y1))
            return true;
      }
      return false;
   }
   
   /**
    * Check if a point selects a unit
    * @param x the x relative coordinate
    * @param y the y relative coordinate
    * @return true if this area selects a unit
    */
   public synchronized boolean selectUnit(int x, int y) {
      // Same translation and first-match rule as selectTaskForce.
      Iterator it = iterator();
      while (it.hasNext()) {
         MilitaryCell m = (MilitaryCell) it.next();
         int x1 = x - m.getRelativeX();
         int y1 = y - m.getRelativeY();
         if (m.selectUnit(x1, y1))
            return true;
      }
      return false;
   }

   protected void add(MilitaryCell a) {
      subCells.add(a);
   }
   
   /* (non-Javadoc)
    * @see game.military.gui.MilitaryCell#iterator()
    */
   public Iterator iterator() {
      return subCells.iterator();
   }

}
