/*
 * Declares what an AI for one civilization must provide: turn completion, issuing and carrying out
 * orders, and notices about technology, building, riots and combat reports. It also covers policy
 * adjustment, per-square visibility and exploration flags, and a thinking flag that isThinking
 * reads back.
 */
package game.interfaces;

/**
  In-game AI system. Specifies methods necessary for implementing AI.
*/
public interface AI {

	public void completeTurn();

	public void issueOrders();
	public void carryOutOrders();

	public void newTechnologyLevel(String name, float level);
	public void activatedTechnology(String name);
	/**
	 * result is typed Object, so implementations must cast it themselves.
	 */
	public void notifyBuilding(Buildable product, Object result, 
	   		Square square, boolean built);
	public void notifyRiot(Object entity, Square square);
	public void adjustPolicies();
	public boolean isBuilt(String name);
	public Civilization getCivilization();
	public void studyCombatReport(CombatReport report);

	public boolean isVisible(Square square);
	public void setVisible(Square square, boolean isVisible);
	public void setAllVisible(boolean isVisible);
	public boolean isExplored(Square square);
	public void setExplored(Square square, boolean isExplored);
	public void initialize();

	public void setIsThinking(boolean value);
	public boolean isThinking();
}
