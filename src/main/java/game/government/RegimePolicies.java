/*
 * The two policies that shape a regime: private property and social policy, each from 0 to 1. A
 * new set holds 0 for both, so weighted sums can be gathered into it.
 */
package game.government;

public class RegimePolicies extends ProfilePart
{
    private static final int PRIVATE_PROPERTY = 0, SOCIAL_POLICY = 1;

    public RegimePolicies()
    {
        super(new float[2]);
    }

    public RegimePolicies(RegimePolicies source)
    {
        super(source.values.clone());
    }

    /**
     * Both policies at their upper bound, 1.
     */
    public static RegimePolicies getMaximum()
    {
        RegimePolicies maximum = new RegimePolicies();
        maximum.setPrivateProperty(1.0f);
        maximum.setSocialPolicy(1.0f);
        return maximum;
    }

    /**
     * Both policies at their lower bound, 0.
     */
    public static RegimePolicies getMinimum()
    {
        return new RegimePolicies();
    }

    public float getPrivateProperty() { return values[PRIVATE_PROPERTY]; }
    public void setPrivateProperty(float value) { values[PRIVATE_PROPERTY] = value; }
    public float getSocialPolicy() { return values[SOCIAL_POLICY]; }
    public void setSocialPolicy(float value) { values[SOCIAL_POLICY] = value; }

    public String toString()
    {
        return "Private property = " + getPrivateProperty() + "\r\nSocial policy = " + getSocialPolicy();
    }
}
