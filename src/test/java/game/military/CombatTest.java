package game.military;

import static org.junit.Assert.*;

import game.ai.ComputerAI;
import game.geography.RomeScenario;
import game.government.CivilizationClass;
import game.interfaces.Civilization;
import game.interfaces.CombatReport;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.movement.MovementTurn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Battles of the rome scenario: the Gallic warband against Roman task forces.
 */
public class CombatTest {
  /** Keeps the combat reports sent to the civilization's AI. */
  static class ReportedAI extends ComputerAI {
    List reports = new ArrayList();
    ReportedAI(Civilization civ) { super(civ); }
    public void studyCombatReport(CombatReport report) {
      super.studyCombatReport(report);
      reports.add(report);
    }
  }

  static Civilization rome, gauls;

  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(7);
    rome = RomeScenario.civ("Rome");
    gauls = RomeScenario.civ("Gauls");
  }

  /**
   * Rome and the Gauls are at war: on a shared square the movement turn fights the battle, both
   * sides lose men, and the report of the square reaches the AI of both.
   */
  @Test
  public void battleInTheMovementTurn() {
    ReportedAI romanAI = new ReportedAI(rome), gallicAI = new ReportedAI(gauls);
    ((CivilizationClass) rome).setAI(romanAI);
    ((CivilizationClass) gauls).setAI(gallicAI);
    Square capua = Coordinator.getSquare("Capua");
    TaskForce legio = RomeScenario.taskForce("Rome", "Legio II");
    TaskForce warband = RomeScenario.taskForce("Gauls", "Warband");
    float romans = legio.getPersonnel(), gallic = warband.getPersonnel();
    warband.setSquare(capua);

    new MovementTurn();

    assertTrue(legio.getPersonnel() < romans);
    assertTrue(warband.getPersonnel() < gallic);
    assertEquals(1, romanAI.reports.size());
    assertEquals(1, gallicAI.reports.size());
    CombatReport report = (CombatReport) romanAI.reports.get(0);
    assertSame(report, gallicAI.reports.get(0));
    assertSame(capua, report.getSquare());
    assertTrue(report.briefDescription().startsWith("Battle in " + capua.getName()));
    assertTrue(report.toString().contains("Engaged: Spearman of Gauls"));
    assertTrue(report.toString().contains("Engaged: Spearman of Rome"));
  }

  /**
   * A wall shelters the holders of its square from the besiegers' blows; the besiegers batter it
   * until it is breached, and then it is gone and shelters no more.
   */
  @Test
  public void wallSheltersItsHoldersUntilBreached() {
    Square roma = Coordinator.getSquare("Roma");
    TaskForce holders = RomeScenario.taskForce("Rome", "Legio I");
    TaskForce besiegers = RomeScenario.taskForce("Gauls", "Warband");
    Wall wall = (Wall) WallArchetype.get("Wooden fort").createInstance(rome, roma);
    assertSame(wall, Wall.getWall(roma));

    float open = holdersLoss(holders, besiegers, roma, null, 1);
    ArrayList h = elements(holders), b = elements(besiegers);
    Siege.checkSiege(wall, h, b);
    Siege siege = Siege.getSiege(wall);
    assertNotNull(siege);
    float sheltered = holdersLoss(holders, besiegers, roma, siege, 1);
    assertTrue(sheltered < open);

    holdersLoss(holders, besiegers, roma, siege, 5);
    assertTrue(wall.isBreached());
    assertNull(Wall.getWall(roma));
    assertNull(Siege.getSiege(wall));
    assertEquals(open, holdersLoss(holders, besiegers, roma, siege, 1), 0.001f);
  }

  /** Health the holders lose in rounds of battle between fresh copies of the two forces. */
  private static float holdersLoss(TaskForce holders, TaskForce besiegers, Square square,
                                   Siege siege, int rounds) {
    ArrayList h = elements(holders), all = new ArrayList(h);
    float before = health(all);
    BattleMatching battle = new BattleMatching(elements(besiegers), h, square, false, siege);
    for (int i = 0; i < rounds; i++)
      battle.combat(0, 0);
    return before - health(all);
  }

  private static ArrayList elements(TaskForce taskForce) {
    return elements(taskForce.simulateCommand(null).listUnits());
  }

  private static ArrayList elements(Collection units) {
    ArrayList list = new ArrayList();
    for (Iterator i = units.iterator(); i.hasNext();) {
      for (Iterator e = ((UnitClass) i.next()).listElements(); e.hasNext();)
        list.add(e.next());
    }
    return list;
  }

  private static float health(List elements) {
    float health = 0;
    for (Iterator i = elements.iterator(); i.hasNext();)
      health += ((Element) i.next()).getHealth();
    return health;
  }
}
