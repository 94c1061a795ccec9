/*
 * Base for plans built from weighted sub plans. Sub plans are kept in insertion order until
 * sortPlans orders them by value, highest first. simulate runs each sub plan repeatedly until its
 * confidence stops rising or reaches 1, and the plan's own value is set on its success before
 * comparing.
 */
package game.ai;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A complex plan containing sub plans.
 * Plans can be sorted by value, highest first.
 */

public abstract class ComplexPlan extends AbstractPlan implements Plan {

    private ArrayList subPlans;
    private float value = 1.0f;
    
    public ComplexPlan() {
        subPlans = new ArrayList();
    }
        
    /**
     * Sub plans with zero or negative weight are dropped; otherwise the weight becomes the sub
     * plan's value.
     */
    public void addSubPlan(Plan plan, float weight) {
        if (weight > 0) {
            plan.setValue(weight);
            subPlans.add(plan);
        }
    }
 
    public void addSubPlan(Plan plan) {
        subPlans.add(plan);
    }

    public void setValue(float value) {
        this.value = value;
    }

    public boolean isMoreSuccessfulThan(Plan other) {
        Success success = getSuccess();
        if (success == null)
            return false;
        success.setValue(value);
        return getSuccess().isMoreSuccessfulThan(other.getSuccess());
    }

    public void simulate() {
        for (Iterator it = subPlans(); it.hasNext(); ) {
            Plan plan = (Plan) it.next();
            float confidence = 0;
            // previous starts below confidence, so each sub plan is simulated at least once;
            // confidences of 0.4, 0.6 and 0.6 stop the loop after the third run.
            float previous = -1;
            // simulate while confidence increases and stays below 1
            while (confidence > previous && confidence < 1) {
                plan.simulate();
                previous = confidence;
                confidence = plan.getSuccess().getConfidence();
            }
        }
    }
    
    protected Iterator subPlans() {
        return subPlans.iterator();
    }
    
    protected void sortPlans() {
        Collections.sort(subPlans);
    }


}
