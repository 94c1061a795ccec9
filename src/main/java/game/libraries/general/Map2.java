/*
 * Stores values under a pair of keys as a HashMap of HashMaps. put creates the inner map for a
 * first key the first time that key is seen, and get returns null when either key is missing. The
 * iterator walks every value in every inner map, in HashMap order, without exposing the keys, and
 * does not support removal.
 */
package game.libraries.general;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class Map2
{
	private Map map1 = new HashMap();
	public void put(Object key1, Object key2, Object object)
	{
		Map map2 = (Map)(map1.get(key1));
		if (map2 == null)
		{
			map2 = new HashMap();
			map1.put(key1, map2);
		}
		map2.put(key2, object);
	}
	
	public Object get(Object key1, Object key2)
	{
		Map map2 = (Map)(map1.get(key1));
		if (map2 == null)
		{
			return null;
		}
		else
		{
			return map2.get(key2);
		}
	}
	
	public Iterator iterator()
	{
		return new Map2Iterator(map1);
	}
	
	public class Map2Iterator implements Iterator
	{
		private Map map1;
		Iterator map1Iterator = null;
		Iterator map2Iterator;
		Map map2 = null;
		
		public Map2Iterator(Map m1)
		{
			map1 = m1;
			map1Iterator = map1.values().iterator();
			getMapIterator();
		}
		//
		//	After this function map one iterator will
		//	be pointing to the next level 2 map
		//	or one past the end of map1
		private void getMapIterator()
		{
			// Skips inner maps that have no values. When the outer iterator runs out, map2 is set
			// to null, which hasNext treats as the end.
			do
			{
				if (!(map1Iterator.hasNext()))
				{
					map2 = null;
					return;
				}
				map2 = (Map)(map1Iterator.next());
				map2Iterator = map2.values().iterator();
			}
			while (!(map2Iterator.hasNext()));
		}

		public boolean hasNext()
		{
			if (map2 == null)
			{
				return false;
			}
			if (map2Iterator.hasNext())
			{
				return true;
			}
	
			// The current inner map is used up, so move on to the next non-empty one before
			// answering.
			getMapIterator();
			if (map2 == null)
			{
				return false;
			}
	
			return true;
		}

		public Object next() 
			throws NoSuchElementException
		{
			// Calling hasNext here lets next cross into the next inner map even when the caller
			// never called hasNext.
			if (this.hasNext())
			{
				return map2Iterator.next();
			}
			else
			{
				throw new NoSuchElementException("Iterator next without hasNext");
			}
		}
		
		public void remove()
			throws UnsupportedOperationException 
		{
			throw new UnsupportedOperationException("Cannot remove in element iterator");
		}
	}
}
