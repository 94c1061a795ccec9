/*
 * Flattens a two-level walk. For each object from the outer iterator it yields the elements of the
 * sub-iterator supplied for that object. When no sub-iterator is supplied (null), it yields the
 * object itself once. Empty sub-iterators are skipped, and removal is not supported.
 */
package game.libraries.general;

import java.util.Iterator;
import java.util.NoSuchElementException;

//
//	This iterator uses a fixed iterator loop and an iteration
//	for each element in that iterator.
public class SubIterator implements Iterator
{
	public interface Iterators
	{
		Iterator getIterator();
		Iterator getSubIterator(Object object);
	}
	
	private Iterators iterators;
	private Iterator iterator;
	private Iterator subIterator = null;
	private Object iteratorObject;
	
	public SubIterator(Iterators iters)
	{
		iterators = iters;
		iterator = iterators.getIterator();
		nextIteration();
	}
	
	private void nextIteration()
	{
		do
		{
			if (!(iterator.hasNext()))
			{
				iteratorObject = null;
				return;
			}
			iteratorObject = iterator.next();
			subIterator = iterators.getSubIterator(iteratorObject);
		}
		while (!(subIterator == null || subIterator.hasNext()));
	}
	
	public boolean hasNext()
	{
		// iteratorObject doubles as the end marker, so a null element from the outer iterator ends
		// the whole iteration.
		if (iteratorObject == null)
		{
			return false;
		}
		if ((subIterator == null) || (subIterator.hasNext()))
		{
			return true;
		}
		// Else subiterator exists and does not have next
		nextIteration();
		if (iteratorObject == null)
		{
			return false;
		}
		return true;
	}
	
	public Object next()
		throws NoSuchElementException
	{
		if (this.hasNext())
		{
			if (subIterator == null)
			{
				Object returnObject = iteratorObject;
				// Advances straight after taking a lone outer object, so that object is not
				// returned again.
				nextIteration();
				return returnObject;
			}
			else
			{
				return subIterator.next();
			}
		}
		else
		{
			throw new NoSuchElementException("Iterator next without hasNext");
		}
	}
	
	public void remove() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException("Cannot remove");
	}
}
