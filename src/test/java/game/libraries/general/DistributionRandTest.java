/*
 * Exercises Distribution in one test: summing values per key, normalising them to shares, adding
 * people against a total, weighted summing into another distribution, iteration order, equalising,
 * removing and copying.
 */
package game.libraries.general;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

/**
 * The rules of Distribution that the game rests on.
 */
public class DistributionRandTest
{
	@Test
	public void sharesNormalizeAndAdd()
	{
		Distribution d = new Distribution();
		d.addData("a", 3);
		d.addData("b", 1);
		d.addData("a", 4);
		d.normalize();
		// a gathers 3 + 4 = 7 of a total of 8, so its share after normalize is 0.875; a key never
		// added reads as zero.
		assertEquals(0.875f, d.getData("a"), 1e-6);
		assertEquals(0f, d.getData("c"), 0);
		assertEquals("a", d.getLargest());

		// shares of a total of 100; 100 more people of b give a 0.4375 and b 0.5625
		d.add("b", 100, 100);
		assertEquals(0.4375f, d.getData("a"), 1e-6);
		assertEquals(0.5625f, d.getData("b"), 1e-6);

		Distribution one = new Distribution();
		one.add("x", 1, 1);
		assertEquals("an empty distribution gives the whole to the key", 1f, one.getData("x"), 0);

		Distribution total = new Distribution();
		// sum adds each share times the weight into total, so two calls give a 0.4375 × 2 × 2 =
		// 1.75.
		d.sum(total, 2);
		d.sum(total, 2);
		assertEquals(1.75f, total.getData("a"), 1e-6);

		Iterator i = d.iterator();
		Map.Entry entry = (Map.Entry)(i.next());
		assertEquals("entries in the order the keys came", "a", entry.getKey());
		assertEquals(0.4375f, ((Float)(entry.getValue())).floatValue(), 1e-6);
		assertEquals("a", d.keyIterator().next());

		// With the two keys a and b, equalize gives each the same share, 1/2.
		d.equalize();
		assertEquals(0.5f, d.getData("a"), 0);
		Distribution copy = new Distribution(d);
		d.remove("a");
		assertEquals(1, d.size());
		assertEquals("a copy is apart from its model", 2, copy.size());
	}
}
