/*
 * Builds the per-square view of all task forces and walls in one pass when it is constructed. Task
 * forces come in through add, each filed under the SquareData for its square and created on first
 * use. Square owners are set before the walls are added, so a wall alone never counts as a
 * civilization standing on a square. Later lookups, encounters and merges go to the matching
 * SquareData.
 */
package game.military.lists;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.TaskForceList;
import game.military.Wall;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// regroups the units by square
public class UnitsBySquare implements TaskForceList
{
    private Map squareMap = new HashMap();

    public void add(TaskForce tf) {
        SquareData sq = getOrCreateSquareData(tf.getSquare());
        sq.add(tf);
    }

    public UnitsBySquare() {
        // squareMap is filled through add while this object is passed to
        // Coordinator.listBySquares.
        Coordinator.listBySquares(this);
        for (SquareData sq : (Collection<SquareData>)squareMap.values()) {
            sq.setOwner();
        }
        // Walls are added only after ownership is settled, so wall-only entries do not stop
        // setOwner's one-civilization check.
        for (Iterator it = Wall.getWalledSquares(); it.hasNext();) {
            Square sq = (Square)it.next();
            SquareData sd = getOrCreateSquareData(sq);
            sd.add(Wall.getWall(sq));
        }
    }

    public SquareData getSquareData(Square square) {
        return (SquareData)squareMap.get(square);
    }

    private SquareData getOrCreateSquareData(Square square) {
        SquareData sq = (SquareData)squareMap.get(square);
        if (sq == null) {
            sq = new SquareData(square);
            squareMap.put(square, sq);
        }
        return sq;
    }

    public Units.Encounter getLandEncounter(Square square) {
        SquareData sq = (SquareData)squareMap.get(square);
        if (sq == null)
            return null;
        return sq.getLandEncounter();
    }

    public Units.Encounter getSeaEncounter(Square square) {
        SquareData sq = (SquareData)squareMap.get(square);
        if (sq == null)
            return null;
        return sq.getSeaEncounter();
    }

    public String toString() {
        return squareMap.toString();
    }

    public Iterator iterator() {
        return squareMap.values().iterator();
    }

    /**
     * Looks at the square selected in Coordinator and not at one given by the caller. A square
     * with no task forces or walls has no entry, so nothing there can merge.
     */
    public boolean mergeable(Civilization civilization) {
        Square square = Coordinator.getSelectedSquare();
        if (square == null || getSquareData(square) == null)
            return false;
        return getSquareData(square).mergeable(civilization);
    }
    public void merge(Civilization civilization, Square sq) {
        getSquareData(sq).merge(civilization);
    }

}
