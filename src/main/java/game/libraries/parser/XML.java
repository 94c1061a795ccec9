package game.libraries.parser;

/**
 * The handler of one registered element for the Parser: its tag, where its object comes from
 * and what is done with the object once the element is read.
 */
public interface XML
{
	String getTag();

	/**
	 * A new object for the element.
	 */
	Object getInstance();

	/**
	 * The existing object of that name, to be amended, or null.
	 */
	Object getInstance(String name);

	/**
	 * Called when the element closes, after all its children.
	 */
	void store(Object object);
}
