package game.economics.gui.test;

import game.economics.Economy;
import game.economics.SquareEconomy;
import game.economics.Util;
import game.economics.orders.GovtEconOrder;
import game.economics.orders.GovtEconOrdersInfo;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * The orders window tried out with -newEconGui: the same orders as EconOrdersFrame, in a table.
 * Each order kind that is not hidden (in a square, each one valid there) is a row with the share
 * of the tax income spent on it and the payoff rate a kapital purchase must still make, both in
 * percent and editable, and the estimated cost of the orders of that kind. An edited value is
 * given to the economy at once, and the estimates are worked out again.
 */
public class TestFrame extends JInternalFrame
{
    private static final String[] COLUMNS = {"Order", "Taxes spent %", "Min. payoff %", "Est. cost"};

    private Economy econ;
    private List orderNames = new ArrayList();
    private List kapital = new ArrayList();
    private float[] costs;
    private JLabel taxesLabel = new JLabel();
    private OrdersModel model = new OrdersModel();

    public TestFrame(Economy econ)
    {
        // The title is what Coordinator finds.
        super(econ.getOwnerName() + " Econ Orders", true, true, false, true);
        this.econ = econ;
        Iterator iter = GovtEconOrdersInfo.getAllGovtEconOrdersInfo();
        while (iter.hasNext())
        {
            GovtEconOrdersInfo info = (GovtEconOrdersInfo) iter.next();
            if (!info.isHidden() && (!(econ instanceof SquareEconomy) || info.isOrderValidHere((SquareEconomy) econ)))
            {
                orderNames.add(info.getOrderTypeName());
                kapital.add(Boolean.valueOf(info.isKapitalOrder()));
            }
        }
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(taxesLabel, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        costs = new float[orderNames.size()];
        updateEstimates();
        setSize(480, 320);
    }

    /**
     * Works out the taxes, the treasury and the estimated costs again.
     */
    private void updateEstimates()
    {
        for (int row = 0; row < costs.length; row++)
            costs[row] = econ.executeGovtEconOrders("test", (String) orderNames.get(row));
        taxesLabel.setText(" Estimated taxes: " + Util.toInt(econ.getEstimatedTaxIncomePerTurn())
                           + "   Civ treasury: " + Util.toInt(econ.getCivEconomy().getTreasuryValue()));
    }

    /**
     * Shows the turn's figures, as EconOrdersFrame.updateAll does.
     */
    public void updateAll()
    {
        updateEstimates();
        model.fireTableDataChanged();
    }

    /**
     * The economy's order of the row's kind, or an empty one.
     */
    private GovtEconOrder getOrder(int row)
    {
        String name = (String) orderNames.get(row);
        GovtEconOrder order = econ.getGovtEconOrders().getGovtEconOrder(name);
        return (order == null) ? new GovtEconOrder(name, 0.0f, 0.0f) : order;
    }

    class OrdersModel extends AbstractTableModel
    {
        public int getRowCount() { return orderNames.size(); }

        public int getColumnCount() { return COLUMNS.length; }

        public String getColumnName(int column) { return COLUMNS[column]; }

        public Class getColumnClass(int column) { return (column == 0) ? String.class : Float.class; }

        /** The level is editable, and the payoff rate of a kapital order. */
        public boolean isCellEditable(int row, int column)
        {
            return column == 1 || (column == 2 && ((Boolean) kapital.get(row)).booleanValue());
        }

        public Object getValueAt(int row, int column)
        {
            GovtEconOrder order = getOrder(row);
            if (column == 0) return order.getOrderName();
            if (column == 1) return Float.valueOf(order.getLevel() * 100.0f);
            if (column == 2) return Float.valueOf(order.getPayoffRate() * 100.0f);
            return Float.valueOf(costs[row]);
        }

        public void setValueAt(Object value, int row, int column)
        {
            GovtEconOrder order = getOrder(row);
            float percent = ((Float) value).floatValue() / 100.0f;
            if (column == 1)
                econ.addGovtEconOrder(new GovtEconOrder(order.getOrderName(), order.getPayoffRate(), Math.max(percent, 0.0f)));
            else
                econ.addGovtEconOrder(new GovtEconOrder(order.getOrderName(), percent, order.getLevel()));
            updateEstimates();
            fireTableDataChanged();
        }
    }
}
