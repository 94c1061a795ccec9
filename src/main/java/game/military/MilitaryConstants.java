package game.military;

import game.libraries.parser.XML;

/**
 * Constants of the military model, read from the "militaryconstants" element; each child element
 * sets one of them, and those not given keep their defaults.
 */
public class MilitaryConstants {
  /** Men of building elements that give a fort bonus of 1. */
  private static float engineerDivider = 1000;
  /** Rounds of a battle before it is broken off undecided. */
  private static int maxRoundsOfFight = 10;
  /** Cost of the enemy's forces that gives one point of combat research. */
  private static float researchDivider = 100;
  /** Weight of military strength in the suppression of riots. */
  private static float suppression = 1;

  public static float getEngineerDivider() { return engineerDivider; }
  public static void setEngineerDivider(float f) { engineerDivider = f; }

  public static int getMaxRoundsOfFight() { return maxRoundsOfFight; }
  public static void setMaxRoundsOfFight(int n) { maxRoundsOfFight = n; }

  public static float getResearchDivider() { return researchDivider; }
  public static void setResearchDivider(float f) { researchDivider = f; }

  public static float getSuppression() { return suppression; }
  public static void setSuppression(float f) { suppression = f; }

  private static XML xml = new XML() {
    public String getTag() {
      return "militaryconstants";
    }

    public Object getInstance() {
      return new MilitaryConstants();
    }

    public Object getInstance(String attribute) {
      return new MilitaryConstants();
    }

    // The setters are static, so there is nothing to store.
    public void store(Object obj) { }
  };

  public static XML getXML() {
    return xml;
  }
}
