package game.libraries.parser;

import game.libraries.output.ErrorDisplay;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads an XML document into the game's objects by reflection.
 * <ul>
 * <li>The root element, unless its tag is registered, only holds the elements to read.
 * Registered tags (XML.getTag) are matched exactly.</li>
 * <li>A registered element is named by its <code>name</code> child: the child's text, or, when
 * that child has children of its own, their <code>name</code>. When the handler's
 * getInstance(name) finds an object of that name, the element amends it and its
 * <code>name</code> child is not applied again; otherwise the object is getInstance(). Its
 * children are applied in order, then store(object) is called.</li>
 * <li>Each child element calls the public one-argument method set&lt;tag&gt; or add&lt;tag&gt;
 * of the object (static ones too), the tag matched without regard to case; a repeated element
 * is a repeated call, and return values are ignored. An element with children calls the
 * overload whose parameter is an object, an element with text only the one that takes text.
 * An empty element calls the method without arguments when there is one.</li>
 * <li>Text, trimmed, is converted to the parameter: String, int, float, boolean, Integer or
 * Boolean (empty text gives null).</li>
 * <li>An object parameter comes from the handler when the element's tag is registered and the
 * handler's object is of the parameter's type (CivilizationClass.setCity(City)); else, when the
 * parameter is an interface, from the object's get&lt;tag&gt;(); else it is made by its class's
 * constructor without arguments (CivilizationClass.setTechnology(TechnologyKnowledge), though
 * "technology" is registered). It is filled from the element's children the same way.</li>
 * <li>A child with no such method sets the public field of that name, if any.</li>
 * <li>A child with neither, but with a registered tag, is read on its own.</li>
 * <li>Other elements, bad numbers and failing setters are warned about and skipped; a missing
 * or unreadable document ends the program.</li>
 * </ul>
 * After setListAll (-listxml) each element is listed on the standard output as it is read.
 */
public class Parser
{
	private static boolean listAll = false;

	private InputStream input;
	private Map handlers = new HashMap();

	public Parser(InputStream input)
	{
		this.input = input;
	}

	public static void setListAll()
	{
		listAll = true;
	}

	public void register(XML xml)
	{
		handlers.put(xml.getTag(), xml);
	}

