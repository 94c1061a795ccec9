package game.economics.gui;

import game.economics.Economy;
import game.economics.SquareEconomy;
import game.economics.Util;
import game.economics.orders.GovtEconOrder;
import game.economics.orders.GovtEconOrdersInfo;
import game.economics.sector.EconomicSector;
import game.economics.sector.SectorInfo;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Internal frame with the government economic orders of a square, a province or the civilization.
 * Each order kind that is not hidden (in a square, each one valid there) has a row: the share of
 * the tax income to spend on it each turn and the payoff rate a kapital purchase must still make,
 * both in percent, the estimated cost of the orders of that kind, and for a square's kapital the
 * payoff rate one more unit would make now (ROI). Apply gives the economy the orders as set and
 * works the estimates out again.
 */
public
class EconOrdersFrame extends JInternalFrame
{
    /** Shared by every frame; BuildingOrders.setHideROI turns the ROI column off. */
    public static boolean showROI = true;

    private Economy econ;
    private List rows = new ArrayList();
    private JLabel taxesLabel = new JLabel();
    private JPanel ordersPanel = new JPanel(new GridLayout(0, showROI ? 5 : 4, 6, 2));

    public EconOrdersFrame(Economy econ)
    {
        // Resizable and closable, not maximizable, iconifiable; the title is what Coordinator finds.
        super(econ.getOwnerName() + " Econ Orders", true, true, false, true);
        this.econ = econ;

        ordersPanel.add(new JLabel("Order"));
        ordersPanel.add(new JLabel("Taxes spent %"));
        ordersPanel.add(new JLabel("Min. payoff %"));
        ordersPanel.add(new JLabel("Est. cost"));
        if (showROI) ordersPanel.add(new JLabel("ROI %"));
        Iterator iter = GovtEconOrdersInfo.getAllGovtEconOrdersInfo();
        while (iter.hasNext())
        {
            GovtEconOrdersInfo info = (GovtEconOrdersInfo)iter.next();
            if (!info.isHidden() && (!(econ instanceof SquareEconomy) || info.isOrderValidHere((SquareEconomy)econ)))
                rows.add(new Row(info));
        }

        JButton applyButton = new JButton("Apply");
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { applyOrders(); }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(applyButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(taxesLabel, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(ordersPanel), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        updateAll();
        // As wide as the rows need, at most as high as a small desktop; the rows scroll.
        pack();
        setSize(getWidth(), Math.min(getHeight(), 480));
    }

    /**
     * Works out the taxes, the treasury and each row's estimates again.
     */
    public void updateAll()
    {
        taxesLabel.setText(" Estimated taxes: " + Util.toInt(econ.getEstimatedTaxIncomePerTurn())
                           + "   Civ treasury: " + Util.toInt(econ.getCivEconomy().getTreasuryValue()));
        Iterator iter = rows.iterator();
        while (iter.hasNext())
            ((Row)iter.next()).update();
    }

    /**
     * Each row's order replaces the economy's order of the same kind.
     */
    void applyOrders()
    {
        Iterator iter = rows.iterator();
        while (iter.hasNext())
            econ.addGovtEconOrder(((Row)iter.next()).getOrder());
        updateAll();
    }

    /**
     * The widgets of one order kind, filled from the economy's order of that kind if it has one.
     */
    class Row
    {
        String orderName;
        boolean kapital;
        JSpinner levelSpinner;
        JSpinner payoffSpinner;
        JLabel costLabel = new JLabel();
        JLabel roiLabel = new JLabel();

        Row(GovtEconOrdersInfo info)
        {
            orderName = info.getOrderTypeName();
            kapital = info.isKapitalOrder() && !info.isGenericOrder();
            GovtEconOrder order = econ.getGovtEconOrders().getGovtEconOrder(orderName);
            float level = (order == null) ? 0.0f : order.getLevel();
            float payoffRate = (order == null) ? 0.0f : order.getPayoffRate();
            levelSpinner = new JSpinner(new SpinnerNumberModel(level * 100.0, 0.0, null, 5.0));
            payoffSpinner = new JSpinner(new SpinnerNumberModel(payoffRate * 100.0, null, null, 1.0));
            payoffSpinner.setEnabled(info.isKapitalOrder());
            ordersPanel.add(new JLabel(orderName));
            ordersPanel.add(levelSpinner);
            ordersPanel.add(payoffSpinner);
            ordersPanel.add(costLabel);
            if (showROI) ordersPanel.add(roiLabel);
        }

        GovtEconOrder getOrder()
        {
            return new GovtEconOrder(orderName,
                                     ((Number)payoffSpinner.getValue()).floatValue() / 100.0f,
                                     ((Number)levelSpinner.getValue()).floatValue() / 100.0f);
        }

        void update()
        {
            costLabel.setText(Util.doubleToStringWithXDigits(econ.executeGovtEconOrders("test", orderName), 2));
            if (showROI && kapital && econ instanceof SquareEconomy)
            {
                SquareEconomy square = (SquareEconomy)econ;
                EconomicSector sector = square.getEconSector(SectorInfo.getSectorNameFromInfraName(orderName));
                float roi = square.getInfrastructureHere(orderName).getPayoffRate(square.getMarketplace().getBasicPrices(),
                                                                                sector.getMarginalProductivityOfKapital(),
                                                                                square.getTaxRate());
                roiLabel.setText(Util.doubleToStringWithXDigits(roi * 100.0, 1));
            }
        }
    }
}
