package game.ai;

import game.interfaces.Army;
import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.military.UnitAbilities;
import game.military.Wall;
import game.military.command.SimulatedCommand;
import game.military.lists.CivilizationData;
import game.military.lists.SquareData;
import game.military.lists.Units;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Contains resources owned by a specific command.
 */

public class CommandResources implements Resources {

    /** Resources for the command, possibly simulated */
    private Command command;
    
    /** Time Left before the end of the operation, if any. */
    private int turnsLeft;

    /** A wall under construction, if any. */
    private Wall wall;

    public CommandResources(Command command, int turnsLeft) {
        this.command = command;
        this.turnsLeft = turnsLeft;
    }
    
    public CommandResources(Command command, int turnsLeft, Wall wall) {
        this(command, turnsLeft);
        this.wall = wall;
    }
    
    /** 
     * Find the command in the given square for the civilization owning the square.
     */
    
    public CommandResources(Square square) {
        // A null square, a square with no unit data, or an owner with no data leaves the command
        // and wall null.
        if (square != null) {
            SquareData squareData = Units.getSquareData(square);
            if (squareData != null) {
                Civilization civ = square.getCivilization();
                CivilizationData data = squareData.getData(civ);
                if (null != data) {
                    Iterator iterator = data.getList().iterator();
                    // A set is used so a task force with several units in the square is added only
                    // once.
                    HashSet taskForces = new HashSet();
                    while (iterator.hasNext()) {
                        Unit unit = (Unit)iterator.next();
                        taskForces.add(unit.getCommand());
                    }
                    if (!taskForces.isEmpty()) {
                        // create a simulation command based on the actual army in the square
                        command = new SimulatedCommand(civ);
                        for (Iterator it = taskForces.iterator(); it.hasNext(); ) {
                            TaskForce taskForce = (TaskForce) it.next();
                            Command sub = taskForce.simulateCommand((Army) command);
                            ((Army) command).addSubCommand(sub);
                        }
                    }
                    Wall existing = data.getWall();
                    if (existing != null)
                        wall = new Wall(existing);
                }
            }
        }
        turnsLeft = 0;
    }
    
    /**
     * @see game.ai.Resources#getCommand()
     */
    public Command getCommand() {
        return command;
    }

    /**
     * @see game.ai.Resources#getAbilities()
     */
    public UnitAbilities getAbilities() {
        // A new ability summary is built on every call from the current command.
        return new UnitAbilities(command);
    }

    /**
     * @see game.ai.Resources#getWall()
     */
    public Wall getWall() {
        return wall;
    }

    /**
     * @see game.ai.Resources#getTimeLeft()
     */
    public int getTimeLeft() {
        return turnsLeft;
    }

    /**
     * Can simulate a wall, if there is one.
     * @see game.ai.Resources#getSimulationData()
     */
    public Resources getSimulationData() {
        // The command and wall, if any, are copied, so the returned resources can be changed
        // freely during a simulation.
        Command simuCom = null;
        if (command != null)
            simuCom = this.command.simulateCommand(null);
        Wall simuWall = null;
        if (wall != null)
            simuWall = new Wall(wall);
        return new CommandResources(simuCom, turnsLeft, simuWall);
    }
 }