	public void run()
	{
		if (input == null)
		{
			ErrorDisplay.exit("Data file not found", null);
			return;
		}
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(input).getDocumentElement();
		}
		catch (Exception e)
		{
			ErrorDisplay.exit("Cannot read the data file: " + e.getMessage(), e);
			return;
		}
		if (handlers.containsKey(root.getTagName()))
		{
			apply(null, root, 0);
		}
		else
		{
			list(root, 0);
			fill(null, root, null, 1);
		}
	}

	/**
	 * Reads a registered element; null when its object is not of the given type (if any).
	 */
	private Object readRegistered(XML xml, Element element, Class type, int depth)
	{
		Element nameElement = getNameElement(element);
		Object object = (nameElement == null) ? null : xml.getInstance(getName(nameElement));
		if (object == null)
		{
			object = xml.getInstance();
			nameElement = null;
		}
		if (type != null && !type.isInstance(object))
		{
			return null;
		}
		fill(object, element, nameElement, depth + 1);
		xml.store(object);
		return object;
	}

	private void fill(Object object, Element element, Element skipped, int depth)
	{
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node != skipped)
			{
				apply(object, (Element)node, depth);
			}
		}
	}

	private void apply(Object object, Element element, int depth)
	{
		list(element, depth);
		String tag = element.getTagName();
		try
		{
			if (object != null && (callMethod(object, element, depth) || setField(object, element, depth)))
			{
				return;
			}
			XML xml = (XML)(handlers.get(tag));
			if (xml != null)
			{
				readRegistered(xml, element, null, depth);
				return;
			}
			ErrorDisplay.warn("Unknown element <" + tag + "> in " + ((object == null) ? "the data file" : object.getClass().getName()));
		}
		catch (NumberFormatException e)
		{
			ErrorDisplay.warn("Bad number \"" + getText(element) + "\" in <" + tag + ">");
		}
		catch (InvocationTargetException e)
		{
			ErrorDisplay.warn("Cannot read <" + tag + ">: " + e.getCause());
		}
		catch (Exception e)
		{
			ErrorDisplay.warn("Cannot read <" + tag + ">: " + e);
		}
	}

	private boolean callMethod(Object object, Element element, int depth) throws Exception
	{
		String tag = element.getTagName();
		Method noArgument = null, text = null, other = null;
		Method[] methods = object.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
		{
			String name = methods[i].getName();
			if (!name.equalsIgnoreCase("set" + tag) && !name.equalsIgnoreCase("add" + tag))
			{
				continue;
			}
			Class[] parameters = methods[i].getParameterTypes();
			if (parameters.length == 0)
			{
				noArgument = methods[i];
			}
			else if (parameters.length == 1 && isText(parameters[0]))
			{
				text = methods[i];
			}
			else if (parameters.length == 1)
			{
				other = methods[i];
			}
		}
		boolean children = hasChildren(element);
		String string = getText(element);
		if (children && other != null)
		{
			other.invoke(object, new Object[] {build(object, other.getParameterTypes()[0], element, depth)});
		}
		else if (!children && text != null && (string.length() > 0 || noArgument == null))
		{
			text.invoke(object, new Object[] {convert(string, text.getParameterTypes()[0])});
		}
		else if (noArgument != null)
		{
			noArgument.invoke(object, new Object[0]);
		}
		else if (other != null)
		{
			other.invoke(object, new Object[] {build(object, other.getParameterTypes()[0], element, depth)});
		}
		else if (text != null)
		{
			ErrorDisplay.warn("Element <" + tag + "> holds elements where text is expected");
		}
		else
		{
			return false;
		}
		return true;
	}

	private boolean setField(Object object, Element element, int depth) throws Exception
	{
		Field[] fields = object.getClass().getFields();
		for (int i = 0; i < fields.length; i++)
		{
			if (fields[i].getName().equalsIgnoreCase(element.getTagName()))
			{
				Class type = fields[i].getType();
				fields[i].set(object, isText(type) ? convert(getText(element), type) : build(object, type, element, depth));
				return true;
			}
		}
		return false;
	}

	/**
	 * The object for a parameter or field of the given type, filled from the element.
	 */
	private Object build(Object owner, Class type, Element element, int depth) throws Exception
	{
		String tag = element.getTagName();
		XML xml = (XML)(handlers.get(tag));
		Object object = (xml == null) ? null : readRegistered(xml, element, type, depth);
		if (object != null)
		{
			return object;
		}
		if (type.isInterface())
		{
			object = getter(owner, tag).invoke(owner, new Object[0]);
		}
		else
		{
			Constructor constructor = type.getDeclaredConstructor(new Class[0]);
			constructor.setAccessible(true);
			object = constructor.newInstance(new Object[0]);
		}
		fill(object, element, null, depth + 1);
		return object;
	}

	private static Method getter(Object object, String tag) throws NoSuchMethodException
	{
		Method[] methods = object.getClass().getMethods();
		for (int i = 0; i < methods.length; i++)
		{
			if (methods[i].getName().equalsIgnoreCase("get" + tag) && methods[i].getParameterTypes().length == 0)
			{
				return methods[i];
			}
		}
		throw new NoSuchMethodException("get" + tag + " in " + object.getClass().getName());
	}

	private static boolean isText(Class type)
	{
		return type == String.class || type == int.class || type == float.class || type == boolean.class
			|| type == Integer.class || type == Boolean.class;
	}

	private static Object convert(String string, Class type)
	{
		if (type == int.class)
		{
			return Integer.valueOf(string);
		}
		if (type == float.class)
		{
			return Float.valueOf(string);
		}
		if (type == boolean.class)
		{
			return Boolean.valueOf(string);
		}
		if (type == Integer.class)
		{
			return (string.length() == 0) ? null : Integer.valueOf(string);
		}
		if (type == Boolean.class)
		{
			return (string.length() == 0) ? null : Boolean.valueOf(string);
		}
		return string;
	}

	private static Element getNameElement(Element element)
	{
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && ((Element)node).getTagName().equalsIgnoreCase("name"))
			{
				return (Element)node;
			}
		}
		return null;
	}

	private static String getName(Element nameElement)
	{
		if (!hasChildren(nameElement))
		{
			return getText(nameElement);
		}
		Element inner = getNameElement(nameElement);
		return (inner == null) ? null : getName(inner);
	}

	private static boolean hasChildren(Element element)
	{
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The element's own text, trimmed.
	 */
	private static String getText(Element element)
	{
		StringBuffer buffer = new StringBuffer();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				buffer.append(node.getNodeValue());
			}
		}
		return buffer.toString().trim();
	}

	private static void list(Element element, int depth)
	{
		if (listAll)
		{
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < depth; i++)
			{
				buffer.append("  ");
			}
			buffer.append("<").append(element.getTagName()).append("> ");
			System.out.println(buffer.append(hasChildren(element) ? "" : getText(element)).toString());
		}
	}
}
