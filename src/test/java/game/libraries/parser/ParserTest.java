/*
 * Reads one XML document through Parser with two registered handlers, item and spot, then checks
 * the objects built and the warnings printed. The handlers build, look up and store objects in
 * static collections, while the nested classes offer setters, an overload, a static setter, public
 * fields and an interface-typed property for the parser to fill. Warnings written to System.err
 * are captured for the whole run and checked for the unknown tags and the unreadable number.
 */
package game.libraries.parser;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Reads one small document through each path of the parser contract.
 */
public class ParserTest
{
	/**
	 * Parameter type of Item.setOwner; the test expects the owner element to fill the instance
	 * that Item.getOwner returns.
	 */
	public interface Owner { void setLevel(int level); }

	public static class OwnerImpl implements Owner
	{
		public int level;
		public void setLevel(int level) { this.level = level; }
	}

	/**
	 * Only public fields and no setters, so the test expects x and tag to be filled by field
	 * access, with the upper-case TAG element still matching tag.
	 */
	public static class Part
	{
		public int x;
		public String tag;
	}

	/**
	 * stored gathers every Spot the spot handler stores, whether nested in an item or at the top
	 * level, which the test counts as two.
	 */
	public static class Spot
	{
		public String name;
		public static List stored = new ArrayList();
	}

	public static class Item
	{
		public static Map items = new HashMap();
		public static int global;
		public String name, label;
		public int count, names;
		public float weight;
		public boolean active, flag;
		public Integer seed = Integer.valueOf(9);
		public Part labelPart, itemPart;
		public List parts = new ArrayList();
		public Spot spot;
		public Owner owner = new OwnerImpl();
		public boolean stored;

		/**
		 * Counts its calls in names, so the test can tell that the second item element, which
		 * reopens first, does not set the name again.
		 */
		public void setName(String name) { this.name = name; names++; }
		public void setCount(int count) { this.count = count; }
		public void setWeight(float weight) { this.weight = weight; }
		public void setActive(boolean active) { this.active = active; }
		public void setSeed(Integer seed) { this.seed = seed; }
		public void setLabel(String label) { this.label = label; }
		/**
		 * Taken when the label element has children; the text-only label goes to the String
		 * overload.
		 */
		public void setLabel(Part part) { labelPart = part; }
		public void addPart(Part part) { parts.add(part); }
		public static void setGlobal(int value) { global = value; }
		public void setFlag() { flag = true; }
		public Owner getOwner() { return owner; }
		public void setOwner(Owner owner) { this.owner = owner; }
		public void setSpot(Spot spot) { this.spot = spot; }
		/**
		 * Takes a Part, so the nested item element is built as a Part even though item is a
		 * registered tag.
		 */
		public void setItem(Part part) { itemPart = part; }
	}

	/**
	 * Builds a fresh Item for each new element, finds an earlier one by its name, and on store
	 * marks it and files it under that name.
	 */
	private static XML item = new XML()
	{
		public String getTag() { return "item"; }
		public Object getInstance() { return new Item(); }
		public Object getInstance(String name) { return Item.items.get(name); }
		public void store(Object object) { ((Item)object).stored = true; Item.items.put(((Item)object).name, object); }
	};

	private static XML spot = new XML()
	{
		public String getTag() { return "spot"; }
		public Object getInstance() { return new Spot(); }
		// Never finds an earlier Spot, so each spot element builds a new one.
		public Object getInstance(String name) { return null; }
		public void store(Object object) { Spot.stored.add(object); }
	};

	private static final String DOCUMENT = "<data>"
		+ "<item><name> first </name><Count>3</Count><weight>1.5</weight><active>true</active><seed/>"
		+ "<label>plain</label><label><x>4</x></label><part><x>1</x><TAG> a </TAG></part><part><x>2</x></part>"
		+ "<global>7</global><flag/><owner><level>5</level></owner><spot><name>s</name></spot><item><x>9</x></item>"
		+ "<bogus>1</bogus><count>three</count></item>"
		+ "<item><name>first</name><weight>2.5</weight></item>"
		+ "<spot/><stray/></data>";

	@Test
	public void readsEachPath() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		PrintStream err = System.err;
		ByteArrayOutputStream warnings = new ByteArrayOutputStream();
		System.setErr(new PrintStream(warnings, true));
		try
		{
			Parser parser = new Parser(new ByteArrayInputStream(DOCUMENT.getBytes("UTF-8")));
			parser.register(item);
			parser.register(spot);
			parser.run();
		}
		finally
		{
			System.setErr(err);
		}

		// Both item elements end under the one name first, so the map holds a single entry.
		assertEquals(1, Item.items.size());
		Item first = (Item)(Item.items.get("first"));
		assertTrue(first.stored);
		assertEquals("trimmed text, and reopening does not rename", 1, first.names);
		assertEquals("first", first.name);
		assertEquals("tags match methods without regard to case; a bad number is skipped", 3, first.count);
		assertEquals("the second element amends the first object", 2.5f, first.weight, 0);
		assertTrue(first.active);
		assertNull("empty element gives a null Integer", first.seed);
		assertEquals("plain", first.label);
		assertEquals("element with children takes the object overload", 4, first.labelPart.x);
		assertEquals(2, first.parts.size());
		assertEquals("public fields, matched without regard to case", "a", ((Part)(first.parts.get(0))).tag);
		assertEquals(2, ((Part)(first.parts.get(1))).x);
		assertEquals(7, Item.global);
		assertTrue(first.flag);
		assertEquals("interface parameter filled from the getter", 5, ((OwnerImpl)(first.owner)).level);
		assertEquals("registered nested element comes from its handler", "s", first.spot.name);
		assertEquals("a registered tag whose object does not fit is built", 9, first.itemPart.x);
		assertEquals("stored nested and top-level", 2, Spot.stored.size());
		String text = warnings.toString("UTF-8");
		assertTrue(text.contains("bogus"));
		assertTrue(text.contains("three"));
		assertTrue(text.contains("stray"));
	}
}
