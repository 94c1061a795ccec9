/*
 * A planned change to a NegotiatedPolicies object: per-policy flags say which values to touch and
 * the float fields hold their targets. apply moves each flagged value toward its target by weight
 * × 0.1, never past it. It then overwrites every target field with the value from before the step,
 * so restore can write those values back. The intended order is setters, then apply, then restore;
 * a second apply would aim at the values saved by the first.
 */
package game.social.riots;

import game.government.NegotiatedPolicies;

public class ChangePolicyAction {

    /**
     * Only flagged policies are changed by apply, written back by restore or printed by toString.
     */
    private boolean changeTaxRate = false;
    private boolean changeCivilRights = false;
    private boolean changeEthnicDiscrimination = false;
    private boolean changeReligiousDiscrimination = false;
    private boolean changeSlavery = false;
    private boolean changeForeignPolicy = false;

    /**
     * Hold the targets before apply and the pre-apply values after it.
     */
    private float taxRate = 0;
    private float civilRights = 0;
    private float ethnicDiscrimination = 0;
    private float religiousDiscrimination = 0;
    private float slavery = 0.0f;
    private float foreignPolicy = 0.0f;

    /**
     * Scales the step size; BadPoliciesFeelingEvent passes its severity here.
     */
    private float weight;

    public ChangePolicyAction(float weight) {
        this.weight = weight;
    }

    /**
     * Flags only ethnic discrimination; the other policies keep their flags as they are.
     */
    public void setEthnicDiscrimination(float discrimination) {
        changeEthnicDiscrimination = true;
        ethnicDiscrimination = discrimination;
    }

    public void setReligiousDiscrimination(float discrimination) {
        changeReligiousDiscrimination = true;
        religiousDiscrimination = discrimination;
    }

    /**
     * Flags all six policies and copies every target from the given set.
     */
    public void setPolicies(NegotiatedPolicies policies) {
        changeTaxRate = true;
        changeCivilRights = true;
        changeEthnicDiscrimination = true;
        changeReligiousDiscrimination = true;
        changeSlavery = true;
        changeForeignPolicy = true;
        
        taxRate = policies.getTaxRate();
        civilRights = policies.getCivilRights();
        ethnicDiscrimination = policies.getEthnicDiscrimination();
        religiousDiscrimination = policies.getReligiousDiscrimination();
        slavery = policies.getSlavery();
        foreignPolicy = policies.getForeignPolicy();
    }

    public void apply(NegotiatedPolicies policies) {
        /* apply a fraction of the desired update depending on the severity */
        
        float factor = weight * 0.1f;
        // All current values are read before any setter runs; they are each step's start point and
        // become the rollback values at the end. Example: weight 0.5 gives factor 0.05, so a tax
        // rate of 0.3 with target 0.1 becomes 0.25.
        float currentTaxRate = policies.getTaxRate();
        float currentCivilRights = policies.getCivilRights();
        float currentEthnicDiscrimination = policies.getEthnicDiscrimination();
        float currentReligiousDiscrimination = policies.getReligiousDiscrimination();
        float currentSlavery = policies.getSlavery();
        float currentForeignPolicy = policies.getForeignPolicy();

        if (changeTaxRate) {
            policies.setTaxRate(computeNewValue(currentTaxRate, taxRate, factor));
        }
        if (changeCivilRights) {
            policies.setCivilRights(computeNewValue(currentCivilRights, civilRights, factor));
        }
        if (changeEthnicDiscrimination) {
            policies.setEthnicDiscrimination(computeNewValue(currentEthnicDiscrimination,
                                                             ethnicDiscrimination,
                                                             factor));
        }
        if (changeReligiousDiscrimination) {
            policies.setReligiousDiscrimination(computeNewValue(currentReligiousDiscrimination,
                                                                religiousDiscrimination,
                                                                factor));
        }
        if (changeSlavery) {
            policies.setSlavery(computeNewValue(currentSlavery, slavery, factor));
        }
        if (changeForeignPolicy) {
            policies.setForeignPolicy(computeNewValue(currentForeignPolicy, foreignPolicy, factor));
        }

        /* Now remember the policy values (for rollback) */
        taxRate = currentTaxRate;
        civilRights = currentCivilRights;
        ethnicDiscrimination = currentEthnicDiscrimination;
        religiousDiscrimination = currentReligiousDiscrimination;
        slavery = currentSlavery;
        foreignPolicy = currentForeignPolicy;
    }

    /**
     * Moves currentValue by factor toward targetedValue and clamps at the target. Current 0.3 and
     * target 0.28 with factor 0.05 give 0.28, not 0.25. When current equals target, the else
     * branch adds factor and then clamps back, so the value is unchanged.
     */
    private float computeNewValue(float currentValue, float targetedValue, float factor)
    {
        if (currentValue > targetedValue) {
            float val = currentValue - factor;
            if (val < targetedValue) {
                val = targetedValue;
            }
            return val;
        } else {
            float val = currentValue + factor;
            if (val > targetedValue) {
                val = targetedValue;
            }
            return val;            
        }
    }

    /**
     * Writes back the values that apply saved, for flagged policies only; called before apply, it
     * would write the targets instead.
     */
    public void restore(NegotiatedPolicies policies) {
        if (changeTaxRate) {
            policies.setTaxRate(taxRate);
        }
        if (changeCivilRights) {
            policies.setCivilRights(civilRights);
        }
        if (changeEthnicDiscrimination) {
            policies.setEthnicDiscrimination(ethnicDiscrimination);
        }
        if (changeReligiousDiscrimination) {
            policies.setReligiousDiscrimination(religiousDiscrimination);
        }
        if (changeSlavery) {
            policies.setSlavery(slavery);
        }
        if (changeForeignPolicy) {
            policies.setForeignPolicy(foreignPolicy);
        }
    }

    /**
     * After apply the printed numbers are the saved pre-apply values, not the targets.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Change Policy action");
        if (changeTaxRate) {
            buffer.append("\nTax Rate ").append(taxRate);
        }
        if (changeCivilRights) {
            buffer.append("\nCivil Rights ").append(civilRights);
        }
        if (changeEthnicDiscrimination) {
            buffer.append("\nEthnic Discrinmination ").append(ethnicDiscrimination);
        }
        if (changeReligiousDiscrimination) {
            buffer.append("\nReligious Discrimination ").append(religiousDiscrimination);
        }
        if (changeSlavery) {
            buffer.append("\nSlavery ").append(slavery);
        }
        if (changeForeignPolicy) {
            buffer.append("\nForeign Policy ").append(foreignPolicy);
        }
        buffer.append("\nWeight = ").append(weight);
        return buffer.toString();
    }

}
