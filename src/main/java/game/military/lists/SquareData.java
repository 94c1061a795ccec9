/*
 * Collects every civilization's units and walls on one square and turns them into decisions about
 * that square. UnitsBySquare adds task forces and walls, and each is filed under the
 * CivilizationData for its civilization. From that map it settles who owns the square after a
 * move, possibly taking over a whole province through its capital. It finds the strongest pair of
 * hostile civilizations for a land or sea battle and stacks each civilization's marker into one
 * map image.
 */
package game.military.lists;

import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.TaskForceList;
import game.military.CombatReports;
import game.military.Wall;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Contains some information about all units in a single square
public class SquareData implements TaskForceList {
    Square square;
    /**
     * Maps each Civilization to its CivilizationData; an entry can exist for a wall alone and then
     * holds no task forces.
     */
    Map civilizationMap = new HashMap();

    public SquareData(Square s) { square = s; }

    public Square getSquare() { return square; }

    /**
     * Counts only civilizations with task forces, so a civilization present only through a wall is
     * not counted.
     */
    public int getNumberOfCivilizations() {
        int ret = 0;
        for (CivilizationData civ : (Collection<CivilizationData>)civilizationMap.values()) {
            if (civ.size() > 0) ret++;
        }
        return ret;
    }

    /**
     * Looks at every key, wall-only civilizations included, and skips the asking civilization
     * itself.
     */
    public boolean hasEnemy(Civilization civilization) {
        for (Iterator it = civilizationMap.keySet().iterator(); it.hasNext();) {
            Civilization civ = (Civilization)it.next();
            if (civilization != civ && civ.isEnemy(civilization))
                return true;
        }
        return false;
    }

    /**
     * Acts only when exactly one civilization has an entry, and leaves water squares alone. A land
     * square with population below 1 loses its owner whatever units stand there.
     */
    public void setOwner() {
        if (civilizationMap.size() != 1)
            return;
        Square square = getSquare();
        if (square.getTerrainData().isWater())
            return;
        if (square.getPopulation() < 1) {
            square.setCivilization(null);
            return;
        }
        Iterator it = civilizationMap.keySet().iterator();
        Civilization conqueror = (Civilization)it.next();
        Civilization owner = square.getCivilization();
        // Ownership changes only when the square has no owner or its owner is an enemy of the one
        // civilization present; allied or own units leave it as it is.
        if (conqueror != null && (owner == null || conqueror.isEnemy(owner))) {
            Administration administration = square.getAdministration();
            AreaAdministration prov = administration.getSuperior();
            if (prov != null) {
                // The square leaves its province's administration before the capital check, so
                // taking the capital hands over the rest of the province as well.
                prov.removeSubordinate(administration);
                if (prov.getCapital() == square) {
                    conquerProvince(prov, conqueror);
                }
            }
            square.setCivilization(conqueror);
            // A wall on the square changes sides together with the square.
            Wall wall = Wall.getWall(square);
            if (wall != null)
                wall.setCivilization(conqueror);
        }
    }

    public boolean isPresent(Civilization civilization) {
        return civilizationMap.get(civilization) != null;
    }

    public Iterator iterator() {
        return civilizationMap.values().iterator();
    }

    private CivilizationData getData(Command tf) {
        Civilization civilization = tf.getCivilization();
        return ((CivilizationData)civilizationMap.get(civilization));
    }
    public CivilizationData getData(Civilization civilization) {
        return ((CivilizationData)civilizationMap.get(civilization));
    }
    public void putData(CivilizationData cd) {
        civilizationMap.put(cd.getCivilization(), cd);
    }

    public void add(TaskForce tf) {
        CivilizationData cd = getData(tf);
        if (cd == null) {
            cd = new CivilizationData(tf.getCivilization());
            putData(cd);
        }
        cd.add(tf);
    }

    public void add(Wall wall) {
        CivilizationData cd = getData(wall.getCivilization());
        if (cd == null) {
            cd = new CivilizationData(wall.getCivilization());
            putData(cd);
        }
        cd.add(wall);
    }

