package game.military;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.people.Ethnicity;
import game.population.PopulationElement;

/**
 * Armed people of a square who fight for one side of a battle there. They belong to no unit and
 * go back to the square's population after the battle.
 */
public class MilitiaElement extends Element {
  private Civilization civilization;
  private Ethnicity ethnicity;

  public MilitiaElement(ElementArchetype archetype, Civilization civilization, float manPower,
                        Ethnicity ethnicity) {
    super(archetype, null, manPower);
    this.civilization = civilization;
    this.ethnicity = ethnicity;
  }

  public Civilization getCivilization() { return civilization; }
  public boolean isMilitia() { return true; }

  /** There is no unit to leave. */
  void dies() { }

  /** The men left, wounded or not, return to the square's population. */
  public void rejoinSquare(Square square) {
    square.getPopulationData().addPopulation(
        new PopulationElement(ethnicity, getManPower()), square.getAdministration());
  }
}
