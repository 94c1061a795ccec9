/*
 * An internal frame that shows an Economy's tax rate, estimated taxes, growth, labor and
 * civilization treasury, with one row panel per sector below. The no-argument constructor lays out
 * the headings and placeholder values by absolute position and registers the frame with
 * FrameDimensions and LayoutSettings. The Economy constructor then fills the values and adds a
 * panel for each name from SectorInfo. Panels live in a TreeSet ordered by
 * EconInfoJPanel.compareTo, and each reorder removes them and adds them again in stacked rows with
 * alternating colors. updateAll refreshes the top values and every panel, and needs econ to be
 * set, which only the Economy constructor does.
 */
package game.economics.gui;

import game.data.LayoutSettings;
import game.economics.Economy;
import game.economics.Util;
import game.economics.sector.SectorInfo;
import game.gui.FrameDimensions;

import java.awt.Color;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public
class EconInfoFrame extends JInternalFrame
{
    public EconInfoFrame()
    {
        // The arguments make the frame resizable, closable and iconifiable but not maximizable;
        // the titles set later replace this one.
        super("Civ Econonomics Information", true, true, false, true);
        setTitle("Civ Econ Info");
        // With no layout manager, every child appears only where its setBounds places it.
        getContentPane().setLayout(null);

        FrameDimensions.setEconInfoFrame(this);
        LayoutSettings.register("econinfodata", this);

       
        ColumnHeadingJPanel.setLayout(null);
        getContentPane().add(ColumnHeadingJPanel);
        ColumnHeadingJPanel.setBackground(new Color(186, 193, 222));
        ColumnHeadingJPanel.setBounds(12,120,450,28);
        
        sectorHeadingTextArea.setText("Sector"); ColumnHeadingJPanel.add(sectorHeadingTextArea); sectorHeadingTextArea.setBounds(24,0,96,24);
        productHeadingTextArea.setText("Product"); ColumnHeadingJPanel.add(productHeadingTextArea); productHeadingTextArea.setBounds(132,0,54,24);
        sectorGrowthHeadingTextArea.setText("Growth%"); ColumnHeadingJPanel.add(sectorGrowthHeadingTextArea); sectorGrowthHeadingTextArea.setBounds(204,0,54,24);
        sectorLaborHeadingTextArea.setText("Labor"); ColumnHeadingJPanel.add(sectorLaborHeadingTextArea); sectorLaborHeadingTextArea.setBounds(276,0,48,24);
        wagesHeadingTextArea.setText("Wages"); ColumnHeadingJPanel.add(wagesHeadingTextArea); wagesHeadingTextArea.setBounds(342,0,40,24);
        priceTextArea.setText("Price"); ColumnHeadingJPanel.add(priceTextArea); priceTextArea.setBounds(398,0,40,24);
        taxesHeadingTextArea.setText("Taxes"); getContentPane().add(taxesHeadingTextArea); taxesHeadingTextArea.setBounds(108,36,48,24);
        taxRateHeadingTextArea.setText("Tax Rate (%)"); getContentPane().add(taxRateHeadingTextArea); taxRateHeadingTextArea.setBounds(12,36,84,24);
        // Placeholder values; updateInfo overwrites them once an Economy is attached.
        TaxRateTextArea.setText("Don't Use"); getContentPane().add(TaxRateTextArea); TaxRateTextArea.setBounds(36,72,36,24);
        TotalTaxesTextArea.setText("150"); getContentPane().add(TotalTaxesTextArea); TotalTaxesTextArea.setBounds(108,72,48,24);
        growthRateTextArea.setText("100"); getContentPane().add(growthRateTextArea); growthRateTextArea.setBounds(168,72,60,24);
        growthHeadingTextArea.setText("Growth %"); getContentPane().add(growthHeadingTextArea); growthHeadingTextArea.setBounds(168,36,60,24);
        laborHeadingTextArea.setText("Labor"); getContentPane().add(laborHeadingTextArea); laborHeadingTextArea.setBounds(252,36,48,24);
        laborTextArea.setText("50"); getContentPane().add(laborTextArea); laborTextArea.setBounds(252,72,48,24);
        econInfoJPanel.setLayout(null);
        
        CivTreasuryLabelJTextArea.setText("Civ Treasury: ");
        getContentPane().add(CivTreasuryLabelJTextArea);
        CivTreasuryLabelJTextArea.setBounds(320,36,95,24);
        
        CivTreasuryAmountJTextArea.setText("0");
        getContentPane().add(CivTreasuryAmountJTextArea);
        CivTreasuryAmountJTextArea.setBounds(420,36,46,24);
        
     
    }
    
    public EconInfoFrame(Economy econ)
    {
        this();
	// this() must run first, because initFrame writes into the components it lays out.
	initFrame(econ);
    }
    
