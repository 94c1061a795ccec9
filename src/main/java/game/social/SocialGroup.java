/*
 * Models one social class of one ethnicity under an administration, and derives the policies that
 * group would want from its class traits, its culture and religion, and the current government.
 * getNegotiatedPolicies gathers six scalar preferences: tax, civil rights, ethnic and religious
 * discrimination, slavery and foreign policy. getRegimePolicies averages regime traits, weighted
 * by how strongly the group supports each regime. Most figures blend traits with fixed weights,
 * often giving 0.3 times the class's ethics to the religion and the remainder to the culture.
 * Class, ethnicity and administration must all be set before any figure is asked for; preferences
 * is stored but never read here.
 */
package game.social;

import game.government.CivilizationRegimes;
import game.government.NegotiatedPolicies;
import game.government.PowerStructure;
import game.government.Regime;
import game.government.RegimePolicies;
import game.government.administration.GovernmentProfile;
import game.interfaces.Administration;
import game.libraries.output.Output;
import game.people.Ethnicity;
import game.people.SocialClass;

import java.util.Iterator;
import java.util.Map;

public class SocialGroup
{
    private SocialClass socialClass;

    private Ethnicity ethnicity;

    private Administration administration;

    private GovernmentProfile preferences;

    public void setSocialClass(SocialClass socialClass)
    {
        this.socialClass =
            socialClass;
    } // setSocialClass

    public SocialClass getSocialClass()
    {
        return this.socialClass;
    } // getSocialClass

    public void setEthnicity(Ethnicity ethnicity)
    {
        this.ethnicity =
            ethnicity;
    } // setEthnicity

    public void setPreferences(GovernmentProfile preferences)
    {
        this.preferences =
            preferences;
    } // setPreferences

    public void setAdministration(Administration administration)
    {
        this.administration =
            administration;
    } // setAdministration

    public PowerStructure getEffectivePopulation(float sizeFactor,
                                                 float workerRatio,
                                                 float warriorRatio)
    {
        // Delegates entirely to the social class; the group's ethnicity and administration play no
        // part.
        return this.socialClass.getEffectivePopulation(sizeFactor, workerRatio, warriorRatio);
    } // getEffectivePopulation

    public NegotiatedPolicies getNegotiatedPolicies()
    {
        // Every call recomputes all six values from scratch; getTaxRate may throw a
        // RuntimeException, which then escapes from here.
        NegotiatedPolicies pref = new NegotiatedPolicies();

        pref.setTaxRate(this.getTaxRate());
        pref.setCivilRights(this.getCivilRights());
        pref.setEthnicDiscrimination(this.getEthnicDiscrimination());
        pref.setReligiousDiscrimination(this.getReligiousDiscrimination());
        pref.setSlavery(this.getSlavery());
        pref.setForeignPolicy(this.getForeignPolicy());

        return pref;
    } // getNegotiatedPolicies

    public RegimePolicies getRegimePolicies()
    {
        RegimePolicies rp = new RegimePolicies();

        // Supports come from getPreferredRegimes after normalization, so if they sum to 1 each
        // result is a weighted mean; for example, supports 0.75 and 0.25 with private property 1
        // and 0 give 0.75.
        float privateProperty = 0.0f;
        float socialPolicy = 0.0f;

        Iterator regIt =
            this.getPreferredRegimes().iterator();
        while (regIt.hasNext())
            {
                Map.Entry entry =
                    (Map.Entry)
                    regIt.next();

                Regime regime  =
                    (Regime)
                    entry.getKey();
                float support =
                    ((Float)
                     entry.getValue()).floatValue();

                privateProperty +=
                    support * regime.getPrivateProperty();

                socialPolicy +=
                    support * regime.getSocialPolicy();
            }

        rp.setPrivateProperty(privateProperty);
        rp.setSocialPolicy(socialPolicy);

        return rp;
    } // getRegimePolicies

    //
    // Components for the policies above.
    //
    private float getElitist()
    {
        // Effect of perceived upper class rule.
        GovernmentProfile govt =
            this.administration.getGovernment().getGovernmentProfile();

        // A dot product of the class's and the government's ethics, warfare and capital weights;
        // class (0.5, 0, 0.5) against government (0.2, 0.6, 0.4) gives 0.1 + 0 + 0.2 = 0.3.
        return
            this.socialClass.getEthics() * govt.getEthics() +
            this.socialClass.getWarfare() * govt.getWarfare() +
            this.socialClass.getCapital() * govt.getCapital();
    } // getElitist