    /**
     * The canvas is two tiles wide and tall, and each civilization's marker is anchored by its
     * bottom centre.
     */
    public Image mapImage() {
        int width = 2*Coordinator.getTileWidth();
        int height = 2*Coordinator.getTileHeight();
        BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE);
        List images = new ArrayList();
        // add images;
        for (Object civ : civilizationMap.values()) {
            Image im = ((CivilizationData)civ).mapImage();
            if (im != null)
                images.add(im);
        }
        int x = width/2;
        int y = height;
        int dx = 0;
        int dy = 0;
        int size = images.size();
        // Markers are spread over 10 pixels in total: with two images, dx and dy are 10 and the
        // anchors are (width/2+5, height-5), then (width/2-5, height+5); with one image it sits at
        // bottom centre.
        if (size > 1) {
            dx = 10/(size-1);
            dy = 10/(size-1);
            x += 5;
            y -= 5;
        }
        Graphics2D temp = ret.createGraphics();
        for (Iterator it = images.iterator(); it.hasNext();) {
            Image im = (Image)it.next();
            temp.drawImage(im, x-im.getWidth(null)/2, y-im.getHeight(null), null);
            x -= dx;
            y += dy;
        }
        temp.dispose();
        return ret;
    }

    public Units.Encounter getLandEncounter() { return getEncounter(false); }
    public Units.Encounter getSeaEncounter() { return getEncounter(true); }

    /**
     * Returns null unless at least two civilizations have task forces; walls alone never start a
     * battle.
     */
    private Units.Encounter getEncounter(boolean sea) {
        if (getNumberOfCivilizations() < 2)
            return null;
        CivilizationData[] list = new CivilizationData[civilizationMap.size()];
        int len = 0;
        for (CivilizationData cd : (Collection<CivilizationData>)civilizationMap.values()) {
            if ((sea && cd.hasSeaUnits()) || (!sea && cd.hasLandUnits())) {
                list[len++] = cd;
            } else if ((!sea) && cd.hasSeaUnits()) { // transport
                list[len++] = cd;
            }
        }
        if (len < 2)
            return null;
        // find unpeaceful units
        float[] strengths = new float[len];
        int ind1 = -1, ind2 = -1;
        float maxstr = 0;
        // Checks every pair once (j < i) and keeps the hostile pair with the greatest combined
        // strength; ind1 stays -1 when no pair of enemies is found.
        for (int i = 0; i < len; i++) {
            CivilizationData cd = list[i];
            Civilization c1 = cd.getCivilization();
            float str1 = sea ? cd.getSeaAttackStrength() : cd.getLandAttackStrength();
            strengths[i] =  str1;
            for (int j = 0; j < i; j++) {
                Civilization c2 = list[j].getCivilization();
                if (c1.isEnemy(c2) && strengths[i]+strengths[j] > maxstr) {
                    maxstr = strengths[i]+strengths[j];
                    ind1 = i;
                    ind2 = j;
                } else if (getNumberOfCivilizations() == 2) {
                    return null;
                }
            }
        }
        Units.Encounter ret = null;
        if (ind1 > -1) {
            UnitList.CivList list1 = list[ind1].getList();
            UnitList.CivList list2 = list[ind2].getList();
            ret = new Units.Encounter(list1, list2);
        }
        return ret;
    }

    public boolean mergeable(Civilization civilization) {
        CivilizationData cd = getData(civilization);
        if (cd == null) {
            return false;
        }
        return cd.mergeable();
    }

    public void merge(Civilization civilization) {
        // Assumes the civilization has an entry here; mergeable(civilization) returns false when
        // it does not and should guard this call.
        getData(civilization).merge();
    }

    public String toString() {
        String ret = "Square data:";
        for (CivilizationData cd : (Collection<CivilizationData>)civilizationMap.values())
            ret += "\r\n" + cd.toString();
        return ret;
    }

    private void conquerProvince(AreaAdministration province, Civilization civilization) {
        // The conquest is reported before any square changes owner.
        CombatReports.conquerProvince(province, civilization);
        // collect the squares first, since changing owners may alter the province
        LinkedList list = new LinkedList();
        for (Iterator it = province.squareIterator(); it.hasNext();) {
            list.add(it.next());
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            Square sq = (Square)it.next();
            sq.setCivilization(civilization);
        }
    }
}
