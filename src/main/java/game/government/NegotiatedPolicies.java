/*
 * The six policies a government negotiates with its people: tax rate, civil rights, ethnic and
 * religious discrimination, slavery and foreign policy, each from 0 to 1. A new set holds 0
 * everywhere, so weighted sums can be gathered into it.
 */
package game.government;

import java.util.Arrays;

public class NegotiatedPolicies extends ProfilePart
{
    private static final String[] NAMES = {"Tax rate", "Civil rights", "Ethnic discrimination",
                                           "Religious discrimination", "Slavery", "Foreign policy"};
    private static final int TAX_RATE = 0, CIVIL_RIGHTS = 1, ETHNIC_DISCRIMINATION = 2,
        RELIGIOUS_DISCRIMINATION = 3, SLAVERY = 4, FOREIGN_POLICY = 5;

    public NegotiatedPolicies()
    {
        super(new float[NAMES.length]);
    }

    public NegotiatedPolicies(NegotiatedPolicies source)
    {
        super(source.values.clone());
    }

    /**
     * Every policy at its upper bound, 1.
     */
    public static NegotiatedPolicies getMaximum()
    {
        NegotiatedPolicies maximum = new NegotiatedPolicies();
        Arrays.fill(maximum.values, 1.0f);
        return maximum;
    }

    /**
     * Every policy at its lower bound, 0.
     */
    public static NegotiatedPolicies getMinimum()
    {
        return new NegotiatedPolicies();
    }

    public float getTaxRate() { return values[TAX_RATE]; }
    public void setTaxRate(float value) { values[TAX_RATE] = value; }
    public float getCivilRights() { return values[CIVIL_RIGHTS]; }
    public void setCivilRights(float value) { values[CIVIL_RIGHTS] = value; }
    public float getEthnicDiscrimination() { return values[ETHNIC_DISCRIMINATION]; }
    public void setEthnicDiscrimination(float value) { values[ETHNIC_DISCRIMINATION] = value; }
    public float getReligiousDiscrimination() { return values[RELIGIOUS_DISCRIMINATION]; }
    public void setReligiousDiscrimination(float value) { values[RELIGIOUS_DISCRIMINATION] = value; }
    public float getSlavery() { return values[SLAVERY]; }
    public void setSlavery(float value) { values[SLAVERY] = value; }
    public float getForeignPolicy() { return values[FOREIGN_POLICY]; }
    public void setForeignPolicy(float value) { values[FOREIGN_POLICY] = value; }

    /**
     * The mean of the absolute differences between the policies: 0 when equal, 1 when every policy
     * is at opposite bounds.
     */
    public float distance(NegotiatedPolicies other)
    {
        float distance = 0;
        for (int i = 0; i < values.length; i++)
            distance += Math.abs(values[i] - other.values[i]);
        return distance / values.length;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++)
        {
            if (i > 0) sb.append("\r\n");
            sb.append(NAMES[i]).append(" = ").append(values[i]);
        }
        return sb.toString();
    }
}
