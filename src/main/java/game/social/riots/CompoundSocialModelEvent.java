/*
 * Gathers the social events for one ethnic group at one square into a single riot. addEvent adds
 * up only positive severities and probabilities, while getProbability averages over every added
 * event. The severity total drives getMilitaryUnitCreation and the "mob" text. preventiveAction
 * merges the children's actions weighted by their severity, capped at 1. Both text methods list
 * only children whose severity is at least the mean severity.
 */
package game.social.riots;

import game.interfaces.Civilization;
import game.interfaces.Square;
import game.libraries.general.Conversion;
import game.libraries.general.Grammar;
import game.military.UnitArchetype;
import game.people.EthnicGroup;
import game.social.SocialModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CompoundSocialModelEvent extends SocialModelEvent {
    
    private EthnicGroup involvedEG;
    /**
     * Child events in the order addEvent received them.
     */
    private List events = new LinkedList();

    /**
     * Severity and probability start at zero and are built up by addEvent.
     */
    public CompoundSocialModelEvent(Square square, float suppression, EthnicGroup eg) {
        location = square;
        involvedEG = eg;
        this.suppression = suppression;
        /* Sum of all events */
        this.severity = 0f;
        this.probability = 0f;
    }

    public EthnicGroup getEthnicGroup() {
        return involvedEG;
    }
    public void addEvent(SocialModelEvent event) {
        events.add(event);        
        // A negative child value is left out of the total, but the event still counts in the list
        // size. So probabilities 0.6 and −0.2 give a sum of 0.6 and an average of 0.3.
        float severity = event.getSeverity();
        if (severity > 0f) {
            this.severity += severity;
        }
        float probability = event.getProbability();
        if (probability > 0f) {
            this.probability += probability;
        }
    }

    /**
     * Average over all children; with no children it returns 0 rather than dividing by zero.
     */
    public float getProbability() {
        int nbevent = events.size();
        if (nbevent > 0)
            return probability / nbevent;
        else
            return 0f;
    }

    /**
     * Passes the call on to each child only; the stored severity total here is not recomputed.
     */
    public void setMaxSeverity() {
        Iterator it = events.iterator();
        while (it.hasNext()) {
            SocialModelEvent event = (SocialModelEvent)it.next();
            event.setMaxSeverity();
        }
    }

    /**
     * Returns null only when there are no children. Otherwise it returns an action that may hold
     * nothing, if no child has positive severity or a non-null action.
     */
    public PreventRiotAction preventiveAction() {
        if (events.size() == 0) 
            return null;

        PreventRiotAction actions = new PreventRiotAction();
        Iterator it = events.iterator();
        while (it.hasNext()) {
            SocialModelEvent event = (SocialModelEvent)it.next();
            float severity = event.getSeverity();
            if (severity > 0f) {
                PreventRiotAction action = event.preventiveAction();
                if (action != null) {
                    /* Weight actions according to severity */
                    if (severity > 1f)
                        severity = 1f;
                    // Because of the cap, a child with severity 1.7 is aggregated with weight 1.
                    actions.aggregate(action, severity);
                }
            }
        }
        return actions;
    }

    /**
     * Damage percentages come from the multipliers: a multiplier of 0.75 prints as (int)(100 ×
     * 0.25) = 25%.
     */
    public String toString() {
        String text = "Rioting in [" + location.getName() + "] " + "\r\nby EG "
            + involvedEG.getName()
            + "\r\nSuppression by troops: " + suppression + "\r\n" +
            "Severity: " + Conversion.toPercent(severity) + "\r\n" +
            (getMilitaryUnitCreation().getNumberToMake() > 0 ?
             "The Mob has grabbed weapons, and is trying to seize control!\r\n" :
             "") +
            "General Infrastructure Destroyed: " +
            (int)(100f*(1f-getGeneralInfrastructureMultiplier()))+ "%\r\n" + 
            "Government Infrastructure Destroyed: " +
            (int)(100f*(1f-getGovernmentInfrastructureMultiplier()))+ "%\r\n" + 
            "Production Reduced: " +
            (int)(100f*(1f-getGeneralProductionMultiplier()))+ "%\r\n";

        // The threshold is the mean of the summed severity. Severities 0.6, 0.2 and −0.1 sum to
        // 0.8, giving a threshold of 0.8/3 ≈ 0.267, so only the 0.6 event is listed.
        Iterator it = events.iterator();
        final int nevents = events.size();
        /* Get epsilon threshold */
        final float epsilonSeverity = severity / nevents;

        while (it.hasNext()) {
            SocialModelEvent event = (SocialModelEvent)it.next();
            float eventSeverity = event.getSeverity();
            if (eventSeverity >= epsilonSeverity)
                text += "\r\n" + event.shortString();                
        }
        return text;
    }

    /**
     * Returns an empty string when no child reaches the mean-severity threshold, including when
     * there are no children. Otherwise it puts a header before the child lines, and the header
     * shows the average probability minus SocialModel's minimum riot probability.
     */
    public String shortString(Grammar tense) {
        StringBuffer textBuff = new StringBuffer();
        Iterator it = events.iterator();
        final int nevents = events.size();
        /* Get epsilon threshold */
        final float epsilonSeverity = severity / nevents;

        while (it.hasNext()) {
            SocialModelEvent event = (SocialModelEvent)it.next();
            float eventSeverity = event.getSeverity();
            if (eventSeverity >= epsilonSeverity)
                textBuff.append("\r\n").append(event.shortString(tense));                
        }
        String text = textBuff.toString();
        // If there are some events
        if (text.length() > 0) {
            // The mob line appears only when at least one unit would be created; CONDITIONAL uses
            // "may" wording.
            String taking_control = ((getMilitaryUnitCreation().getNumberToMake() > 0) ?
                                    (tense == Grammar.CONDITIONAL ?
                                     "The Mob may grab weapons, and try to seize control.\r\n" :
                                     "The Mob has grabbed weapons, and is trying to seize control!\r\n") :
                                    "");
            String prefix = (tense == Grammar.CONDITIONAL ?
                             "Possible riots in [" :
                             "Riotting in [");

            String severityString = "\r\n" + (tense == Grammar.CONDITIONAL ?
                                              "Probability: " :
                                              "Severity: ");

            text = prefix + location.getName() + "] " + "\r\nby EG "
                + involvedEG.getName()
                + severityString + Conversion.toPercent(getProbability() - SocialModel.getMinimumRiotProbability()) + "\r\n" +
                taking_control + textBuff;
        }
        return text;
    }

    /**
     * Units appear only when the severity total exceeds 0.4, and the count is (int)(5 × (severity
     * − 0.2)). So 0.41 gives 1, 0.9 gives 3, and a total of 2.0 from several children gives 9.
     * Below that it returns zero "WarriorBand" units, which the text methods read as no mob.
     */
    public MilitaryUnitCreation getMilitaryUnitCreation() {
        /* Check for military units creation */
        if (severity > 0.4f) {
            int nunits = (int)(5f*(severity - 0.2f));
            Civilization civ = location.getCivilization();
            return new MilitaryUnitCreation(UnitArchetype.getRiotUnit(civ), nunits);
        } else {
            /* No units to create */
            return new  MilitaryUnitCreation("WarriorBand", 0);
        }
    }

}
