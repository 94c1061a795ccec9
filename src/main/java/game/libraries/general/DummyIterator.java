/*
 * Stands in where an Iterator is expected but nothing is to be walked; every call answers false or
 * throws.
 */
package game.libraries.general;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing.
 */
public class DummyIterator implements Iterator
{
	public boolean hasNext()
	{
		return false;
	}

	public Object next() throws NoSuchElementException
	{
		// Always thrown, since hasNext never answers true.
		throw new NoSuchElementException("Iterator next without hasNext");
	}

	public void remove() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("Cannot remove in dummy iterator");
	}
}
