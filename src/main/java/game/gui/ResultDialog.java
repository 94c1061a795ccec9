/*
 * Announces the end of the game, on the Swing thread since the turn thread finds it: the victory
 * or defeat message of the player's civilization and which civilizations are still alive. The
 * player may leave the game or go on watching it.
 */
package game.gui;

import game.government.CivilizationClass;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.manager.Exit;
import game.manager.Victory;
import game.player.Player;

import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ResultDialog
{
    public ResultDialog()
    {
        final String message = getMessage();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String[] options = new String[]{"Exit", "Continue"};
                int choice = JOptionPane.showOptionDialog(Coordinator.getClashWindow(), message, "End of the game",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                if (choice == 0) Exit.direct();
            }
        });
    }

    private static String getMessage()
    {
        StringBuffer sb = new StringBuffer("The game has ended.");
        Civilization player = Player.getCivilization();
        if (player != null)
        {
            Victory victory = player.getVictory();
            boolean lost = (victory != null && victory.gameEnded()) ? victory.civilizationHasLost() : !player.isAlive();
            CivilizationClass civ = (CivilizationClass)player;
            sb.append("\n").append(lost ? civ.getDefeatMessage() : civ.getVictoryMessage());
        }
        sb.append("\n\nStill alive:");
        for (Iterator i = Coordinator.civilizationIterator(); i.hasNext();)
        {
            Civilization civ = (Civilization)i.next();
            if (civ.isAlive()) sb.append("\n").append(civ.getName());
        }
        return sb.toString();
    }
}
