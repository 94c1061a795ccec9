/*
 * The internal frame that describes the selected square: its name, and for a square the player
 * has explored, its terrain and features, owner, province, population and economic value.
 */
package game.gui;

import game.interfaces.Civilization;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.player.Player;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * One shared frame, made on the first getInstance call. Its constructor registers it with
 * FrameDimensions, which only places it once the main window exists.
 */
public class DetailFrame extends JInternalFrame
{
    private static DetailFrame instance = null;

    public static DetailFrame getInstance()
    {
        if (instance == null)
            instance = new DetailFrame();
        return instance;
    }

    private JTextArea text = new JTextArea();

    private DetailFrame()
    {
        // The flags make it resizable, not closable, not maximizable and iconifiable.
        super("Details", true, false, false, true);
        text.setEditable(false);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        FrameDimensions.setDetailFrame(this);
        setVisible(true);
    }

    void setSquare(Square square)
    {
        // A null square clears the text, so nothing is shown when no square is selected.
        if (square == null)
        {
            text.setText("");
            return;
        }
        StringBuffer sb = new StringBuffer(square.getCityOrSquareName());
        Civilization player = Player.getCivilization();
        // With no player civilization every square is described in full. Otherwise an unexplored
        // square shows only its name and "Unexplored".
        if (player != null && !square.isExplored(player))
        {
            text.setText(sb.append("\nUnexplored").toString());
            return;
        }
        sb.append("\nTerrain: ").append(square.getTerrainData().getDescription());
        String features = square.getTerrainData().describeFeatures();
        if (features != null) sb.append("\nFeatures: ").append(features);
        Civilization owner = square.getCivilization();
        sb.append("\nOwner: ").append(owner == null ? "none" : owner.getName());
        ProvinceAdministration province = square.getProvince();
        if (province != null) sb.append("\nProvince: ").append(province.getName());
        // Population and economic value are rounded to whole numbers, so 12.6 shows as 13.
        sb.append("\nPopulation: ").append(Math.round(square.getPopulation()));
        sb.append("\nEconomic value: ").append(Math.round(square.getEconomicValue()));
        text.setText(sb.toString());
        // Moving the caret to the start makes the scroll pane show the top of the text, not its
        // end.
        text.setCaretPosition(0);
    }
}
