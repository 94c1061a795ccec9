/*
 * The internal frame that shows the armies on a square, drawn by a SquareCell that is built anew
 * at each repaint, so a repaint shows the forces as they are now. A click selects the unit or, if
 * none is under the pointer, the task force there; the map then draws that force's orders.
 */
package game.gui;

import game.interfaces.Square;
import game.military.gui.SquareCell;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TaskForceFrame extends JInternalFrame
{
    private static TaskForceFrame instance = null;

    public static TaskForceFrame getInstance()
    {
        if (instance == null)
            instance = new TaskForceFrame();
        return instance;
    }

    /**
     * The visible size of the frame's view, which the cells fill.
     */
    public static Dimension getDimension()
    {
        return getInstance().scroller.getViewport().getExtentSize();
    }

    private Square square = null;
    /** The cell drawn last, which clicks are tested against. */
    private SquareCell cell = null;

    private JPanel panel = new JPanel() {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            cell = SquareCell.getInstance(square);
            Dimension size = cell.getSize();
            if (!size.equals(getPreferredSize())) {
                setPreferredSize(size);
                revalidate();
            }
            // An empty square gives a cell without width, which has no image.
            if (size.width > 0 && size.height > 0)
                g.drawImage(cell.getImage(), 0, 0, null);
        }
    };
    private JScrollPane scroller = new JScrollPane(panel);

    private TaskForceFrame()
    {
        super("Task Forces", true, false, false, true);
        getContentPane().add(scroller, BorderLayout.CENTER);
        panel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (cell != null && (cell.selectUnit(e.getX(), e.getY()) || cell.selectTaskForce(e.getX(), e.getY()))) {
                    GUIManager.refreshMapOnly();
                    panel.repaint();
                }
            }
        });
        FrameDimensions.setTaskForceFrame(this);
        setVisible(true);
    }

    void setSquare(Square square)
    {
        this.square = square;
        panel.repaint();
    }
}
