package game.libraries.general;

/**
 * The moods a message can be worded in: INDICATIVE for what happens, CONDITIONAL for what
 * would happen.
 */
public final class Grammar
{
	public static final Grammar INDICATIVE = new Grammar();
	public static final Grammar CONDITIONAL = new Grammar();

	private Grammar() {}
}
