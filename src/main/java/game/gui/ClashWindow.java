/*
 * The main window: a desktop holding the internal frames of the game, with a menu bar and a tool
 * bar that reach what a player does through Coordinator (the turn, the next task force, the map
 * input modes and map modes, the economy, society, ruler, diplomacy, military and technology
 * windows, events and bulletins, the list of windows, the settings and Exit), and the status bar
 * at its foot. Its windows for society, the ruler, diplomacy and the military replace the open one
 * of the same title. The window is built on first use without the map frames, since -allecon asks
 * for it before any scenario is read; Coordinator.resetLayout shows it and puts the map, overview
 * map, task force and detail frames on its desktop.
 */
package game.gui;

import game.diplomacy.status.DiplomaticStatus;
import game.diplomacy.status.DiplomaticStatuses;
import game.geography.gui.DiscontentMapInformation;
import game.geography.gui.TerrainMapInformation;
import game.gui.events.DisplayEvents;
import game.gui.panels.PowerBlockProfilePanel;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.libraries.gui.StatusBar;
import game.military.gui.MilitaryControlPanel;
import game.player.Player;
import game.social.gui.SocialFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

public class ClashWindow extends JFrame
{
    private static ClashWindow instance = null;

    public static ClashWindow getInstance()
    {
        if (instance == null)
            instance = new ClashWindow();
        return instance;
    }

    /** With -allecon the economy options offer every civilization's economy. */
    private static boolean allEcon = false;

    public static void setAllEcon(boolean all)
    {
        allEcon = all;
    }

    private JDesktopPane desktop = new JDesktopPane();
    private Commands commands = new Commands();
    private FortificationButton fortificationButton = new FortificationButton();

    private ClashWindow()
    {
        super("Strategy game");
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(Coordinator.getExitWindowListener());

        JMenuBar bar = new JMenuBar();
        bar.add(menu("Game", new String[]{"Play one turn", "Next task force", null, "Game settings", null, "Exit"}));
        bar.add(menu("Map", new String[]{"Normal mode", "Move", "Road", "Fortification", null, "Terrain map", "Discontent map"}));
        bar.add(menu("Economy", new String[]{"Square economy", "Province economy", "Civilization economy", "Economic information"}));
        bar.add(menu("Society", new String[]{"Square society", "Province society", "Civilization society"}));
        bar.add(menu("Government", new String[]{"Ruler", "Diplomacy", "Military", "Technologies"}));
        bar.add(menu("Events", new String[]{"View events", "Bulletins", "Close events"}));
        bar.add(menu("Windows", new String[]{"List windows", "Reset layout"}));
        setJMenuBar(bar);

        JToolBar tools = new JToolBar();
        tools.setFloatable(false);
        tools.add(button("Turn", "Play one turn"));
        tools.add(button("Next TF", "Next task force"));
        tools.addSeparator();
        tools.add(button("Normal", "Normal mode"));
        JButton moveButton = button("Move", "Move");
        Coordinator.setMoveButton(moveButton);
        tools.add(moveButton);
        JButton roadButton = button("Road", "Road");
        Coordinator.setRoadButton(roadButton);
        tools.add(roadButton);
        Coordinator.setFortificationButton(fortificationButton);
        tools.add(fortificationButton);
        tools.addSeparator();
        tools.add(button("Economy", "Economy options"));
        tools.add(button("Events", "Event options"));
        tools.add(button("Windows", "List windows"));

        getContentPane().add(tools, BorderLayout.NORTH);
        getContentPane().add(desktop, BorderLayout.CENTER);
        getContentPane().add(new StatusBar(), BorderLayout.SOUTH);
    }

    /** Null labels are separators. */
    private JMenu menu(String name, String[] labels)
    {
        JMenu menu = new JMenu(name);
        for (int i = 0; i < labels.length; i++)
        {
            if (labels[i] == null)
                menu.addSeparator();
            else
                menu.add(item(labels[i]));
        }
        return menu;
    }

