/*
 * Builds a bordered Swing panel that holds one MultiSlider with eight policy sliders, added in a
 * fixed order. Each slider gets an anonymous MultiSliderModel.Data that reads and writes one field
 * of the passed-in policy objects. The first six sliders use NegotiatedPolicies and the last two
 * use RegimePolicies. The panel keeps no copy, so every slider edit changes those caller-owned
 * objects at once. Each Data also answers getRealData by rebuilding the government's profile and
 * reading the same field from its future profile, so a slider can pair the edited value with the
 * one the government derives.
 */
package game.gui.panels;

import game.government.NegotiatedPolicies;
import game.government.RegimePolicies;
import game.interfaces.Government;
import game.libraries.gui.CustomBorder;
import game.libraries.gui.MultiSlider;
import game.libraries.gui.MultiSliderModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 *  Libraries: Javax.Swing
 */
public class PoliciesPanel extends JPanel {

	public PoliciesPanel(final NegotiatedPolicies negotiatedPolicies, final RegimePolicies regimePolicies, final Government government){

		MultiSlider policySliders = new MultiSlider(false,true);
		// For the tax rate, getData and setData go straight to negotiatedPolicies, while
		// getRealData calls initGovernmentProfile before it reads getFutureGovernmentProfile.
		// Every slider below keeps these two calls in this order, and a new slider should do the
		// same.
		policySliders.addSlider("Tax rate", new MultiSliderModel.Data(){
			public float getData(){ return negotiatedPolicies.getTaxRate(); }
			public void setData(float data){ negotiatedPolicies.setTaxRate(data); }
			public float getRealData(){
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getNegotiatedPolicies().getTaxRate();
			}
		});
		policySliders.addSlider("Civil rights", new MultiSliderModel.Data(){
			public float getData(){ return negotiatedPolicies.getCivilRights(); }
			public void setData(float data){ negotiatedPolicies.setCivilRights(data); }
			public float getRealData(){
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getNegotiatedPolicies().getCivilRights();
			}
		});
		policySliders.addSlider("Ethnic discrim.", new MultiSliderModel.Data(){
			public float getData(){ return negotiatedPolicies.getEthnicDiscrimination(); }
			public void setData(float data){ negotiatedPolicies.setEthnicDiscrimination(data); }
			public float getRealData(){ 
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getNegotiatedPolicies().getEthnicDiscrimination();
			}
			// Only this slider overrides toString. It prints the negotiated policies of the
			// current profile from getGovernmentProfile, not the future profile that getRealData
			// reads.
			public String toString(){ return "Ethnic Discr data "+government.getGovernmentProfile().getNegotiatedPolicies(); }
		});
		policySliders.addSlider("Religious discrim.", new MultiSliderModel.Data(){
			public float getData(){ return negotiatedPolicies.getReligiousDiscrimination(); }
			public void setData(float data){ negotiatedPolicies.setReligiousDiscrimination(data); }
			public float getRealData(){ 
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getNegotiatedPolicies().getReligiousDiscrimination();
			}
		});
		policySliders.addSlider("Slavery", new MultiSliderModel.Data(){
			public float getData(){ return negotiatedPolicies.getSlavery(); }
			public void setData(float data){ negotiatedPolicies.setSlavery(data); }
			public float getRealData(){
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getNegotiatedPolicies().getSlavery();
			}
		});
		policySliders.addSlider("Foreign policy",
			       	new MultiSliderModel.Data(){
			       		public float getData(){ return negotiatedPolicies.getForeignPolicy(); }
			       		public void setData(float data){ negotiatedPolicies.setForeignPolicy(data); }
					public float getRealData(){
						government.initGovernmentProfile();
						return government.getFutureGovernmentProfile().getNegotiatedPolicies().getForeignPolicy();
					}
			       	});
		// From here on the sliders bind to regimePolicies, and getRealData reads getRegimePolicies
		// instead of getNegotiatedPolicies from the future profile.
		policySliders.addSlider("Private property", new MultiSliderModel.Data(){
			public float getData(){ return regimePolicies.getPrivateProperty(); }
			public void setData(float data){ regimePolicies.setPrivateProperty(data); }
			public float getRealData(){
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getRegimePolicies().getPrivateProperty();
			}

		});
		policySliders.addSlider("Social policy", new MultiSliderModel.Data(){
			public float getData(){ return regimePolicies.getSocialPolicy(); }
			public void setData(float data){ regimePolicies.setSocialPolicy(data); }
			public float getRealData(){
				government.initGovernmentProfile();
				return government.getFutureGovernmentProfile().getRegimePolicies().getSocialPolicy();
			}
		});
		// BorderLayout.CENTER lets the slider group fill the whole panel, and the border title is
		// fixed text.
		setLayout(new BorderLayout());
		add(policySliders, BorderLayout.CENTER);
			
		setBorder(CustomBorder.createBorder("Policies attitude",2));
	}
}
