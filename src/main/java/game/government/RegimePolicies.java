/*
 * The two policies that shape a regime: private property and social policy, each from 0 to 1. A
 * new set holds 0 for both, so weighted sums can be gathered into it.
 */
package game.government;

public class RegimePolicies
{
    private float privateProperty;
    private float socialPolicy;

    public RegimePolicies()
    {
    }

    public RegimePolicies(RegimePolicies source)
    {
        privateProperty = source.privateProperty;
        socialPolicy = source.socialPolicy;
    }

    /**
     * Both policies at their upper bound, 1.
     */
    public static RegimePolicies getMaximum()
    {
        RegimePolicies maximum = new RegimePolicies();
        maximum.privateProperty = 1.0f;
        maximum.socialPolicy = 1.0f;
        return maximum;
    }

    /**
     * Both policies at their lower bound, 0.
     */
    public static RegimePolicies getMinimum()
    {
        return new RegimePolicies();
    }

    public float getPrivateProperty() { return privateProperty; }
    public void setPrivateProperty(float value) { privateProperty = value; }
    public float getSocialPolicy() { return socialPolicy; }
    public void setSocialPolicy(float value) { socialPolicy = value; }

    /**
     * Adds these policies, times the weight, into the target.
     */
    public void sum(RegimePolicies target, float weight)
    {
        target.privateProperty += privateProperty * weight;
        target.socialPolicy += socialPolicy * weight;
    }

    public void prorate(float ratio)
    {
        privateProperty *= ratio;
        socialPolicy *= ratio;
    }

    /**
     * Moves each target policy toward this one by the negotiation power, as NegotiatedPolicies does.
     */
    public void applyNegociationSystem(RegimePolicies target, float power)
    {
        target.privateProperty += power * (privateProperty - target.privateProperty);
        target.socialPolicy += power * (socialPolicy - target.socialPolicy);
    }

    public String toString()
    {
        return "Private property = " + privateProperty + "\r\nSocial policy = " + socialPolicy;
    }
}
