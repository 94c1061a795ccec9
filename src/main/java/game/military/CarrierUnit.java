package game.military;

/**
 * Boarding for a unit with carrying elements: it takes on board as many men as its carrying
 * elements hold.
 */
public class CarrierUnit implements BoardingElement {
  private UnitClass unit;

  public CarrierUnit(UnitClass unit) {
    this.unit = unit;
  }

  public float boardingSpace() {
    return unit.getCarryingPersonnel();
  }
}
