/*
 * Contract the Events registry drives: it activates, delays, cancels and polls events, then runs
 * their actions once they occur.
 */
package game.events;

import game.interfaces.Civilization;

public interface Event
{
  public void performActions();
  public boolean hasOccurred();
  public boolean getNegative();
  public Civilization getCivilization();
  public void autocenter();
  public String getName();
  
  
  public void activate();
  public void setAfter(int aTurn);
  public void cancel();
  
  
  public boolean isCurrent();
  public boolean isCancelled();
}
