/*
 * Internal frame listing every technology of the scenario, in alphabetical order, with the level
 * a civilization knows it at (0 while it is not active); the description shows as a tooltip.
 * Building it opens it.
 */
package game.gui.dialogs;

import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.technology.TechnologyData;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TechnologyList extends JInternalFrame
{
    public TechnologyList(Civilization civ)
    {
        super("Technologies of " + civ.getName(), true, true, false, true);
        JPanel list = new JPanel(new GridLayout(0, 2, 10, 2));
        TreeSet names = new TreeSet();
        for (Iterator i = Coordinator.technologyNames(); i.hasNext();)
            names.add(i.next());
        for (Iterator i = names.iterator(); i.hasNext();)
        {
            String name = (String)i.next();
            JLabel label = new JLabel(name);
            label.setToolTipText(TechnologyData.get(name).getDescription());
            list.add(label);
            // One decimal: a level of 2.46 shows as 2.5.
            list.add(new JLabel("" + Math.round(civ.getTechnologies().getKnowledge(name) * 10) / 10f));
        }
        JPanel content = new JPanel(new BorderLayout());
        content.add(list, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(content), BorderLayout.CENTER);
        setBounds(80, 40, 320, 400);
        Coordinator.addToDesktop(this);
    }
}
