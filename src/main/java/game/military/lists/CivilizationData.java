/*
 * Groups one civilization's task forces and its wall on a single square, and answers questions
 * about them as a whole. SquareData fills it through the two add methods. Callers then read
 * combined attack strength, land and sea presence, unit and personnel totals, or a flat CivList
 * for combat. It merges task forces into the force currently chosen in Coordinator and draws the
 * map marker, which is a strength ellipse in the civilization's colour under the image of the
 * strongest force.
 */
package game.military.lists;

import game.gui.Picture;
import game.gui.Pictures;
import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Coordinator;
import game.interfaces.TaskForce;
import game.interfaces.TaskForceList;
import game.interfaces.Unit;
import game.military.Wall;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

// General information about a set of units from one civilization in one square
public class CivilizationData implements TaskForceList {
    /**
     * TreeSet orders the task forces by their natural order, so they must be mutually comparable,
     * and a force that compares equal to one already held is kept only once.
     */
    private SortedSet tfList = new TreeSet();
    /**
     * Only one wall is held, and a later add(Wall) replaces it; it is never counted in size(), so
     * a civilization with only a wall has size 0.
     */
    private Wall wall;
    private Civilization civilization;

    public CivilizationData(Civilization c) {
        civilization = c;
    }

    public Civilization getCivilization() { return civilization; }
    public String getName() { return civilization.getName(); }
    public int size() { return tfList.size(); }
    private Command getTaskForce(Unit unit) {
        return unit.getCommand().getSuperior();
    }
    public void add(TaskForce tf) {
        tfList.add(tf);
    }
    public void add(Wall wall) {
        this.wall = wall;
    }

    /**
     * Needs at least two task forces, and at least one of them must be merge-compatible with
     * Coordinator's current task force.
     */
    public boolean mergeable() {
        if (tfList.size() <= 1)
            return false;
        TaskForce mergingForce = Coordinator.getTaskForce();
        Iterator it = iterator();
        while (it.hasNext()) {
            TaskForce tf = (TaskForce) it.next();
            if (mergingForce.mergeCompatible(tf))
                return true;
        }
        return false;
    }

    /**
     * Every compatible force in the set is merged into Coordinator's current task force;
     * mergeable() should be checked first, since this method merges whatever it finds.
     */
    public void merge() {
        TaskForce mergingForce = Coordinator.getTaskForce();
        Iterator it = tfList.iterator();
        while (it.hasNext()) {
            TaskForce tf = (TaskForce) it.next();
            if (mergingForce.mergeCompatible(tf)) {
                mergingForce.merge(tf);
            }
        }
    }

    /**
     * Sums all task forces, land and sea, and mapImage uses this total for the circle size.
     */
    public float getAttackStrength() {
        float ret = 0;
        for (Command cmd : (SortedSet<Command>)tfList) {
            ret += cmd.getAttackStrength();
        }
        return ret;
    }

    public float getLandAttackStrength() { return getAttackStrength(false); }
    public float getSeaAttackStrength() { return getAttackStrength(true); }
    /**
     * Counts only forces whose isSeaGoing() equals sea, so land strength leaves out ships and sea
     * strength leaves out armies.
     */
    public float getAttackStrength(boolean sea) {
        float ret = 0;
        for (TaskForce tf : (SortedSet<TaskForce>)tfList) {
            if (sea == tf.isSeaGoing())
                ret += tf.getAttackStrength();
        }
        return ret;
    }

    public boolean hasLandUnits() { return hasUnits(false); }
    public boolean hasSeaUnits() { return hasUnits(true); }
    private boolean hasUnits(boolean sea) {
        for (TaskForce tf : (SortedSet<TaskForce>)tfList) {
            if (sea == tf.isSeaGoing())
                return true;
        }
        return false;
    }

    public Wall getWall() { return wall; }

    /**
     * Forces with a non-null carryingTaskForce() are skipped, and the list gets the civilization
     * up front so it keeps it even when no unit is added.
     */
    public UnitList.CivList getList() {
        UnitList.CivList list = new UnitList.CivList();
        list.setCivilization(civilization);
        for (TaskForce tf : (SortedSet<TaskForce>)tfList) {
            if (tf.carryingTaskForce() == null) {
                for (Iterator it = tf.unitIterator(); it.hasNext();)
                    list.add((Unit)it.next());
            }
        }
        return list;
    }

    public Image mapImage() {
        float strength = getAttackStrength();
        Image unit = getImage();
        if (unit == null)
            return null;
        int iw = unit.getWidth(null);
        int ih = unit.getHeight(null);
        int tw = Coordinator.getTileWidth();
        int h = ih+Coordinator.getTileHeight()/2;
        int y = 0;
        // Radius grows with the square root of strength: at strength 10000 with factor 0.02, r is
        // 2, which the floor of a tenth-eighth tile raises to 8 for a 64-pixel tile.
        int r = (int)(Math.sqrt(strength)*powerCircleFactor);
        int rmin = tw/8;
        if (r < rmin) r = rmin;
        int rw = 2*r;
        // widen the image when the strength circle is wider than a tile
        if (rw > tw) {
            tw = rw;
        }
        int rx = tw/2-r;
        // The ring sits near the bottom of the unit image, and the canvas is half a tile taller
        // than the image so the ring fits below it.
        int ry = ih-r/2-4;
        BufferedImage im = new BufferedImage(tw, h, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D temp = im.createGraphics();
        temp.setPaint(civilization.getColor());
        // The four slightly offset ovals together give a line about two pixels thick.
        temp.drawOval(rx+1,ry+1,rw-2,r-2);
        temp.drawOval(rx,ry,rw,r);
        temp.drawOval(rx+1,ry,rw-2,r);
        temp.drawOval(rx,ry+1,rw,r-2);
        temp.drawImage(unit, (tw-iw)/2, y, null);
        temp.dispose();
        return im;
    }

    /**
     * Picks the image of the task force with the highest attack strength; the comparison is
     * strict, so on a tie the one that comes first in set order wins, and if no force has strength
     * above zero, im stays null.
     */
    public Image getImage() {
        boolean settlers = false;
        float maxStrength = 0;
        Image im = null;
        for (TaskForce tf : (SortedSet<TaskForce>)tfList) {
            if (tf.hasSettlers())
                settlers = true;
            Image temp = tf.getImage();
            float strength = tf.getCombatData().getAttackStrength();
            if (strength > maxStrength) {
                maxStrength = strength;
                im = temp;
            }
        }
        // A settler wagon is laid over the chosen image when any task force in the set carries
        // settlers, even when that force is not the strongest.
        if (settlers)
            im = Pictures.overlay(Picture.get("settlerwagon"), im, 7, -20);
        return im;
    }

    private static float powerCircleFactor = 0.02f;
    /**
     * Multiplies the current factor by f instead of replacing it, so two calls with 2 leave it at
     * four times its old value.
     */
    public static void setPowerCircleFactor(float f) {
        powerCircleFactor *= f;
    }
    public static float getPowerCircleFactor() {
        return powerCircleFactor;
    }

    /**
     * The elements are cast to Command, so every task force added must also be a Command.
     */
    public int getUnitCount() {
        int total = 0;
        for (Iterator it = this.iterator(); it.hasNext();) {
            Command cmd = (Command)it.next();
            total += cmd.getNumberOfUnits();
        }
        return total;
    }

    public float getPersonnel() {
        float total = 0;
        for (Iterator it = this.iterator(); it.hasNext();) {
            Command cmd = (Command)it.next();
            total += cmd.getPersonnel();
        }
        return total;
    }

    public Iterator iterator() {
        return tfList.iterator();
    }

}
