package game.libraries.gui;

/**
 * Something that can be offered in a DisplayList: it shows its name, and only if it is
 * selectable.
 */
public interface Selectable
{
	public String getName();
	public boolean isSelectable();
}
