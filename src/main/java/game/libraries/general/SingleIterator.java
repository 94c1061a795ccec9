/*
 * Yields the held object exactly once: the first next sets done, after which hasNext answers false
 * and further next calls throw; removal always throws.
 */
package game.libraries.general;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over one object.
 */
public class SingleIterator implements Iterator
{
	private Object object;
	private boolean done = false;

	public SingleIterator(Object object)
	{
		// A null object is still yielded once.
		this.object = object;
	}

	public boolean hasNext()
	{
		return !done;
	}

	public Object next() throws NoSuchElementException
	{
		if (done)
		{
			throw new NoSuchElementException("Iterator next without hasNext");
		}
		done = true;
		return object;
	}

	public void remove() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("Cannot remove in single iterator");
	}
}
