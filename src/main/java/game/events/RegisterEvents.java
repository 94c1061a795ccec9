/*
 * Passes the XML handler of each event kind, simple and compound alike, to one parser's register
 * method.
 */
package game.events;

import game.libraries.parser.Parser;

/**
 * Registers the handler of every kind of event with the parser of a scenario.
 */
public class RegisterEvents
{
  public static void all(Parser parser)
  {
    // Each kind is registered once. A new event kind needs a line here, and it also needs an add
    // method in AbstractCompoundEvent if it is to appear inside compound events.
    parser.register(BuildUnitEvent.getXML());
    parser.register(CivilizationSizeEvent.getXML());
    parser.register(ControlLocationEvent.getXML());
    parser.register(DefunctEvent.getXML());
    parser.register(DestroyArmiesEvent.getXML());
    parser.register(EventJoin.getXML());
    parser.register(EventNegativeJoin.getXML());
    parser.register(EventNegativeUnion.getXML());
    parser.register(EventUnion.getXML());
    parser.register(IsFoggedEvent.getXML());
    parser.register(IsVisibleEvent.getXML());
    parser.register(LoadSettlersEvent.getXML());
    parser.register(PopulationEvent.getXML());
    parser.register(SettledEvent.getXML());
    parser.register(SingleVisitEvent.getXML());
    parser.register(TechnologyEvent.getXML());
    parser.register(TurnEvent.getXML());
    parser.register(UnitCountEvent.getXML());
    parser.register(UnitPresentEvent.getXML());
    parser.register(YearEvent.getXML());
    parser.register(ZeroPopulationEvent.getXML());
  }
  
  
  /**
   * The private constructor keeps the class to its static method.
   */
  private RegisterEvents() {}
}
