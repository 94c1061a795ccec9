/*
 * Keeps the global list of units and a per-square view of them that is built on demand.
 * mapUnitsToSquares builds a new UnitsBySquare only after setUnitsToSquareChanged has marked the
 * view as out of date. The square queries all read from that cached view, so it must be built
 * before any of them are called. FilteredIterator walks any unit iterator and returns only the
 * units a Filter accepts.
 */
package game.military.lists;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.interfaces.Unit;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

// static container of all units
public class Units {
    private static Collection units = new ArrayList();

    public static void add(Unit unit) { units.add(unit); }
    /**
     * Removing a unit rebuilds the square view only if it was already marked as changed.
     */
    public static void remove(Unit unit) {
        units.remove(unit);
        mapUnitsToSquares();
    }
    public static Iterator iterator() { return units.iterator(); }

    /**
     * Looks one unit ahead: the constructor and each next() fetch the following accepted unit, and
     * hasNext only checks whether one was found.
     */
    public static class FilteredIterator implements Iterator {
        Filter filter;
        Unit unit = null;
        Iterator iterator;

        public FilteredIterator(Filter f) {
            filter = f;
            iterator = units.iterator();
            getNext();
        }
        public FilteredIterator(Iterator it, Filter f) {
            filter = f;
            iterator = it;
            getNext();
        }

        private void getNext() {
            while (iterator.hasNext()) {
                Unit unit = (Unit)iterator.next();
                if (filter.accept(unit)) {
                    this.unit = unit;
                    return;
                }
            }
            unit = null;
        }

        public boolean hasNext() {
            return unit != null;
        }

        /**
         * Returns the unit already fetched, then moves ahead, so the filter runs for a unit before
         * the caller asks for it.
         */
        public Object next() throws NoSuchElementException {
            if (unit == null)
                throw new NoSuchElementException("Iterator next without hasNext");
            Unit temp = unit;
            getNext();
            return temp;
        }

        public void remove() throws UnsupportedOperationException {
            throw new UnsupportedOperationException("Cannot remove in element iterator");
        }

    }

    public interface Filter {
        boolean accept(Unit unit);
    }

    public static class Encounter {
        public UnitList list0;
        public UnitList list1;
        public Encounter(UnitList _list0, UnitList _list1) {
            list0 = _list0;
            list1 = _list1;
        }
    }
    public static boolean allowOrders = true;
    private static UnitsBySquare unitsBySquare;
    /**
     * Starts true so the first mapUnitsToSquares call always builds the view.
     */
    private static boolean hasChanged = true;

    public static void mapUnitsToSquares() {
        if (hasChanged) {
            hasChanged = false;
            unitsBySquare = new UnitsBySquare();
        }
    }
    public static void setUnitsToSquareChanged() {
        hasChanged = true;
    }
    /**
     * unitsBySquare is null until mapUnitsToSquares has run once, and every query through it
     * relies on that first call.
     */
    public static SquareData getSquareData(Square square) {
        return unitsBySquare.getSquareData(square);
    }
    public static boolean mergeable(Civilization civilization) {
        return unitsBySquare.mergeable(civilization);
    }
    public static void merge(Civilization civilization, Square square) {
        unitsBySquare.merge(civilization, square);
    }
    public static int getNumberOfCivilizations(Square square) {
        SquareData sd = getSquareData(square);
        if (sd == null)
            return 0;
        return sd.getNumberOfCivilizations();
    }
    public static Encounter getLandEncounter(Square square) {
        return unitsBySquare.getLandEncounter(square);
    }
    public static Encounter getSeaEncounter(Square square) {
        return unitsBySquare.getSeaEncounter(square);
    }
    public static Image getMapImage(Square square) {
        SquareData sd = getSquareData(square);
        if (sd == null)
            return null;
        return sd.mapImage();
    }
    public static boolean hasEnemy(Square square, Civilization civilization) {
        SquareData sd = unitsBySquare.getSquareData(square);
        if (sd == null)
            return false;
        return sd.hasEnemy(civilization);
    }
    public static boolean hasUnit(Square square, Civilization civilization) {
        SquareData sd = unitsBySquare.getSquareData(square);
        if (sd == null)
            return false;
        return sd.isPresent(civilization);
    }
}
