package game.events.actions;

import static org.junit.Assert.*;

import game.events.Events;
import game.geography.RomeScenario;
import game.gui.GameSettingsDialog;
import game.interfaces.Coordinator;
import game.manager.TurnId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The list of bulletins to reopen: a title removed (a bulletin's remove element) leaves it, so
 * the list never offers a bulletin that is gone.
 */
public class BulletinActionTest {
  @BeforeClass
  public static void load() throws Exception {
    RomeScenario.load(41);
    GameSettingsDialog.showBulletins = false;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Coordinator.getClashWindow().setSize(600, 400);
        Coordinator.getClashWindow().setVisible(true);
      }
    });
  }

  /** The titles that the bulletin list offers. */
  private static List listed() throws Exception {
    final List titles = new ArrayList();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        BulletinAction.listBulletins();
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        JPopupMenu menu = (JPopupMenu) path[0];
        for (int i = 0; i < menu.getComponentCount(); i++)
          titles.add(((JMenuItem) menu.getComponent(i)).getText());
        menu.setVisible(false);
      }
    });
    return titles;
  }

  @Test
  public void aRemovedTitleLeavesTheListOfBulletins() throws Exception {
    Events.checkEvents();
    TurnId.increment(5);
    TurnId.increment(5);
    Events.checkEvents();
    assertEquals(Arrays.asList(new String[] {"The First Punic War", "The First Punic War",
                                             "Carthage arms"}), listed());

    new BulletinAction().setRemove("The First Punic War");
    assertEquals(Arrays.asList(new String[] {"Carthage arms"}), listed());
  }
}
