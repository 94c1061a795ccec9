/*
 * Gathers the child events of a compound event into one list that subclasses read to decide
 * whether the compound has occurred. Every add method puts its argument into that same list in the
 * order of the calls, whatever the child's type, and keeps duplicates. Compound kinds such as
 * EventJoin and EventUnion can themselves be added, so events nest to any depth.
 */
package game.events;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The base of the events made of other events. Each child is an event element inside this one,
 * which the parser hands to the add method named after its tag. Subclasses say how the children
 * combine.
 */
public abstract class AbstractCompoundEvent
  extends AbstractEvent
{
  /**
   * Protected so subclasses can walk the children; it starts empty, so a compound with no child
   * elements has nothing to combine.
   */
  protected Collection collection = new ArrayList();
  
  
  /**
   * The add methods differ only in parameter type; there is one for each event kind that
   * RegisterEvents registers, so any registered event may be a child.
   */
  public void addBuildUnitEvent(BuildUnitEvent event) { collection.add(event); }
  public void addCivilizationSizeEvent(CivilizationSizeEvent event) { collection.add(event); }
  public void addControlLocation(ControlLocationEvent event) { collection.add(event); }
  public void addDefunctEvent(DefunctEvent event) { collection.add(event); }
  public void addDestroyArmies(DestroyArmiesEvent event) { collection.add(event); }
  public void addEventJoin(EventJoin event) { collection.add(event); }
  public void addEventNegativeJoin(EventNegativeJoin event) { collection.add(event); }
  public void addEventNegativeUnion(EventNegativeUnion event) { collection.add(event); }
  public void addEventUnion(EventUnion event) { collection.add(event); }
  public void addIsFoggedEvent(IsFoggedEvent event) { collection.add(event); }
  public void addIsVisibleEvent(IsVisibleEvent event) { collection.add(event); }
  public void addLoadSettlersEvent(LoadSettlersEvent event) { collection.add(event); }
  public void addPopulationEvent(PopulationEvent event) { collection.add(event); }
  public void addSettledEvent(SettledEvent event) { collection.add(event); }
  public void addSingleVisitEvent(SingleVisitEvent event) { collection.add(event); }
  public void addTechnologyEvent(TechnologyEvent event) { collection.add(event); }
  public void addTurnEvent(TurnEvent event) { collection.add(event); }
  public void addUnitCountEvent(UnitCountEvent event) { collection.add(event); }
  public void addUnitPresentEvent(UnitPresentEvent event) { collection.add(event); }
  public void addYearEvent(YearEvent event) { collection.add(event); }
  public void addZeroPopulationEvent(ZeroPopulationEvent event) { collection.add(event); }
  
  
  public String toString()
  {
    // Gives the children as a bracketed, comma-separated list of their own strings, for example
    // [a, b] for two children whose toString gives a and b.
    return collection.toString();
  }
}