    private float getIndividualism()
    {
        // Read from the cultural prototype of the ethnicity's culture; the religion's own
        // individualism is used only in computeSupport.
        return this.ethnicity.getCulture().getCulturalPrototype().getIndividualism();
    } // getIndividualism

    private float getTraditionalism()
    {
        return this.ethnicity.getCulture().getCulturalPrototype().getTraditionalism();
    } // getTraditionalism

    private float getTaxRate()
    {
        float TX;

        float p = this.getElitist();
        GovernmentProfile govt =
            this.administration.getGovernment().getGovernmentProfile();

        // Adds the elitist share without its capital term, a social-policy term capped by the
        // non-elite, non-individualist share, and a tenth of the government's foreign policy. With
        // p 0.5, capital product 0.2, social policy 0.3, individualism 0.4 and foreign policy 0.5,
        // this gives 0.3/3 + 0.4*min(0.3, 0.3) + 0.05 = 0.27.
        TX =
            (p - this.socialClass.getCapital() * govt.getCapital()) / 3.0f
            + 0.4f * Math.min(govt.getSocialPolicy(),
                              1.0f - (this.getIndividualism() * (1.0f - p) + p))
            + 0.1f * govt.getForeignPolicy();


        // The sum is scaled down by the government's combined discrimination and then divided by
        // three, so the example above with no discrimination ends at 0.09.
        TX = TX * (1.0f -
                   govt.getEthnicDiscrimination() *
                   govt.getReligiousDiscrimination()) / 3.0f;

        // A value outside [0, 1] is treated as impossible: the inputs are printed to standard
        // output and a RuntimeException is thrown.
        if (TX < 0.0f || TX > 1.0f)
            {
                System.out.println("Desired tax Rate = " + TX);
                System.out.println("Starting govt profile = " + govt);
                System.out.println("p = " + p);
                System.out.println("K = " + this.socialClass.getCapital());
                System.out.println("CPW = " + govt.getCapital());
                System.out.println("SP = " + govt.getSocialPolicy());
                System.out.println("IND = " + this.getIndividualism());
                System.out.println("AGG = " + govt.getForeignPolicy());
                System.out.println("FE = " + govt.getEthnicDiscrimination());
                System.out.println("FR = " + govt.getReligiousDiscrimination());

                throw new RuntimeException();
            }

        return TX;
    } // getTaxRate

    private float getEmpireStability()
    {
        // Fixed at 1, so it leaves civil rights unscaled and reduces the ruler term in
        // computeSupport to its exp(-5) factor.
        return 1.0f;
    } // getEmpireStability

    private float getCivilRights()
    {
        float CVR;
        float p = this.getElitist();
        float EMS = this.getEmpireStability();

        // Takes the culture's lean toward individualism over tradition, subtracts the elite share
        // and rescales by the non-elite share; individualism 0.6, traditionalism 0.2 and p 0.2
        // give (0.7 - 0.2)/0.8 = 0.625.
        CVR = (((1.0f + this.getIndividualism() -
                 this.getTraditionalism()) / 2.0f - p) *
               EMS) / (1.0f - p);

        // Clamped to [0, 1].
        CVR = CVR > 1.0f ? 1.0f : CVR < 0.0f ? 0.0f : CVR;

        return CVR;
    } // getCivilRights

    private float getEthnicDiscrimination()
    {
        float FE;
        // Only a group of the government's preferred ethnicity asks for ethnic discrimination;
        // every other group asks for none.
        if (this.isPreferredEthnicity())
            {
                // Tolerance blends the religion's and the culture's ethnic tolerance, weighted by
                // 0.3 times ethics, and the demand is its complement; ethics 1, religious
                // tolerance 0.5 and cultural tolerance 0.8 give 0.15 + 0.56 = 0.71, so FE is 0.29.
                FE =
                    0.3f * this.socialClass.getEthics() *
                    this.ethnicity.getReligion().getEthnicTolerance() +
                    (1.0f -
                     0.3f * this.socialClass.getEthics()) *
                    this.ethnicity.getCulture().getCulturalPrototype().getEthnicTolerance();

                FE = 1.0f - FE;
            }
        else
            FE = 0.0f;
        return FE;
    } // getEthnicDiscrimination

    private float getReligiousDiscrimination()
    {
        float FR;
        // isDominantReligion always returns false, so only a group sharing the state religion gets
        // a nonzero value.
        if (this.isOfficialReligion() || this.isDominantReligion())
            {
                // Works like the ethnic case, but the religious share is further reduced by how
                // much the culture values religion.
                FR =
                    0.3f * this.socialClass.getEthics() *
                    (1.0f -
                     this.ethnicity.getCulture().getCulturalPrototype().getImportanceOfReligion()) *
                    this.ethnicity.getReligion().getEthnicTolerance() +
                    (1.0f -
                     0.3f * this.socialClass.getEthics()) *
                    this.ethnicity.getCulture().getCulturalPrototype().getReligiousTolerance();

                FR = 1.0f - FR;
            }
        else
            FR = 0.0f;
        return FR;
    } // getReligiousDiscrimination

