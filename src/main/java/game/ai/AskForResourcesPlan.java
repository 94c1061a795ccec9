/*
 * A plan in which a command asks for reinforcements. Its success measures how well the abilities
 * the command has match the abilities wanted, and it is halved when a wanted wall is missing.
 * issueOrders makes sure the civilization's build plan has an ability-based army profile, then
 * passes the wanted abilities to the command's reinforcement request. Its cost is always zero.
 */
package game.ai;

import game.interfaces.Civilization;
import game.libraries.output.Output;
import game.military.AbilityArmyProfile;
import game.military.UnitAbilities;

/**
 * A plan in which a Task force asks for reinforcements.
 *
 */

public class AskForResourcesPlan extends AbstractPlan implements Plan {

    protected Resources availableResources;
    protected Resources wantedResources;
    private Civilization ownerCiv;
    private float value = 1.0f;
        
    public AskForResourcesPlan(Resources availableResources, Resources wantedResources, float value) {
        this.availableResources = availableResources;
        this.wantedResources = wantedResources;
        // The owning civilization is read from the available command at construction, so
        // availableResources and its command must already exist here.
        this.ownerCiv = this.availableResources.getCommand().getCivilization();
        this.value = value;
    }

    public void setValue(float value) {
        this.value = value;
    }
    
    /**
     * @see game.ai.Plan#getMaxValue()
     */
    public float getMaxValue() {
        return value;
    }

    /**
     * @see game.ai.Plan#getCost()
     */
    public AbstractSuccess getCost() {
        return new AbstractSuccess(0, 0, 0);
    }

    /**
     * Gives the success based on the match of unit abilities.
     * Returns the match.
     * @see game.ai.Plan#getSuccess()
     */
    public Success getSuccess() {
        // Example: a wanted wall that is gone and an ability match of 0.8 give a completion of 0.5
        // × 0.8 = 0.4. With no wanted resources, completion stays 1. Cost and certainty are always
        // 1.
        float completion = 1.0f;
        float cost = 1.0f;
        float certainty = 1.0f;
        if (wantedResources != null) {
            if (wantedResources.getWall() != null) {
                // check if the wall is still there
                if (availableResources.getWall() == null)
                    completion /= 2;
            }
            UnitAbilities wantedAbilities = wantedResources.getAbilities();
            if (wantedAbilities != null) {
                UnitAbilities gotAbilities = availableResources.getAbilities();
                if (gotAbilities == null) {
                    // Having no abilities when some are wanted makes completion 0, whatever the
                    // wall check gave.
                    completion = 0;
                } else
                    completion *= gotAbilities.match(wantedAbilities);
            }
        }
        return new AbstractSuccess(completion, cost, certainty);
    }

    /**
     * nothing to do here
     * @see game.ai.Plan#simulate()
     */
    public void simulate() { }

    /**
     * @see game.ai.Plan#issueOrders()
     */
    public void issueOrders() {
        Output.ai.println("AI tries to call reinforcements");
        // The cast requires the owner's AI to extend AbstractAI. A missing profile is filled in
        // with an AbilityArmyProfile before the request is made.
        BuildUnitsPlan bp = ((AbstractAI) ownerCiv.getAI()).getBuildOrders();
        if (bp.getProfile() == null) {
            bp.setProfile(new AbilityArmyProfile());
        }
        UnitAbilities reinforceWanted = wantedResources.getAbilities();
        availableResources.getCommand().requestReinforcements(reinforceWanted);
    }

    /**
     * @see game.ai.Plan#isComplete()
     */
    public boolean isComplete() {
        // Success is recomputed on every call, so completion follows later changes to the
        // available command.
        if (getSuccess().getSuccess() >= 1.0f)
            return true;
        else
            return false;
    }

    /**
     * @see game.ai.Plan#isMoreSuccessfulThan(game.ai.Plan)
     */
    public boolean isMoreSuccessfulThan(Plan other) {
        return getSuccess().isMoreSuccessfulThan(other.getSuccess());
    }

}
