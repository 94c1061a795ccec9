package game.interfaces;

/**Something an economy can build, such as a unit or a wall.*/
public interface Buildable {

	public String getName();
	public Cost getCost();
	/**@return the square where the administration builds it, or null if none.*/
	public Square buildSquare(Administration administration);
	/**@return the thing built, for example a unit or a wall.*/
	public Object createInstance(Civilization civilization, Square square);
}