    private float getASC()
    {
        // Adds the religion's asceticism, weighted by 0.3 times ethics, to the cultural
        // asceticism, which is reduced by 0.1 of capital and 0.15 of ethics.
        return
            0.3f * this.socialClass.getEthics() * this.ethnicity.getReligion().getAsceticism() +
            this.ethnicity.getCulture().getCulturalPrototype().getAsceticism() *
            (1.0f -
             0.1f * this.socialClass.getCapital() -
             0.15f * this.socialClass.getEthics());
    } // getASC

    private float getSignOfLabour()
    {
        // Sign of the share of the class that is not working.
        float l = 1.0f - this.socialClass.getWorker();

        // A three-way sign: 1 when the worker share is below 1, 0 when it is exactly 1 (an exact
        // float comparison), and -1 above 1.
        return (l > 0.0f) ? 1.0f : (l == 0.0f) ? 0.0f
            : -1.0f;
    } // getSignOfLabour

    private float getSlavery()
    {
        float SLV;

        float q = this.getSignOfLabour();
        float ASC = this.getASC();

        // Ethnic intolerance is raised by up to a third through asceticism and capped at 1;
        // tolerance 0.4 and asceticism 0.6 give 0.6*1.2 = 0.72.
        SLV = Math.min(1.0f,
                       (1.0f -
                        this.ethnicity.getCulture().getCulturalPrototype().getEthnicTolerance())
                       * (1.0f + ASC / 3.0f));
        // Multiplying by 1 - q zeroes slavery when the worker share is below 1, keeps it when the
        // share is exactly 1, and doubles it above 1, where the result can exceed 1.
        SLV *= 1.0f - q;

        return SLV;
    } // getSlavery

    private float getForeignPolicy()
    {
        float beta =
            this.ethnicity.getCulture().getCulturalPrototype().getAggressiveness();

        // Averages two blends of cultural aggressiveness, one pulled toward 1 by warfare and one
        // weakened by ethics, then adds back the ethics share. With warfare and ethics at 0 and
        // aggressiveness 0.5 the result is 0.5; with warfare at 1 it is (0.35 + 0.3 + 0.5)/2 =
        // 0.575.
        return ((1.0f - 0.3f * this.socialClass.getWarfare()) * beta +
               0.3f * this.socialClass.getWarfare() +
               (1.0f - 0.3f * this.socialClass.getEthics()) * beta) / 2.0f +
            0.3f * this.socialClass.getEthics() * beta;
    } // getForeignPolicy

    private boolean isPreferredEthnicity()
    {
        // Ethnicity is compared with equals, while the religion check below compares references.
        if (this.ethnicity.equals(this.administration.getGovernment().getPreferredEthnicity()))
            return true;
        else
            return false;
    } // isPreferredEthnicity

    private boolean isOfficialReligion()
    {
        if (this.administration.getGovernment().getStateReligion() ==
            this.ethnicity.getReligion())
            return true;
        else
            return false;
    } // isOfficialReligion

    private boolean isDominantReligion()
    {
        return false;
    } // isDominantReligion

    public String toString()
    {
        return this.socialClass +
            " of ethnicity " +
            this.ethnicity;
    } // toString

    public CivilizationRegimes getPreferredRegimes()
    {
        CivilizationRegimes regimes =
            new CivilizationRegimes();

        // Each regime available to the civilization gets an unnormalized weight. The current
        // regime and the ruler's preferred regime are then added unconditionally, even when they
        // are already listed, and normalize runs once at the end.
        for (Iterator it =
                 Regime.availableRegimes(this.administration.getCivilization());
             it.hasNext(); )
            {
                Regime regime =
                    (Regime)
                    it.next();

                float support = this.computeSupport(regime);
                regimes.addSupport(regime, support);
                Output.government.println(this.toString() +
                                          " supports regime " +
                                          regime +
                                          " with weight " +
                                          support +
                                          " before normalization.");
            }

        // Support for the current regime.
        Regime currentRegime =
            this.administration.getGovernment().getGovernmentProfile().getRegime();
        float currentSupport = this.computeSupport(currentRegime);
        regimes.addSupport(currentRegime, currentSupport);
        Output.government.println(this.toString() +
                                  " supports current regime with weight " +
                                  currentSupport +
                                  " before normalization.");

        // Support for the ruler's regime.
        Regime rulerRegime =
            this.administration.getGovernment().getRuler().getPreferences().getRegime();
        float rulerSupport = this.computeSupport(rulerRegime);
        regimes.addSupport(rulerRegime, rulerSupport);
        Output.government.println(this.toString() +
                                  " supports ruler regime with weight " +
                                  rulerSupport +
                                  " before normalization.");

        regimes.normalize();

        return regimes;
    } // getPreferredRegimes

