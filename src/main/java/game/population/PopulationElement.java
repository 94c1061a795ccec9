/*
 * A number of people of one ethnicity, detached from any square: settlers carried by a unit,
 * migrants, a militia's men, or a square's group as PopulationData hands it out.
 */
package game.population;

import game.people.Ethnicity;

public class PopulationElement {

  /** The men of fighting age: about a quarter of a people. */
  private static final float FIGHTING_SHARE = .25f;

  private Ethnicity ethnicity;
  private float population = 0;

  public PopulationElement() {
  }

  public PopulationElement(Ethnicity ethnicity, float population) {
    this.ethnicity = ethnicity;
    this.population = population;
  }

  public void setEthnicity(Ethnicity ethnicity) {
    this.ethnicity = ethnicity;
  }

  public Ethnicity getEthnicity() {
    return ethnicity;
  }

  public void setPopulation(float population) {
    this.population = population;
  }

  public float getPopulation() {
    return population;
  }

  public void addPopulation(float population) {
    this.population += population;
  }

  public float getFightingPopulation() {
    return population * FIGHTING_SHARE;
  }
}
