package game.libraries.general;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shares of a whole, a float for each key, e.g. the ethnic groups of a square. Keys keep the
 * order in which they were first given, so that walks over a distribution (and the random
 * draws that follow them) repeat from one game to the next. iterator() gives Map.Entry
 * elements (key and Float share); keyIterator() gives the keys. Both can remove. Every change
 * of a share goes through setData, which subclasses may override to check their keys.
 */
public class Distribution implements DataHolder, Summable
{
	private Map map = new LinkedHashMap();

	public Distribution()
	{
	}

	public Distribution(Distribution distribution)
	{
		map.putAll(distribution.map);
	}

	public void setData(Object key, float value)
	{
		map.put(key, Float.valueOf(value));
	}

	/**
	 * The share of the key, 0 for a key not held.
	 */
	public float getData(Object key)
	{
		Float value = (Float)(map.get(key));
		return (value == null) ? 0 : value.floatValue();
	}

	public void addData(Object key, float value)
	{
		setData(key, getData(key) + value);
	}

	/**
	 * Adds an amount to the key, the shares being parts of the given total, and makes the
	 * shares sum to 1 again. E.g. shares 0.5 and 0.5 of 100, adding 100 to the first, give
	 * 0.75 and 0.25. On an empty distribution the key gets the whole.
	 */
	public void add(Object key, float amount, float total)
	{
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry)(i.next());
			entry.setValue(Float.valueOf(((Float)(entry.getValue())).floatValue() * total));
		}
		addData(key, amount);
		normalize();
	}

	public void remove(Object key)
	{
		map.remove(key);
	}

	public void clear()
	{
		map.clear();
	}

	public int size()
	{
		return map.size();
	}

	public Iterator iterator()
	{
		return map.entrySet().iterator();
	}

	public Iterator keyIterator()
	{
		return map.keySet().iterator();
	}

	/**
	 * Scales the shares to sum to 1; shares that sum to 0 are left as they are.
	 */
	public void normalize()
	{
		float total = 0;
		for (Iterator i = map.values().iterator(); i.hasNext();)
		{
			total += ((Float)(i.next())).floatValue();
		}
		if (total == 0)
		{
			return;
		}
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry)(i.next());
			entry.setValue(Float.valueOf(((Float)(entry.getValue())).floatValue() / total));
		}
	}

	/**
	 * Gives every key the same share, 1 / size().
	 */
	public void equalize()
	{
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			((Map.Entry)(i.next())).setValue(Float.valueOf(1f / map.size()));
		}
	}

	/**
	 * Adds this distribution's shares times the weight into the given one (a new one when null)
	 * and returns it.
	 */
	public Object sum(Object summand, float weight)
	{
		Distribution distribution = (Distribution)summand;
		if (distribution == null)
		{
			distribution = new Distribution();
		}
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry)(i.next());
			distribution.addData(entry.getKey(), ((Float)(entry.getValue())).floatValue() * weight);
		}
		return distribution;
	}

	/**
	 * The key with the largest share (the first one met on a tie), or null when empty.
	 */
	public Object getLargest()
	{
		Object largest = null;
		float largestValue = 0;
		for (Iterator i = map.entrySet().iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry)(i.next());
			float value = ((Float)(entry.getValue())).floatValue();
			if (largest == null || value > largestValue)
			{
				largest = entry.getKey();
				largestValue = value;
			}
		}
		return largest;
	}

	public String toString()
	{
		return map.toString();
	}
}