    private float computeSupport(Regime regime)
    {
        // Unnormalized support weight of this group for the regime.
        float REU = 1.0f;
        float dCF = 1.0f;

        float VALd = 0.0f;

        float GAP = 0.0f;

        float ASCD = 0.0f;

        float norm = 1.0f;

        float RAWf = regime.getAttractivenessValue();
        float IND = this.getIndividualism();
        float r = this.ethnicity.getReligion().getIndividualism();
        // Effective individualism: the cultural value is moved toward 1 by capital and toward the
        // religion's value by ethics, with both shifts halved; IND 0.5, capital 1 and ethics 0
        // give 0.5 + 0.2/2 = 0.6.
        float r1 =
            IND +
            (0.4f * this.socialClass.getCapital() * (1.0f - IND) +
             0.3f * this.socialClass.getEthics() * (r - IND)) / 2.0f;

        float p = this.socialClass.getEthics() * regime.getEthics() +
            this.socialClass.getWarfare() * regime.getWarfare() +
            this.socialClass.getCapital() * regime.getCapital();

        float ASC = this.getASC();

        float RSPref =
            regime.getSocialPolicy() + (p - 1.0f) * (1.0f - r1);

        // A logistic curve in the regime's human trait; it equals 0.5 at human = 3/14 and falls
        // toward 0 as the trait rises.
        float RHR = 1.0f / (1.0f + (float)Math.exp(-3.0f + 14.0f * regime.getHuman()));

        float BETAR = 1.0f / (1.0f + (float)Math.exp(2.0f - 8.0f * (1.0f - RHR)));

        // With GAP fixed at 0 the bracket reduces to 0.3 + 0.4*r1, so RCPpref is private property
        // minus BETAR times that.
        float RCPpref = regime.getPrivateProperty() -
            BETAR * (GAP * 0.7f * r1 -
                     GAP * 0.4f * r1 +
                     0.3f + 0.4f * r1);

        float RTR = 1 - 0.3f * this.socialClass.getEthics() *
            (1.0f -
             this.ethnicity.getCulture().getCulturalPrototype().getImportanceOfReligion());

        float RWRpref = this.getForeignPolicy();

        // Target levels for ethics, warfare, capital and human traits, each a logistic curve (ETR
        // is 0.5 at RTR = 0.75); their distances from the regime's actual traits are penalized
        // 30-fold below.
        float ETR = 1.0f / (float) (1.0 + Math.exp(3.0f - 4.0f * RTR));
        float WTR = 1.0f / (float) (1.0 + Math.exp(6.0f - 7.0f * RWRpref));
        float KAPR = 1.0f / (float) (1.0 + Math.exp(6.0f - 6.0f * ASC));
        float HUR = 1.0f / (float) (1.0 + Math.exp(4.0f - 6.0f * (1.0f - RHR)));

        float q = this.getSignOfLabour();

        // The score combines the regime's raw attractiveness, a bonus for matching class traits
        // scaled by r1, penalties for policy mismatch softened by asceticism and for trait
        // mismatch, and a ruler term; with VALd and ASCD at 0, those terms vanish.
        float dT =
            RAWf - VALd
            + 20.0f * r1 * (p + q * regime.getHuman() +
                            this.socialClass.getBureaucracy() * regime.getBureaucracy())
            + -10.0f * (1.0f - ASC) * (Math.abs(RSPref) + Math.abs(RCPpref))
            + -30.0f * (Math.abs(ETR - regime.getEthics()) +
                        Math.abs(WTR - regime.getWarfare()) +
                        Math.abs(KAPR - regime.getCapital()))
            + -30.0f * Math.abs(HUR - regime.getHuman())
            + 5.0f * ASCD / norm * regime.getSocialPolicy() * q
            + 50.0f * (float) Math.exp(-5.0f * this.getEmpireStability()) *
            regime.getPowerStructure().getRuler();

        // The exponential keeps every weight positive: dT 0 gives 1 and dT 10 gives about 2.23.
        return (float) Math.exp(0.08f * REU * dCF * dT);
    } // computeSupport
} // class SocialGroup
