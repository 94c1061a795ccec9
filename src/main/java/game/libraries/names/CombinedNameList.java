package game.libraries.names;

/**
 * The names made by combining a people's name with one common word, such as "Empire" or
 * "Tribe", for the civilizations that arise during the game.
 */
public class CombinedNameList
{
	private String word;

	public CombinedNameList(String word)
	{
		this.word = word;
	}
}
