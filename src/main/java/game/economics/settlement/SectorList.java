package game.economics.settlement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sectors of a settlement plan, kept in the order they were added.
 */
public class SectorList {

    private List sectors = new ArrayList();

    public void add(Sector sector) {
        sectors.add(sector);
    }

    public Iterator getAllSectors() {
        return sectors.iterator();
    }

    /**
     * The first sector with that name, or null if there is none.
     */
    public Sector getSector(String name) {
        Iterator iter = sectors.iterator();
        while (iter.hasNext()) {
            Sector sector = (Sector) iter.next();
            if (sector.getName().equals(name)) {
                return sector;
            }
        }
        return null;
    }
}
