/*
 * A row panel showing one sector's produced amount, growth, labor, wages and output price, read
 * from an Economy. The no-argument constructor places placeholder text areas. The (sectorName,
 * econ) constructor sets the name and fills the values through updatePanel, which EconInfoFrame
 * calls again to refresh. compareTo decides row order in the frame's TreeSet.
 */
package game.economics.gui;

import game.economics.Economy;
import game.economics.Util;
import game.economics.orders.GovtEconOrdersInfo;
import game.economics.sector.SectorInfo;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public
class EconInfoJPanel extends JPanel implements Comparable
{
    public EconInfoJPanel()
    {
        setLayout(null); setBackground(new Color(165,158,250));
	setBounds(12,132,432,22);
    
	sectorNameTextArea.setText("Sector"); add(sectorNameTextArea); sectorNameTextArea.setBounds(24,2,96,18);
	producedAmountTextArea.setText("Product"); add(producedAmountTextArea); producedAmountTextArea.setBounds(132,2,54,18);
	growthRateTextArea.setText("Growth %"); add(growthRateTextArea); growthRateTextArea.setBounds(204,2,54,18);
	laborTextArea.setText("Labor"); add(laborTextArea); laborTextArea.setBounds(276,2,48,18);
	wagesTextArea.setText("Wages"); add(wagesTextArea); wagesTextArea.setBounds(342,2,40,18);
	pricesTextArea.setText("prices"); add(pricesTextArea); pricesTextArea.setBounds(398,2,40,18);
        
         SymAction lSymAction = new SymAction();
         
    }
    
    public EconInfoJPanel(String sectorName, Economy econ)
    {
        this();
        this.sectorName = sectorName;
	this.econ = econ;
        sectorNameTextArea.setText(this.sectorName);
        updatePanel();
    }
    
    public void updatePanel()
    {
        // Amount and labor are rounded to whole numbers, while the other values keep two truncated
        // digits.
        producedAmountTextArea.setText(""+Util.toInt(econ.getEconomicSectorInfo(sectorName, "amount produced")));
	growthRateTextArea.setText(Util.doubleToStringWithXDigits(econ.getProductionGrowthRateInPercent(sectorName), 2));
	laborTextArea.setText(""+Util.toInt(econ.getEconomicSectorInfo(sectorName, "labor")));
	wagesTextArea.setText(Util.doubleToStringWithXDigits(econ.getAverageWages(sectorName), 2));
	// Prices are looked up by the sector's output name, not the sector name.
	pricesTextArea.setText(Util.doubleToStringWithXDigits(econ.getAveragePrices(SectorInfo.getSectorOutputName(sectorName)), 2));
    }
    
    public
    void setVisible(boolean visible)
    {
        super.setVisible(visible);
    }
    
    public int compareTo(Object panel)
    {
        // Only another EconInfoJPanel can be compared; anything else fails the cast.
        EconInfoJPanel panel2 = (EconInfoJPanel)panel;
        // Order comes from the GovtEconOrdersInfo entries looked up by sector name plus "
        // kapital", so both panels need a sector name, which the no-argument constructor never
        // sets.
        GovtEconOrdersInfo g1 = GovtEconOrdersInfo.getGovtEconOrdersInfo(sectorName+" kapital");
        GovtEconOrdersInfo g2 = GovtEconOrdersInfo.getGovtEconOrdersInfo(panel2.sectorName+" kapital");
        
        return g1.compareTo(g2);
    }
 
     /**
      * Never read.
      */
     boolean frameSizeAdjusted = false;
    
    JTextArea sectorNameTextArea = new JTextArea();
    JTextArea producedAmountTextArea = new JTextArea();
    JTextArea growthRateTextArea = new JTextArea();
    JTextArea laborTextArea = new JTextArea();
    JTextArea wagesTextArea = new JTextArea();
    JTextArea pricesTextArea = new JTextArea();
    
    String sectorName;
    Economy econ;

    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
         }
    }
  }
