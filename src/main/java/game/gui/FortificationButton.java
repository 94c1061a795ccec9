/*
 * The button of the fortification mode. Pressing it asks for the type of wall and then waits for
 * the square (Coordinator.fortification); the button shows the type chosen last.
 */
package game.gui;

import game.interfaces.Coordinator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class FortificationButton extends JButton
{
    public FortificationButton()
    {
        super("Fortify");
        setToolTipText("Plan a fortification");
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Coordinator.fortification();
                String type = Coordinator.getFortification();
                setText(type == null ? "Fortify" : "Fortify: " + type);
            }
        });
    }
}
