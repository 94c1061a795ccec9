/*
 * A part of a government profile: its power structure, negotiated policies or regime policies,
 * one value each. A new part holds 0 everywhere, so weighted sums can be gathered into it.
 */
package game.government;

public abstract class ProfilePart
{
    protected float[] values;

    protected ProfilePart(float[] values)
    {
        this.values = values;
    }

    /**
     * Adds these values, times the weight, into the target.
     */
    public void sum(ProfilePart target, float weight)
    {
        for (int i = 0; i < values.length; i++)
            target.values[i] += values[i] * weight;
    }

    public void prorate(float ratio)
    {
        for (int i = 0; i < values.length; i++)
            values[i] *= ratio;
    }

    /**
     * Moves each target value toward this one by the negotiation power: a power of 0.25 takes a
     * target 0.2 toward 0.6 to 0.3.
     */
    public void applyNegociationSystem(ProfilePart target, float power)
    {
        for (int i = 0; i < values.length; i++)
            target.values[i] += power * (values[i] - target.values[i]);
    }
}
