package game.libraries.general;

import java.util.Iterator;

/**
 * Something that holds a float for each of its keys, such as a Distribution.
 */
public interface DataHolder
{
	Iterator keyIterator();
	float getData(Object key);
}
