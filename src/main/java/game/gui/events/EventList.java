/*
 * A list of events of one kind (riots, military, economics, technology), each with a short line, a
 * longer text and, when it happened somewhere, its square. display gives the panel that shows
 * them; events added after that appear in it too. Clicking an event centres the map on its square
 * and shows its longer text.
 */
package game.gui.events;

import game.interfaces.Coordinator;
import game.interfaces.Square;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EventList
{
    /** One colour for each kind of event, by the kind's number. */
    private static final Color[] COLORS = new Color[]{
        new Color(250, 190, 170), new Color(220, 200, 200), new Color(200, 230, 200), new Color(200, 210, 250)};

    private String title;
    private int kind;
    private List events = new ArrayList();
    private JPanel panel = null;

    public EventList(String title, int kind)
    {
        this.title = title;
        this.kind = kind;
    }

    public void add(String brief, String text, Square square)
    {
        Event event = new Event(brief, text, square);
        events.add(event);
        if (panel != null)
        {
            panel.add(event.getButton());
            panel.revalidate();
        }
    }

    public void clear()
    {
        events.clear();
        if (panel != null)
        {
            panel.removeAll();
            panel.revalidate();
            panel.repaint();
        }
    }

    boolean isEmpty()
    {
        return events.isEmpty();
    }

    public JPanel display()
    {
        panel = new JPanel(new GridLayout(0, 1));
        panel.setBorder(BorderFactory.createTitledBorder(title));
        for (Iterator i = events.iterator(); i.hasNext();)
        {
            panel.add(((Event)i.next()).getButton());
        }
        return panel;
    }

    private class Event implements ActionListener
    {
        private String brief;
        private String text;
        private Square square;

        Event(String brief, String text, Square square)
        {
            this.brief = brief;
            this.text = text;
            this.square = square;
        }

        JButton getButton()
        {
            JButton button = new JButton(brief);
            button.setBackground(COLORS[kind]);
            button.setHorizontalAlignment(JButton.LEFT);
            button.addActionListener(this);
            return button;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (square != null)
            {
                Coordinator.setSelectedSquare(square);
                Coordinator.centerView(square);
            }
            JOptionPane.showMessageDialog((JButton)e.getSource(), text, brief, JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
