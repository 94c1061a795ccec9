package game.ai;

import game.interfaces.HighCommand;
import game.interfaces.TaskForce;
import game.military.lists.Units;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *  Maintain a map of Military Attitudes for each TaskForce belonging to the a high command.
 */
public class MilitaryAI {
    
    /** List of plan for this military AI */
    private LinkedList plans;
    /** Association between task force and attitudes*/
    private HashMap taskForcesToAttitude = new HashMap();
    
    /** High Command holding the AI. */
    private HighCommand highCommand;

    public void addPlan(HighCommandPlan plan) {
        if (plans == null) {
            plans = new LinkedList();
        }
        plans.add(plan);
    }
    
    public void setAttitude(String attitude) {
        HighCommandPlan plan = new HighCommandPlan();
        plan.setAttitude(attitude);
        addPlan(plan);
    }
    
    /**
     * Issue Orders by calling AI method of the command.
     */
    public void issueOrders(TaskForce command) {
        if (Units.allowOrders)
            command.getAttitude(command).issueOrders(command);
    }

    /**
     * Unmapped task forces get the attitude of the plan with the fewest weighted resources. A
     * random plan is created first if there are none.
     */
    public MilitaryAttitude getAttitude(TaskForce command) {
        MilitaryAttitude att = (MilitaryAttitude) taskForcesToAttitude.get(command);
        if (att == null) {
            if (plans == null) {
                addPlan(new HighCommandPlan(MilitaryAttitude.random().getAttitude()));
            }
            // find the plan with less units resources;
            att = null;
            HighCommandPlan selected = null;
            float less = Float.MAX_VALUE;
            for (Iterator it = plans.iterator(); it.hasNext(); ) {
                HighCommandPlan plan = (HighCommandPlan) it.next();
                MilitaryAttitude attitude = plan.getAttitude();
                float resources = plan.getWeightedResources();
                // get the best one
                if (less > resources) {
                    less = resources;
                    att = attitude;
                    selected = plan;
                }
            }
            selected.updateResources();
            // A null task force still updates the chosen plan's resources but is not cached, so
            // each null call counts again.
            if (null!=command) 
              taskForcesToAttitude.put(command, att);
        }
        return att;
    }

    public void remove(TaskForce command) {
        MilitaryAttitude att = command.getAttitude(command);
        att.remove(command);
        taskForcesToAttitude.remove(command);
        // remove the number of units used by this task force
        for (Iterator it = plans.iterator(); it.hasNext(); ) {
            HighCommandPlan plan = (HighCommandPlan) it.next();
            if (plan.getAttitude() == att) {
                plan.removeResource();
                return;
            }
        }
    }

    public String toString() {
        // Names the attitudes of the plans without choosing one, so no plan's resources change.
        String names = "";
        if (plans != null)
            for (Iterator it = plans.iterator(); it.hasNext(); )
                names += ((HighCommandPlan) it.next()).getAttitude().getName() + " ";
        return names.trim();
    }

    public void remove() {
        if (plans != null) {
            for (Iterator it = plans.iterator(); it.hasNext(); ) {
                HighCommandPlan plan = (HighCommandPlan) it.next();
                MilitaryAttitude attitude = plan.getAttitude();
                attitude.remove();
            }
        }
    }

}
