/*
 * Holds the site count of one named resource on a square. The constructor accepts only names
 * registered in ResourceInfo; for any other name it logs an error and keeps "None" with 0 sites.
 */
package game.economics.sector;

import game.libraries.output.Output;

/*
 * this class is primarily to keep track of a particular resource
 * at any given MapSquare.
 *
 * (it will not perform any transactions, but will just be referenced
 * in order to restrict rate of production.)
 */
class Resource {

	/**
	 * warning: if there is no resource, then give it a trivial size 0
	 */
	String resourceName = "None";
	float sites = 0f;

	Resource( String theName, float theAmount) {
		if (ResourceInfo.resourceExists(theName)) {
			resourceName = theName;
			sites = theAmount;
		}
		else {
			Output.economics.println("Error: in Resource Constructor -- Resource of name " +
						 theName + " does not exist ");
		}
	}
	String getName () {
		return resourceName;
	}

	float getSites() {
		return sites;
	}

	float addToSites(float theAmount) {
		sites += theAmount;
		// Sites never go below zero; removing more than exists leaves 0.
		if (sites < 0) sites = 0;
		return sites;
	}

	public String toString() {
		return resourceName + ": " + sites;
	}
}
