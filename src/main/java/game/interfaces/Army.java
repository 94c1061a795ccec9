package game.interfaces;

/**A command that holds sub-commands, such as a high command.*/
public interface Army extends Command {

	public void addSubCommand(Command command);
}
