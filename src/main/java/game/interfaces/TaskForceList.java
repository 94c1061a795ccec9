package game.interfaces;

/**A list that collects task forces, for example those on one square.*/
public interface TaskForceList {

	public void add(TaskForce taskForce);
}
