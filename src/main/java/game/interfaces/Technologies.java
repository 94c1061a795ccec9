package game.interfaces;

/**The knowledge and research of one civilization in each technology.*/
public interface Technologies {

	/**Adds research points to a technology or activity; source names where they come from.*/
	public void addToResearch(String name, float researchPoints, String source);
	public float getKnowledge(String name);
	public void setKnowledge(String name, float knowledge);
}
