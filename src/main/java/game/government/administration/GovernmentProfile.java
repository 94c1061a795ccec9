/*
 * Bundles a government's power structure, negotiated policies and regime policies into one
 * profile. The profile can be summed with weights, prorated, negotiated against another profile,
 * and matched to the nearest named regime. Each component is reached through a getter that
 * recreates it when null, and the flat accessors forward each value to the component that owns it.
 * Negotiation copies the target profile and lets this profile's components push their values into
 * that copy.
 */
package game.government.administration;

import game.government.NegotiatedPolicies;
import game.government.PowerStructure;
import game.government.Regime;
import game.government.RegimePolicies;
import game.libraries.general.Summable;
import game.libraries.output.Output;

import java.util.Iterator;

public class GovernmentProfile implements Summable { 
	
	/**
	 * Shared bounding profiles, built once when the class loads. Both keep a default power
	 * structure and differ only in the policy limits that NegotiatedPolicies and RegimePolicies
	 * supply.
	 */
	public static final GovernmentProfile MAXIMUM=getMaximum();
	public static final GovernmentProfile MINIMUM=getMinimum();
	
	/**
	 * Starts from a default profile and swaps in the maximum forms of both policy components.
	 */
	private static GovernmentProfile getMaximum(){
		GovernmentProfile ret=new GovernmentProfile();
		ret.powerStructure=new PowerStructure();
		ret.negotiatedPolicies=NegotiatedPolicies.getMaximum();
		ret.regimePolicies=RegimePolicies.getMaximum();
		return ret;
	}

	/**
	 * Mirror of getMaximum, using the minimum policy forms.
	 */
	private static GovernmentProfile getMinimum(){
		GovernmentProfile ret=new GovernmentProfile();
		ret.powerStructure=new PowerStructure();
		ret.negotiatedPolicies=NegotiatedPolicies.getMinimum();
		ret.regimePolicies=RegimePolicies.getMinimum();
		return ret;
	}
	
	//structure
	protected game.government.PowerStructure powerStructure = new game.government.PowerStructure();

	protected game.government.NegotiatedPolicies negotiatedPolicies = new game.government.NegotiatedPolicies();

	protected game.government.RegimePolicies regimePolicies = new game.government.RegimePolicies();


	/* GETTERS & SETTERS */
	public void setPowerStructure(game.government.PowerStructure value) {
		powerStructure=value;
	}
	
	public game.government.PowerStructure getPowerStructure() {
		// Setters accept null, so each getter recreates a default component when needed. Code that
		// goes through the getters therefore never sees null, while code that reads the fields
		// directly can.
		if(powerStructure==null) powerStructure=new game.government.PowerStructure();
		return powerStructure;
	}

	public void setNegotiatedPolicies(game.government.NegotiatedPolicies value) {
		negotiatedPolicies=value;
	}
	
	public game.government.NegotiatedPolicies getNegotiatedPolicies() {
		if(negotiatedPolicies==null) negotiatedPolicies=new game.government.NegotiatedPolicies();
		return negotiatedPolicies;
	}
	
	
	public game.government.Regime getRegime(){
		// The Regime is built from the regime policies and power structure only; negotiated
		// policies play no part in it.
		game.government.Regime ret=new game.government.Regime();
		ret.setRegimePolicies(getRegimePolicies());
		ret.setPowerStructure(getPowerStructure());
		return ret;
	}
	

	public void setRegimePolicies(game.government.RegimePolicies  value) {
		regimePolicies=value;
	}
	
	public game.government.RegimePolicies  getRegimePolicies() {
		if(regimePolicies==null) regimePolicies=new game.government.RegimePolicies();
		return regimePolicies;
	}
	
	/********************************************************************/
	/*Methods*/

	public Object sum(Object m, float weight) {
		// Calls each component's sum on this profile's part, passing the argument's matching part
		// and the weight, then returns the argument. A null argument is replaced by a new default
		// profile, and that profile is what gets returned. A non-null argument of another type
		// fails the cast.
		GovernmentProfile target=(GovernmentProfile)m;
		if(target==null) target=new GovernmentProfile();
		getPowerStructure().sum(target.getPowerStructure(), weight);
		getRegimePolicies().sum(target.getRegimePolicies(), weight);
		getNegotiatedPolicies().sum(target.getNegotiatedPolicies(), weight);
		return target;
	}

	public GovernmentProfile applyNegociationSystem(GovernmentProfile p, float negociationPower){
		// The result starts as a copy of p. This profile's policy components apply their
		// negotiation into the copy's components with the given power. The power distribution is
		// then updated from p's structure into the copy's.
		GovernmentProfile ret=new GovernmentProfile(p);
		getNegotiatedPolicies().applyNegociationSystem(ret.getNegotiatedPolicies(), negociationPower);
		getRegimePolicies().applyNegociationSystem(ret.getRegimePolicies(), negociationPower);
		getPowerStructure().updatePowerDistribution(p.getPowerStructure(), ret.getPowerStructure());
		return ret;
	}
	