    private JMenuItem item(String label)
    {
        JMenuItem item = new JMenuItem(label);
        if (label.equals("Exit"))
            item.addActionListener(Coordinator.getExitListener());
        else
            item.addActionListener(commands);
        return item;
    }

    private JButton button(String label, String command)
    {
        JButton button = new JButton(label);
        button.setActionCommand(command);
        button.addActionListener(commands);
        return button;
    }

    /**
     * Carries out the menu items and tool bar buttons, by their command.
     */
    private class Commands implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String c = e.getActionCommand();
            if (c.equals("Play one turn")) Coordinator.oneTurn();
            else if (c.equals("Next task force")) Coordinator.nextTF();
            else if (c.equals("Game settings")) new GameSettingsDialog(ClashWindow.this);
            else if (c.equals("Normal mode")) Coordinator.normal();
            else if (c.equals("Move")) Coordinator.move();
            else if (c.equals("Road")) Coordinator.road();
            else if (c.equals("Fortification")) fortificationButton.doClick();
            else if (c.equals("Terrain map")) Coordinator.setMapMode(new TerrainMapInformation());
            else if (c.equals("Discontent map")) Coordinator.setMapMode(new DiscontentMapInformation());
            else if (c.equals("Square economy")) Coordinator.showEconSquareFrame();
            else if (c.equals("Province economy")) Coordinator.showEconProvinceFrame();
            else if (c.equals("Civilization economy")) Coordinator.showEconCivilizationFrame();
            else if (c.equals("Economic information"))
                Coordinator.startUpEconInfoFrame(Player.getCivilization().getGovernment().getEconomy());
            else if (c.equals("Economy options")) Coordinator.listEconOptions();
            else if (c.equals("Square society")) Coordinator.showSocialSquareFrame();
            else if (c.equals("Province society")) Coordinator.showSocialProvinceFrame();
            else if (c.equals("Civilization society")) Coordinator.showSocialCivilizationFrame();
            else if (c.equals("Ruler")) Coordinator.showRuler();
            else if (c.equals("Diplomacy")) Coordinator.showDiplomacy();
            else if (c.equals("Military")) Coordinator.showMilitary();
            else if (c.equals("Technologies")) Coordinator.listTechnologies();
            else if (c.equals("View events")) Coordinator.viewEvents();
            else if (c.equals("Bulletins")) Coordinator.listBulletins();
            else if (c.equals("Close events")) Coordinator.closeEvents();
            else if (c.equals("Event options")) Coordinator.listEventOptions();
            else if (c.equals("List windows")) Coordinator.listFrames();
            else if (c.equals("Reset layout")) Coordinator.resetLayout();
        }
    }

    public JDesktopPane getDesktop()
    {
        return desktop;
    }

    public void addToDesktop(JInternalFrame frame)
    {
        desktop.add(frame);
    }

    /**
     * Puts the frame on the desktop if it is not there (again), or restores it from its icon, and
     * brings it up in front.
     */
    public void showFrame(JInternalFrame frame)
    {
        if (frame.getParent() == null && !frame.isIcon()) desktop.add(frame);
        frame.setVisible(true);
        try
        {
            frame.setIcon(false);
            frame.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
        }
        frame.toFront();
    }

    /**
     * Brings up the frame of that title, if there is one.
     */
    public boolean findFrame(String name)
    {
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
            if (name.equals(frames[i].getTitle()))
            {
                showFrame(frames[i]);
                return true;
            }
        }
        return false;
    }

    /** Shows the frame in place of an open one of the same title. */
    private void replaceFrame(JInternalFrame frame)
    {
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
            if (frames[i] != frame && frame.getTitle().equals(frames[i].getTitle()))
                frames[i].dispose();
        }
        showFrame(frame);
    }

    private void popup(JPopupMenu menu)
    {
        menu.show(desktop, 100, 100);
    }

    public void listFrames()
    {
        JPopupMenu menu = new JPopupMenu("Windows");
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
            final JInternalFrame frame = frames[i];
            JMenuItem item = new JMenuItem(frame.getTitle());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showFrame(frame);
                }
            });
            menu.add(item);
        }
        popup(menu);
    }

    /**
     * The economies of the selected square, its province and the player's civilization, its
     * economic information, and with -allecon the economy of each civilization.
     */
    public void listEconOptions()
    {
        JPopupMenu menu = new JPopupMenu("Economy");
        menu.add(item("Square economy"));
        menu.add(item("Province economy"));
        menu.add(item("Civilization economy"));
        menu.add(item("Economic information"));
        if (allEcon)
        {
            menu.addSeparator();
            for (Iterator i = Coordinator.civilizationIterator(); i.hasNext();)
            {
                final Civilization civ = (Civilization)i.next();
                JMenuItem item = new JMenuItem(civ.getName() + " economy");
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        Coordinator.showEconCivilizationFrame(civ);
                    }
                });
                menu.add(item);
            }
        }
        popup(menu);
    }

    public void listEventOptions()
    {
        JPopupMenu menu = new JPopupMenu("Events");
        menu.add(item("View events"));
        menu.add(item("Bulletins"));
        menu.add(item("Close events"));
        popup(menu);
    }

    public void closeEvents()
    {
        DisplayEvents.close();
    }

    /**
     * A square, a province or a civilization; nothing opens without one.
     */
    public void showSocial(Object context)
    {
        if (context == null) return;
        SocialFrame frame = new SocialFrame();
        frame.setContext(context);
        replaceFrame(frame);
    }

    /**
     * The ruler's preferred profile, whose sliders change it.
     */
    public void showRuler()
    {
        JInternalFrame frame = new JInternalFrame("Ruler", true, true, false, true);
        frame.getContentPane().add(new PowerBlockProfilePanel(
            Player.getCivilization().getGovernment().getRuler().getPreferences(),
            "The policies and social roles the ruler prefers"), BorderLayout.CENTER);
        frame.pack();
        replaceFrame(frame);
    }

    /**
     * The player's diplomatic status with each other civilization.
     */
    public void showDiplomacy()
    {
        Civilization player = Player.getCivilization();
        JPanel list = new JPanel(new GridLayout(0, 2, 10, 2));
        for (Iterator i = Coordinator.civilizationIterator(); i.hasNext();)
        {
            Civilization civ = (Civilization)i.next();
            if (civ != player)
            {
                DiplomaticStatus status = DiplomaticStatuses.getInstance().getStatus(player, civ);
                list.add(new JLabel(civ.getName()));
                list.add(new JLabel(status == null ? "unknown" : status.toString()));
            }
        }
        JPanel content = new JPanel(new BorderLayout());
        content.add(list, BorderLayout.NORTH);
        JInternalFrame frame = new JInternalFrame("Diplomacy", true, true, false, true);
        frame.getContentPane().add(new JScrollPane(content), BorderLayout.CENTER);
        frame.pack();
        replaceFrame(frame);
    }

    public void showMilitary()
    {
        replaceFrame(new MilitaryControlPanel(Player.getCivilization()));
    }

    /**
     * Asks which of the walls the player's civilization can build to plan; cancelling, or having
     * none, leaves no type chosen.
     */
    public void selectFortType()
    {
        List walls = new ArrayList();
        for (Iterator i = Coordinator.listAvailableWalls(Player.getCivilization()); i.hasNext();)
            walls.add(i.next());
        Object choice = null;
        if (walls.isEmpty())
            JOptionPane.showMessageDialog(this, "No fortification can be built yet.");
        else
            choice = JOptionPane.showInputDialog(this, "Type of fortification", "Fortification",
                JOptionPane.QUESTION_MESSAGE, null, walls.toArray(), walls.get(0));
        Coordinator.setFortification((String)choice);
    }
}
