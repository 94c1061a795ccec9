/*
 * Gathers the battle events of a turn into one text report per square, made on the first event for
 * that square. Each event appends a line ended by CRLF and, when it names a civilization, adds
 * that civilization to the report's recipients; events without one only add text. The winner and
 * any conquest also feed the one-line summary. distribute hands each report to the AI of each
 * recipient and then empties the map, so events recorded after it start new reports.
 */
package game.military;

import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.CombatReport;
import game.interfaces.Combatant;
import game.interfaces.Square;
import game.interfaces.Unit;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Collects what happens in the battles of a turn, one report per square, and at the end of the
 * movement turn hands each report to the AI of every civilization that took part.
 */
public class CombatReports {
  /** Square --> Report, in the order the battles began. */
  private static Map reports = new LinkedHashMap();

  /**
   * Recipients are a set, so a civilization named on many lines receives the report once.
   */
  private static class Report implements CombatReport {
    private Square square;
    private StringBuffer text = new StringBuffer();
    private Set civilizations = new HashSet();
    private Civilization winner;
    /**
     * Empty until conquerProvince sets it, so the summary gains nothing otherwise; a second
     * conquest at the same capital replaces the first.
     */
    private String conquest = "";

    Report(Square square) { this.square = square; }

    void add(String line, Civilization civ) {
      text.append(line).append("\r\n");
      if (civ != null)
        civilizations.add(civ);
    }

    public Square getSquare() { return square; }

    public String briefDescription() {
      return "Battle in " + square.getName() + ": " +
        (winner == null ? "no winner" : winner.getName() + " won") + conquest;
    }

    public String toString() { return text.toString(); }
  }

  private static Report getReport(Square square) {
    Report report = (Report) reports.get(square);
    if (report == null) {
      report = new Report(square);
      reports.put(square, report);
    }
    return report;
  }

  /**
   * Only a Unit names a civilization; any other combatant is written by its toString and adds no
   * recipient.
   */
  private static void add(Square square, String prefix, Combatant combatant) {
    if (combatant instanceof Unit) {
      Unit unit = (Unit) combatant;
      // Personnel is rounded for the text, e.g. 1234.6 gives "1235 men".
      getReport(square).add(prefix + unit.getName() + " of " + unit.getCivilization() + ", " +
                            Math.round(unit.getPersonnel()) + " men", unit.getCivilization());
    }
    else
      getReport(square).add(prefix + combatant, null);
  }

  public static void addEvent(Square square, Combatant combatant) {
    add(square, "Engaged: ", combatant);
  }

  public static void addEndEvent(Square square, Combatant combatant) {
    add(square, "After the fight: ", combatant);
  }

  public static void addMilitiaEvent(Square square, MilitiaElement militia) {
    getReport(square).add("Militia of " + militia.getCivilization() + " formed: " +
                          Math.round(militia.getManPower()) + " men", militia.getCivilization());
  }

  public static void addEndMilitiaEvent(Square square, MilitiaElement militia) {
    getReport(square).add("Militia of " + militia.getCivilization() + " disbanded: " +
                          Math.round(militia.getManPower()) + " men", militia.getCivilization());
  }

  /**
   * A null winner still writes "No winner" but adds no recipient; a later call overwrites the
   * winner.
   */
  public static void addWinner(Square square, Civilization civ) {
    Report report = getReport(square);
    report.winner = civ;
    report.add(civ == null ? "No winner" : "Winner: " + civ, civ);
  }

  public static void addBreachWallEvent(Square square) {
    getReport(square).add("The wall has been breached", null);
  }

  public static void endTickEvent(Square square) {
    getReport(square).add("----", null);
  }

  /** Reported at the province's capital, whose fall hands the province over. */
  public static void conquerProvince(AreaAdministration province, Civilization civ) {
    // Keyed by the capital square, so this joins the battle report there if one exists.
    Report report = getReport(province.getCapital());
    report.conquest = ", province " + province.getName() + " taken by " + civ;
    report.add("Province " + province.getName() + " of " + province.getCivilization() +
               " conquered by " + civ, province.getCivilization());
    // Needed because the line above records only the former owner, not the conqueror.
    report.civilizations.add(civ);
  }

  /** Sends every report to the civilizations that took part, and starts afresh. */
  public static void distribute() {
    Iterator iterator = reports.values().iterator();
    while (iterator.hasNext()) {
      Report report = (Report) iterator.next();
      Iterator civs = report.civilizations.iterator();
      while (civs.hasNext())
        ((Civilization) civs.next()).getAI().studyCombatReport(report);
    }
    reports.clear();
  }
}
