/*
 * Builds a bordered panel with one slider for each PowerStructure block except the block named
 * Worker, each bound to the given PowerStructure through an anonymous Data. The public constructor
 * passes no government and knobs that can't be edited. Subclasses use the protected constructor
 * and may override getBorderName to retitle the border.
 */
package game.gui.panels;

import game.government.PowerStructure;
import game.interfaces.Government;
import game.libraries.gui.CustomBorder;
import game.libraries.gui.MultiSlider;
import game.libraries.gui.MultiSliderModel;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JPanel;

/**
    Usage of Java API: javax.swing<br />
    Library classes: MultiSlider

*/
public class SocialRolesPanel extends JPanel{

	public SocialRolesPanel(final PowerStructure power){
		this(power,false,null);
	}
	protected SocialRolesPanel(final PowerStructure power, boolean editableKnobs, final Government government){
		MultiSlider socialSliders = new MultiSlider(editableKnobs,government!=null);
		Iterator iter = PowerStructure.blocksIterator();

		while(iter.hasNext()){
			final PowerStructure.Block block = (PowerStructure.Block)iter.next();
			// The name is compared with equals on getName(), so a block whose name is null throws
			// a NullPointerException here.
			if(!block.getName().equals("Worker")){
				MultiSliderModel.Data data = new MultiSliderModel.Data(){
					public float getData(){ return power.getData(block); }
					public void setData(float data){
						power.setData(block,data);
					}
					public float getRealData(){
						// Without a government the real value falls back to getData, so the two
						// values match.
						if(government!=null){
							government.initGovernmentProfile();
							return government.getFutureGovernmentProfile().getPowerStructure().getData(block);
						}
						return getData();
					}
				};
				socialSliders.addSlider(block.getName(),data);
			}
		}
		setBorder(CustomBorder.createBorder(getBorderName(),2));
		setLayout(new BorderLayout());
		add(socialSliders,BorderLayout.CENTER);
	}

	protected String getBorderName(){ return "Preferred social roles"; }

}