    private void initFrame(Economy econ)
    {
        this.econ = econ;
        this.setTitle(this.econ.getOwnerName() + " Econ Info");
        updateInfo();
        
        Iterator sectorNames = SectorInfo.getAllSectorNames();
        while(sectorNames.hasNext())
            addEconInfoJPanel((String)sectorNames.next());      
    }
    
    private void updateInfo()
    {
        int estimatedTaxes = Util.toInt(econ.getEstimatedTaxIncomePerTurn());
	String growthRatePercent = Util.doubleToStringWithXDigits(econ.getGrowthRateInPercent(), 2);
	int labor = Util.toInt(econ.getLabor());
        // The treasury comes from the civilization economy, not from econ itself.
        int civTreasuryAmount = Util.toInt(econ.getCivEconomy().getTreasuryValue());
        
	TaxRateTextArea.setText(""+econ.getTaxRate()*100f);
	TotalTaxesTextArea.setText(""+estimatedTaxes);
	growthRateTextArea.setText(growthRatePercent);
	laborTextArea.setText(""+labor);
        CivTreasuryAmountJTextArea.setText(""+civTreasuryAmount);
    }
    
    public void updateAll()
    {
        updateInfo();
        updateAllPanels();
    }
    
    public void addEconInfoJPanel(String sectorName)
    { addEconInfoJPanel(new EconInfoJPanel(sectorName, this.econ)); }
    
    public void addEconInfoJPanel(EconInfoJPanel panel)
    { orderPanels.add(panel); reorderPanels(); }
    
    void reorderPanels()
    {
        // Clears the rows first so that each one is laid out again in the set's order.
        removeAllPanels();
        int i=0;
        Iterator iter = orderPanels.iterator();
        while(iter.hasNext())
        {
            EconInfoJPanel panel = (EconInfoJPanel)iter.next();
            // Rows are 22 pixels tall, with the first at y = 150, just under the heading panel
            // that runs from 120 to 148; the second row sits at 172.
            panel.setBounds(12, 128+(i+1)*22, 450, 22);
	    panel.setBackground(getColorForBackground(i));
            getContentPane().add(panel);
            i++;
        }
    }
    
    void removeAllPanels()
    {
        Iterator iter = orderPanels.iterator();
        while(iter.hasNext())
            getContentPane().remove( (EconInfoJPanel)iter.next() );
    }
    
    void updateAllPanels()
    {
	Iterator iter = orderPanels.iterator();
        while(iter.hasNext())
	    ((EconInfoJPanel)iter.next()).updatePanel();
    }
    
    Color getColorForBackground(int panelNum)
    {
        // Even indexes get one shade and odd ones the heading panel's shade, so neighbouring rows
        // always differ.
        if (panelNum % 2 == 0)
            return new Color(165,158,250);
        else
            return new Color(186, 193, 222);
    }
    
    /**
     * Ordered by the panels' own compareTo, so only EconInfoJPanel objects can go in.
     */
    TreeSet orderPanels = new TreeSet();
    Economy econ;
    
    /**
     * Leaves econ null, so this frame cannot be updated.
     */
    public EconInfoFrame(String name) { this(); this.setTitle(name); }
     
    public static void main(String args[])
    {
        // An internal frame shows only on a desktop, so it is put on one in a window of its own.
        JFrame window = new JFrame("Civ Econ Info");
        window.setContentPane(new JDesktopPane());
        // The no-argument constructor is used, so only the placeholders show.
        EconInfoFrame frame = new EconInfoFrame();
        window.getContentPane().add(frame);
        frame.setVisible(true);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setSize(540, 500);
        window.setVisible(true);
    }

    /**
     * Field initializers run before any constructor body, so the constructors above can use these
     * components.
     */
    JPanel ColumnHeadingJPanel = new JPanel();
    JTextArea sectorHeadingTextArea = new JTextArea();
    JTextArea productHeadingTextArea = new JTextArea();
    JTextArea sectorGrowthHeadingTextArea = new JTextArea();
    JTextArea sectorLaborHeadingTextArea = new JTextArea();
    JTextArea JTextArea7 = new JTextArea();
    JTextArea wagesHeadingTextArea = new JTextArea();
    JTextArea priceTextArea = new JTextArea();
    JTextArea taxesHeadingTextArea = new JTextArea();
    JTextArea taxRateHeadingTextArea = new JTextArea();
    JTextArea CivTreasuryLabelJTextArea = new JTextArea();
    JTextArea CivTreasuryAmountJTextArea = new JTextArea();
    JTextArea TaxRateTextArea = new JTextArea();
    JTextArea TotalTaxesTextArea = new JTextArea();
    JTextArea growthRateTextArea = new JTextArea();
    JTextArea growthHeadingTextArea = new JTextArea();
    JTextArea laborHeadingTextArea = new JTextArea();
    JTextArea laborTextArea = new JTextArea();
    EconInfoJPanel econInfoJPanel = new EconInfoJPanel();
    JButton OneTurnButton = new JButton();
}
