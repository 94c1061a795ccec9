/*
 * Static registry of the resource names that exist, filled once at class load with five entries
 * keyed by name. Resource checks resourceExists to validate names; lookups use the exact,
 * case-sensitive key, and the map is never changed afterwards.
 */
package game.economics.sector;

import game.libraries.output.Output;

import java.util.HashMap;
import java.util.Iterator;

class ResourceInfo {



	/**
	 * Shared by all instances; the key is the same string the entry stores as its name.
	 */
	private static HashMap theResources = new HashMap();//key = resource name, value = ResourceInfo
	private String resourceName;

	static {
		ResourceInfo thisResource;
		thisResource = new ResourceInfo("farm");
		theResources.put(thisResource.getResourceName(), thisResource);
		thisResource = new ResourceInfo("res");
		theResources.put(thisResource.getResourceName(), thisResource);
		thisResource = new ResourceInfo("prod");
		theResources.put(thisResource.getResourceName(), thisResource);
		thisResource = new ResourceInfo("serv");
		theResources.put(thisResource.getResourceName(), thisResource);
		thisResource = new ResourceInfo("gold mining");
		theResources.put(thisResource.getResourceName(), thisResource);

	}

	ResourceInfo(String theResourceName) {
		resourceName = theResourceName;
	}

	static int getNumberOfResources() {
		return theResources.size();
	}

	String getResourceName() {
		return resourceName;
	}



	static ResourceInfo getResourceInfo(String theResourceName) {
		ResourceInfo info =  (ResourceInfo) theResources.get(theResourceName);
		// An unknown name only logs a message and returns null, so callers must check the result.
		if (info == null) {
			Output.economics.println(" Null object in getResourceInfo(String _resourceName) ");

		}
		return info;
	}

	static Iterator getNamesOfAllResources() {
		return theResources.keySet().iterator();
	}

	/**
	 * Returns true only for registered names; since no null values are stored this matches
	 * containsKey.
	 */
	static boolean resourceExists(String theResourceName) {
		if (((ResourceInfo)theResources.get(theResourceName)) != null) {
			return true;
		}
		else return false;
	}
	static void printNamesOfAllResources() {

		// Names print in HashMap iteration order, not the order they were registered.
		Iterator resources = getNamesOfAllResources();
		while (resources.hasNext()) {
			String resourceName = (String) resources.next();
			Output.economics.print("\"" + resourceName + "\"  ");

		}
		Output.economics.println(" ");
	}
}
