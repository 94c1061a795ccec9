package game.economics.settlement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The sectors of a settlement plan, kept in the order they were added, one for each name.
 */
public class SectorList {

    private List sectors = new ArrayList();

    /**
     * A sector takes the place of one of the same name: the plan adds production as a basic
     * sector, then again with its sites when the square has production sites.
     */
    public void add(Sector sector) {
        Sector old = getSector(sector.getName());
        if (old == null) sectors.add(sector);
        else sectors.set(sectors.indexOf(old), sector);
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
