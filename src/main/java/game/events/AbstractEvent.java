package game.events;

import game.events.actions.Action;
import game.events.actions.BulletinAction;
import game.events.actions.ProductionAction;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The base of the scenario's events. Subclasses say when they have occurred; this class holds what
 * the scenario sets on every event: its name, its civilization (looked up by name when asked, so
 * it may be named before it exists), whether it is negated, whether it is active and from which
 * turn, the square to centre the map on, and the actions performed when it occurs.
 */
public abstract class AbstractEvent
  implements Event
{
  private String name;
  private String civilizationName;
  private boolean negative = false;
  private boolean active = true;
  private int after = 0;
  private boolean cancelled = false;
  private String center;
  private List actions = new ArrayList();
  
  
  /**
   * Whether the event's own test passes, before any negation.
   */
  public abstract boolean occurred();
  
  
  public boolean hasOccurred()
  {
    return (occurred() != negative);
  }
  
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  
  public String getName()
  {
    return name;
  }
  
  
  public void setCivilization(String name)
  {
    civilizationName = name;
  }
  
  
  public String getCivilizationName()
  {
    return civilizationName;
  }
  
  
  /**
   * Null when no civilization was named, or none of that name exists.
   */
  public Civilization getCivilization()
  {
    return ((civilizationName == null) ? null : Coordinator.getCivilization(civilizationName));
  }
  
  
  public void setNegative(boolean negative)
  {
    this.negative = negative;
  }
  
  
  public boolean getNegative()
  {
    return negative;
  }
  
  
  /**
   * An inactive event waits for Events.activate.
   */
  public void setActive(boolean active)
  {
    this.active = active;
  }
  
  
  public void activate()
  {
    active = true;
  }
  
  
  /**
   * The turn number from which the event is checked.
   */
  public void setAfter(int aTurn)
  {
    after = aTurn;
  }
  
  
  public boolean isCurrent()
  {
    return (active && Coordinator.getTurn() >= after);
  }
  
  
  public void cancel()
  {
    cancelled = true;
  }
  
  
  public boolean isCancelled()
  {
    return cancelled;
  }
  
  
  /**
   * The name of the square to centre the map on when the event occurs.
   */
  public void setAutocenter(String square)
  {
    center = square;
  }
  
  
  public void autocenter()
  {
    if (center == null) return;
    final Square square = Coordinator.getSquare(center);
    // Events are checked on the turn thread; the map moves on the Swing thread.
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          Coordinator.centerView(square);
        }
      });
  }
  
  
  public void addBulletin(BulletinAction action)
  {
    actions.add(action);
  }
  
  
  public void addProduction(ProductionAction action)
  {
    actions.add(action);
  }
  
  
  public void performActions()
  {
    Iterator iterator = actions.iterator();
    while (iterator.hasNext()) ((Action) iterator.next()).perform(getCivilization());
  }
}
