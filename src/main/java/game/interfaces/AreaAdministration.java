package game.interfaces;

import java.util.Iterator;

/**
   Administration that controls a region of territory made up of
   subordinate administrations.<br />
   <br />
   Extends Administration; includes methods for adding and removing subordinates.
        
   @see Administration
   @see Government
*/
public interface AreaAdministration extends Administration{
	/**Adds a subordinate administration to this one.*/
	public void addSubordinate(Administration adm);
	/**
	 * Counterpart to addSubordinate.
	 */
	public void removeSubordinate(Administration adm);
	/**
	 * Redeclared from Administration with identical signatures.
	 */
	public Iterator iterator();
	public Iterator squareIterator();
	public int size();
	public float getPopulation();
	public boolean removeRecruits(float recruits);
	public int getNumberOfSquares();
	/**
	 * Largest city and largest square are separate queries and need not return the same square.
	 */
	public Square getLargestCity();
	public Square getLargestSquare();
	/**Moves the administration's capital to a different square.*/
	public void moveCapital(Square newCapital);
}