	public GovernmentProfile(){
		
	}

	public GovernmentProfile(GovernmentProfile source){
		// Rebuilds each component through its own copy constructor, reading the source's fields
		// directly rather than through the lazy getters.
		powerStructure=new game.government.PowerStructure(source.powerStructure);
		negotiatedPolicies=new game.government.NegotiatedPolicies(source.negotiatedPolicies);
		regimePolicies=new game.government.RegimePolicies(source.regimePolicies);
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Government Policies: ----------\r\n");
		sb.append(powerStructure.toString());
		sb.append(negotiatedPolicies.toString()).append("\r\n");
		sb.append(regimePolicies.toString()).append("\r\n");
		return sb.toString();
	}

	public String getName(){
		Output.government.println("Computing Regime name for government profile:");
		String bestName="Unknown regime";
		// Starting at Float.MAX_VALUE means the first regime always wins. A later regime replaces
		// it only when strictly closer, so ties keep the earliest one. With no regimes, the
		// fallback name is returned.
		float bestValue=Float.MAX_VALUE;
		Iterator it=game.government.Regime.iterator();
		while(it.hasNext()){
			game.government.Regime regime=(game.government.Regime)it.next();
			float f=regime.distance(this);
			if(f<bestValue){
				bestValue=f;
				bestName=regime.getName();
			}
			Output.government.println("Regime: "+regime.getName()+", distance = "+f);
		}
		Output.government.println("");
		return bestName;
	}
	
	/* PRORATED POLICIES */

	public float getRuler() {
		// This and the accessors below only forward to a component through its lazy getter. Ruler
		// through bureaucracy go to the power structure, tax rate through foreign policy to the
		// negotiated policies, and private property and social policy to the regime policies.
		return getPowerStructure().getRuler();
	}

	public void setRuler(float ruler) {
		getPowerStructure().setRuler(ruler);
	}

	public float getWarfare() {
		return getPowerStructure().getWarfare();
	}

	public void setWarfare(float warfare) {
		getPowerStructure().setWarfare(warfare);
	}

	public float getEthics() {
		return getPowerStructure().getEthics();
	}

	public void setEthics(float ethics) {
		getPowerStructure().setEthics(ethics);
	}

	public float getCapital() {
		return getPowerStructure().getCapital();
	}

	public void setCapital(float capital) {
		getPowerStructure().setCapital(capital);
	}

	public float getHuman() {
		return getPowerStructure().getHuman();
	}

	public void setHuman(float human) {
		getPowerStructure().setHuman(human);
	}

	public float getBureaucracy() {
		return getPowerStructure().getBureaucracy();
	}

	public void setBureaucracy(float bureaucracy) {
		getPowerStructure().setBureaucracy(bureaucracy);
	}

	public void setTaxRate(float taxRate) {
		getNegotiatedPolicies().setTaxRate(taxRate);
	}

	public float getTaxRate() {
		return getNegotiatedPolicies().getTaxRate();
	}

	public void setCivilRights(float civilRights) {
		getNegotiatedPolicies().setCivilRights(civilRights);
	}

	public float getCivilRights() {
		return getNegotiatedPolicies().getCivilRights();
	}

	public void setEthnicDiscrimination(float ethnicDiscrimination) {
		getNegotiatedPolicies().setEthnicDiscrimination(ethnicDiscrimination);
	}

	public float getEthnicDiscrimination() {
		return getNegotiatedPolicies().getEthnicDiscrimination();
	}

	public void setReligiousDiscrimination(float religiousDiscrimination) {
		getNegotiatedPolicies().setReligiousDiscrimination(religiousDiscrimination);
	}

	public float getReligiousDiscrimination() {
		return getNegotiatedPolicies().getReligiousDiscrimination();
	}

	public void setSlavery(float slavery) {
		getNegotiatedPolicies().setSlavery(slavery);
	}

	public float getSlavery() {
		return getNegotiatedPolicies().getSlavery();
	}

	public void setForeignPolicy(float foreignPolicy) {
		getNegotiatedPolicies().setForeignPolicy(foreignPolicy);
	}

	public float getForeignPolicy() {
		return getNegotiatedPolicies().getForeignPolicy();
	}
	
	public void setPrivateProperty(float privateProperty) {
		getRegimePolicies().setPrivateProperty(privateProperty);
	}

	public float getPrivateProperty() {
		return getRegimePolicies().getPrivateProperty();
	}

	public void setSocialPolicy(float socialPolicy) {
		getRegimePolicies().setSocialPolicy(socialPolicy);
	}

	public float getSocialPolicy() {
		return getRegimePolicies().getSocialPolicy();
	}

	public void prorate( float ratio) { 
		// Scales every component by the same ratio, using the fields directly.
		powerStructure.prorate(ratio);
		negotiatedPolicies.prorate(ratio);
		regimePolicies.prorate(ratio);
	}

}
