/*
 * Flattens an iterator of commands into one stream of their task forces, asking each command for
 * its taskForceIterator in turn and skipping commands that yield none.
 */
package game.military.command;

import game.interfaces.Command;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class TaskForceIterator implements Iterator {
  Iterator iterator; Iterator taskForceIterator = null; 
  Command nextCommand = null;

  public TaskForceIterator(Iterator i) { iterator = i; getCommandIterator(); }

  /**
   * Advances to the next command with at least one task force; nextCommand is left null when
   * commands run out, which hasNext reads as the end.
   */
  private void getCommandIterator() {
    while (iterator.hasNext()) {
      nextCommand = (Command) iterator.next();
      taskForceIterator = nextCommand.taskForceIterator();
      if (taskForceIterator.hasNext()) return;
    }
    nextCommand = null;
  }

  public boolean hasNext() {
    if (nextCommand == null) return false;
    else if (taskForceIterator.hasNext()) return true;
    else { 
      getCommandIterator();
      if (nextCommand == null) return false;
      else return true;
    }
  }
  public Object next() throws NoSuchElementException {
    // hasNext moves on to the next command when needed, so next works without a prior hasNext
    // call.
    if (hasNext()) return taskForceIterator.next();
    else throw new NoSuchElementException("Iterator next without hasNext");
  }
  public void remove() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("Cannot remove in element iterator");
  }
}
