/*
 * A riot cause for one social group, based on how far the government's negotiated policies are
 * from the ones that group wants. The constructor turns that distance into a probability through a
 * sigmoid, subtracts suppression, and draws a random severity from it. preventiveAction asks to
 * move all policies toward the group's wishes in a step sized by that severity.
 */
package game.social.riots;

import game.government.NegotiatedPolicies;
import game.interfaces.Government;
import game.interfaces.Square;
import game.libraries.general.Grammar;
import game.libraries.general.Rand;
import game.social.SocialGroup;

public class BadPoliciesFeelingEvent extends SocialModelEvent {
    
    private SocialGroup socialGroup;

    public BadPoliciesFeelingEvent(Square square, SocialGroup socialGroup, boolean currentPolicy) {
        this.socialGroup = socialGroup; 
        this.location = square;
        // Probability = 0.8 / (1 + exp(10 − 48·distance)) − suppression, with its midpoint at
        // distance 10/48 ≈ 0.208, where it gives 0.4. Distance 0 gives about 0.00004 and distance
        // 0.4 gives about 0.8, so the probability climbs steeply over a narrow range. Subtracting
        // suppression can make it negative.
        float negotiatedDist =
            negociatedPoliciesDistance(square, currentPolicy);
        /* Sigmoid on the policy distance: feeling is quite sensitive */
        probability = 0.8f * (1.0f / (1.0f + (float) Math.exp(10.0f - 48.0f * negotiatedDist)))
            - suppression;
        // Severity is positive only when the random draw is below the probability; for example
        // probability 0.4 and draw 0.1 give severity 0.3.
        severity = probability - Rand.nextFloat();
    }

    /**
     * currentPolicy picks between the government's current profile and its future profile as the
     * side compared with the group's wishes.
     */
    private float negociatedPoliciesDistance(Square square, boolean currentPolicy)
    {
        Government cgov = square.getCivilization().getGovernment();
        NegotiatedPolicies cpolicy =
            currentPolicy ? cgov.getGovernmentProfile().getNegotiatedPolicies() : cgov.getFutureGovernmentProfile().getNegotiatedPolicies();
        NegotiatedPolicies socialGroupPolicy = socialGroup.getNegotiatedPolicies();
        return cpolicy.distance(socialGroupPolicy);
    }

    /**
     * Targets all six policies at the group's wishes; the severity becomes the action's weight, so
     * each policy moves by severity × 0.1 when applied.
     */
    public PreventRiotAction preventiveAction() {
        PreventRiotAction action = new PreventRiotAction();
        ChangePolicyAction policyAction = new ChangePolicyAction(severity);
        policyAction.setPolicies(socialGroup.getNegotiatedPolicies());
        action.setAction(policyAction);
        return action;
    }

    public String toString() {
        return "Bad policies feeling from " + socialGroup + "\r\n" +
            "They want a policy of \r\n" + socialGroup.getNegotiatedPolicies();
    }

    /**
     * Only the CONDITIONAL tense uses the softer "would like" wording; every other tense gives the
     * same text as toString.
     */
    public String shortString(Grammar tense) {
        if (tense == Grammar.CONDITIONAL) {
            return "Bad policies feeling from " + socialGroup + "\r\n" +
                "They would like a policy of \r\n"+ socialGroup.getNegotiatedPolicies();
        } else {
            return "Bad policies feeling from " + socialGroup + "\r\n" +
                "They want a policy of \r\n"+ socialGroup.getNegotiatedPolicies();
        }
    }
}
