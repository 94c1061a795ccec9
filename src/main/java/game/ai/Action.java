package game.ai;

/**
 * An action generate by a plan.
 */
public abstract class Action implements Plan {
    /* (non-Javadoc)
     * @see game.ai.Plan#isMoreSuccessfulThan(game.ai.Plan)
     */
    public boolean isMoreSuccessfulThan(Plan other) {
        // A null success is never more successful.
        if (getSuccess() != null)
            return getSuccess().isMoreSuccessfulThan(other.getSuccess());
        else
            return false;
    }
}
