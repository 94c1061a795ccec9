/*
 * The game settings: the hidden map (squares stay unknown until explored), the fog of war (only
 * the squares in sight show what is on them) and the bulletins of events. The settings are kept
 * in static fields that the map and the events read; a scenario may turn the first two off. The
 * dialog shows them as check boxes and sets them on OK, then recomputes what each civilization
 * sees and redraws the map.
 */
package game.gui;

import game.interfaces.Coordinator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class GameSettingsDialog extends JDialog
{
    public static boolean hiddenMap = true;
    public static boolean fogOfWar = true;
    public static boolean showBulletins = true;

    private JCheckBox hiddenMapBox = new JCheckBox("Hidden map", hiddenMap);
    private JCheckBox fogOfWarBox = new JCheckBox("Fog of war", fogOfWar);
    private JCheckBox showBulletinsBox = new JCheckBox("Show bulletins", showBulletins);

    public GameSettingsDialog(Frame owner)
    {
        super(owner, "Game settings", true);
        JPanel boxes = new JPanel(new GridLayout(0, 1));
        boxes.add(hiddenMapBox);
        boxes.add(fogOfWarBox);
        boxes.add(showBulletinsBox);
        getContentPane().add(boxes, BorderLayout.CENTER);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hiddenMap = hiddenMapBox.isSelected();
                fogOfWar = fogOfWarBox.isSelected();
                showBulletins = showBulletinsBox.isSelected();
                setVisible(false);
                Coordinator.setMapKnowledge();
                Coordinator.refreshMap();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
        setVisible(true);
    }
}
