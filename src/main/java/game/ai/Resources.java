/*
 * Interface that plan code queries for a command, unit abilities, wall, remaining time and
 * simulation data.
 */
package game.ai;

import game.interfaces.Command;
import game.military.UnitAbilities;
import game.military.Wall;

public interface Resources {

	public Command getCommand();

	public UnitAbilities getAbilities();

	public Wall getWall();

	public int getTimeLeft();

	public Resources getSimulationData();

}
