/*
 * Static registry that queues loaded events, activates or cancels them by name, and polls them on
 * each checkEvents call. New events wait in a pending list until the next check; an event that is
 * current and either cancelled or occurred is dropped after the pass, occurred ones first
 * auto-centring and running their actions. Global conditions are kept for conditionMet.
 */
package game.events;

import game.events.conditions.Condition;
import game.events.conditions.ConditionList;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class Events
{
  private static List list = new ArrayList();
  private static List pending = new ArrayList();
  

  public static void addToList(Object added)
  {
    pending.add(added);
  }
  
  
  public static void activate(String name, int aTurn)
  {
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Event event = (Event) iterator.next();
      if (name.equals(event.getName()))
      {
        event.activate();
        // A positive delay is relative to the current turn: at turn 10 with aTurn 3, setAfter gets
        // 13.
        if (aTurn > 0) event.setAfter(Coordinator.getTurn() + aTurn);
      }
    }
  }
  
  
  public static void remove(String name)
  {
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Event event = (Event) iterator.next();
      if (name.equals(event.getName()))
      {
        event.cancel();
        // Only the first event with this name is cancelled, unlike activate, which touches every
        // match.
        return;
      }
    }
  }
  
  
  public static boolean conditionMet(Civilization civ, Condition condition)
  {
    if (condition == null) return false;
    // Global conditions are checked first; with a null civilization, a condition missing from them
    // fails.
    if (hasCondition(condition)) return true;
    return ((civ != null) ? civ.hasCondition(condition) : false);
  }
  
  
  public static void checkEvents()
  {
    list.addAll(pending);
    pending.clear();
    // Removals wait until after the loop because removing from an ArrayList mid-iteration would
    // throw ConcurrentModificationException.
    Collection remList = new ArrayList();
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Event event = (Event) iterator.next();
      if (event.isCurrent())
      {
        if (event.isCancelled()) {remList.add(event);}
        else
        {
          if (event.hasOccurred())
          {
            remList.add(event);
            event.autocenter();
            event.performActions();
          }
        }
      }
    }
    iterator = remList.iterator();
    while (iterator.hasNext()) list.remove(iterator.next());
    remList.clear();
  }
  
  
  /**
   * The list parameter shadows the static field, so any list of events can be formatted.
   */
  public static String diagnostic(String header, List list)
  {
    String result = "Events, " + header + " for turn " + Coordinator.getTurn() + ":";
    Iterator iterator = list.iterator();
    while (iterator.hasNext())
    {
      Event event = (Event) iterator.next();
      result += "\r\n";
      result += event;
    }
    return result;
  }
  
  
  private static ConditionList conditions = new ConditionList();
  
  
  public static void addCondition(Condition condition)
  {
    conditions.add(condition);
  }
  
  
  static boolean hasCondition(Condition condition)
  {
    return conditions.hasCondition(condition);
  }
  
  
  private Events() {}
}
