package game.libraries.general;

/**
 * Something that can be added, with a weight, into another of its kind.
 */
public interface Summable
{
	/**
	 * Adds this object times the weight into the given one (a new one when null) and returns
	 * the result.
	 */
	Object sum(Object summand, float weight);
}
