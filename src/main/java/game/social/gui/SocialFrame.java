/*
 * Shows a chosen square, province administration or civilization as three pie charts (social
 * class, ethnicity, religion), a list of predicted riots and an AI-proposed policy panel, with
 * buttons to apply that policy or go back to the player's own. setContext is the entry point. It
 * captures the ruler's preferences the first time it runs, rebuilds riotData and picks a setter by
 * context type to fill the pie fields. It then calls showPolicy to build policyPanel and showPies
 * to lay everything out. Both buttons change the ruler's preferences and call refresh, which runs
 * setContext again on the stored context. showPolicy must run before showPies because showPies
 * places policyPanel.
 */
package game.social.gui;

import game.ai.PoliciesAI;
import game.data.LayoutSettings;
import game.government.administration.GovernmentProfile;
import game.gui.events.EventList;
import game.gui.panels.PowerBlockProfilePanel;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.Government;
import game.interfaces.ProvinceAdministration;
import game.interfaces.Square;
import game.libraries.general.Distribution;
import game.libraries.gui.CustomButton;
import game.libraries.gui.PieChart;
import game.people.EthnicGroup;
import game.people.Ethnicity;
import game.people.SocialClass;
import game.people.SocialClassProfile;
import game.player.Player;
import game.population.PopulationData;
import game.social.SocialGroup;
import game.social.riots.RiotData;
import game.social.riots.SocialModelEvent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SocialFrame extends JInternalFrame {

    /**
     * Name under which the constructor registers this frame with LayoutSettings.
     */
    private static final String LAYOUT_NAME = "Social";

    /**
     * Last object passed to setContext; refresh reuses it so the view is rebuilt for the same
     * square, administration or civilization.
     */
    private Object context;
    
    private JPanel contentPanel;
    private PieChart socialClassPie;
    private PieChart ethnicityPie;
    private PieChart religionPie;
    
    private JScrollPane socialEventsScroller;
    /**
     * One list widget kept for the frame's lifetime; resetGraphics empties it and
     * riotData.fillEventList refills it on each showPies.
     */
    private EventList eventsList = new EventList("Possible Riots", 0);    
    private JPanel socialEventsList;

    private JPanel policyPanel;
    /**
     * Replaced on every setContext and filled with the predicted events of each square that the
     * chosen context covers.
     */
    private RiotData riotData;

    private JButton applyPolicyButton;
    private JButton restorePolicyButton;

    /**
     * Profile proposed by PoliciesAI in showPolicy; the apply button installs it as the ruler's
     * preferences.
     */
    private GovernmentProfile suggestedPolicies;
    /**
     * Built from the ruler's preferences only on the first setContext, so later refreshes after an
     * apply do not overwrite it and restore goes back to that first state.
     */
    private GovernmentProfile currentPolicies;

    public SocialFrame() {
        // JInternalFrame arguments: title, resizable, closable, not maximizable, iconifiable.
        super("Social", true, true, false, true);
        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        getContentPane().setLayout(new GridBagLayout());
        setBackground(new Color(165, 158, 250));
        // Registration runs before the size test, so the 500 by 300 fallback applies only when
        // register left width or height at zero.
        LayoutSettings.register(LAYOUT_NAME, this);
        if (getSize().width == 0 || getSize().height == 0)
        {
            // default size when no layout was restored
            setSize(500, 300);
        }

        // Both buttons are created once here but only placed in the content pane by showPies, so
        // they appear after the first setContext.
        applyPolicyButton =
            CustomButton.getButton("Apply proposed AI policy to fix riots",
                                   new ActionListener() {
                                       public void actionPerformed(ActionEvent a) {
                                           applyPolicies();
                                       }
                                   });

        restorePolicyButton =
            CustomButton.getButton("Restore player policy",
                                   new ActionListener() {
                                       public void actionPerformed(ActionEvent a) {
                                           restorePolicies();
                                       }
                                   });


        // The frame becomes visible while still empty; its contents appear only once setContext
        // has run.
        show();
    }

    public void setContext(Object context)
    {
        Government gov = Player.getCivilization().getGovernment();
        gov.initGovernmentProfile();
        // Only the first call captures the preferences; a refresh after applyPolicies sees a
        // non-null snapshot and keeps the original.
        if (currentPolicies == null) {
            currentPolicies = new GovernmentProfile(gov.getRuler().getPreferences());
        }
        this.context = context;
        // A fresh RiotData means events from an earlier context or refresh are not carried over
        // into the list.
        riotData = new RiotData();
        resetGraphics();
        // If an object implements more than one of these types, the first matching test decides
        // which view is built.
        if (context instanceof Square)
            setSquare((Square)context);
        else if (context instanceof ProvinceAdministration)
            setAdministration((ProvinceAdministration)context);
        else if (context instanceof Civilization)
            setCivilization((Civilization)context);
        else
            System.err.println("Impossible to set SocialFrame for " + context);
        // Must come before showPies, which adds the policyPanel created here.
        showPolicy();
        showPies();
    }

    private void resetGraphics() {
        socialClassPie = null;
        ethnicityPie = null;
        religionPie = null;
        eventsList.clear();
    }

    /**
     * Fills the three distributions from one square's population and appends its predicted events
     * to riotData. Ethnicity uses setData, one key per ethnic group, while religion and social
     * class use addData because several groups can share one religion or class name. A class's
     * entry is the group's share times that class's fraction in the ethnicity's class profile:
     * share 0.5 and fraction 0.2 give 0.1.
     */
    private void setSquareDistribution(Square square, 
                                       Distribution ethnicityDist, 
                                       Distribution religionDist, 
                                       Distribution socialClassDist) {
        // Population statistics and riot info
        PopulationData popData = square.getPopulationData();
        // Without population data the distributions stay empty, but riot prediction below still
        // runs.
        if (popData != null) {
            Iterator it = popData.iterator();
            while (it.hasNext()) {                    
                Map.Entry entry = (Map.Entry)it.next();
                EthnicGroup eg = (EthnicGroup)entry.getKey();
                Ethnicity ethnicity = eg.getEthnicity();
                // Each entry maps an EthnicGroup key to its Float share of the square's
                // population.
                float share = ((Float)entry.getValue()).floatValue();
                ethnicityDist.setData(eg.getName(), share);
                religionDist.addData(ethnicity.getReligion().getName(), share);
                SocialClassProfile socialClassProfile = ethnicity.getSocialClasses();
                Iterator socialGroups = eg.getSocialGroups();
                while (socialGroups.hasNext()) {
                    SocialGroup socialGroup = (SocialGroup)socialGroups.next();
                    SocialClass socialClass = socialGroup.getSocialClass();
                    socialClassDist.addData(socialClass.getName(), 
                                            share * socialClassProfile.getData(socialClass));
                }
            }
        }
        // Runs whether or not the square has population data, so riots are listed even when the
        // pies are empty.
        Iterator it = square.getRiotData().predictSocialEvents();
        while (it.hasNext()) {
            SocialModelEvent event = (SocialModelEvent)it.next();
            riotData.add(event);
        }
    }

    /**
     * A single square's shares go to the charts as they are, with no population weighting or
     * normalizing.
     */
    private void setSquare(Square square) {
        setTitle("Social information for " + square.getCityOrSquareName());

        Distribution ethnicityDist = new Distribution();
        Distribution religionDist = new Distribution();
        Distribution socialClassDist = new Distribution();
        
        setSquareDistribution(square, ethnicityDist, religionDist, socialClassDist);

        ethnicityPie = new PieChart(ethnicityDist);
        socialClassPie = new PieChart(socialClassDist);
        religionPie = new PieChart(religionDist);
    }

    /**
     * Each square gets its own distributions, which are summed into the running totals weighted by
     * that square's population and then normalized. For example, square A with 100 people all in
     * group X and square B with 300 all in group Y add up to X 100 and Y 300. After normalizing,
     * the pie shows X at 0.25 and Y at 0.75. riotData collects the events of every square in the
     * administration.
     */
    private void setAdministration(AreaAdministration admin) {
        setTitle("Social information for " + admin.getName());

        Distribution ethnicityDist = new Distribution();
        Distribution religionDist = new Distribution();
        Distribution socialClassDist = new Distribution();

        Iterator it = admin.squareIterator();
        while (it.hasNext()) {
            Square square = (Square)it.next();
            // New distributions for each square keep one square's setData and addData values from
            // mixing into the next square's before weighting.
            Distribution sq_ethnicityDist = new Distribution();
            Distribution sq_religionDist = new Distribution();
            Distribution sq_socialClassDist = new Distribution();
            setSquareDistribution(square, sq_ethnicityDist, 
                                  sq_religionDist, 
                                  sq_socialClassDist);
            float pop = square.getPopulation();
            sq_ethnicityDist.sum(ethnicityDist, pop);
            sq_religionDist.sum(religionDist, pop);
            sq_socialClassDist.sum(socialClassDist, pop);
        }
        ethnicityDist.normalize();
        religionDist.normalize();            
        socialClassDist.normalize();
            
        ethnicityPie = new PieChart(ethnicityDist);
        religionPie = new PieChart(religionDist);
        socialClassPie = new PieChart(socialClassDist);
    }

    /**
     * The civilization is shown through its government, which setAdministration handles as an
     * AreaAdministration covering all of its squares.
     */
    private void setCivilization(Civilization civ) {
        setAdministration(civ.getGovernment());
    }

    /**
     * Grid for contentPanel: the three pies sit in row 0, each spanning two columns (0-1, 2-3,
     * 4-5). In row 1 the event list spans columns 0-3 and the policy panel takes column 5, leaving
     * column 4 empty. The content pane puts contentPanel across two columns above the two buttons.
     */
    private void showPies() {
        socialEventsList = eventsList.display();
        socialEventsScroller = new JScrollPane(socialEventsList);
        // The display panel is taken from eventsList before riotData adds this context's events to
        // it.
        riotData.fillEventList(eventsList);

        // A refresh takes the earlier components away before adding the new ones.
        contentPanel.removeAll();
        contentPanel.add(socialClassPie, 
                         new GridBagConstraints(0, 0, 2, 1, 1.0, 0.1, 
                                                GridBagConstraints.CENTER, 
                                                GridBagConstraints.BOTH, 
                                                new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(ethnicityPie, 
                         new GridBagConstraints(2, 0, 2, 1, 1.0, 0.1, 
                                                GridBagConstraints.CENTER, 
                                                GridBagConstraints.BOTH, 
                                                new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(religionPie, 
                         new GridBagConstraints(4, 0, 2, 1, 1.0, 0.1, 
                                                GridBagConstraints.CENTER, 
                                                GridBagConstraints.BOTH, 
                                                new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(socialEventsScroller, 
                         new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0, 
                                                GridBagConstraints.CENTER, 
                                                GridBagConstraints.BOTH, 
                                                new Insets(0, 0, 0, 0), 0, 0));
        contentPanel.add(policyPanel, 
                         new GridBagConstraints(5, 1, 1, 1, 0.5, 0.5, 
                                                GridBagConstraints.CENTER, 
                                                GridBagConstraints.BOTH, 
                                                new Insets(0, 0, 0, 0), 0, 0));

        // contentPanel takes all vertical weight (1.0) while the button row has 0.0, so resizing
        // only grows the charts and lists.
        getContentPane().add(contentPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, 
                                                                  GridBagConstraints.CENTER, 
                                                                  GridBagConstraints.BOTH, 
                                                                  new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(applyPolicyButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                                                                       GridBagConstraints.CENTER, 
                                                                       GridBagConstraints.BOTH, 
                                                                       new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(restorePolicyButton, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
                                                                         GridBagConstraints.CENTER, 
                                                                         GridBagConstraints.BOTH, 
                                                                         new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * A new PoliciesAI is made on every call, so the proposal reflects the civilization as it is
     * at each refresh.
     */
    private void showPolicy() {
        PoliciesAI policiesai = new PoliciesAI(Player.getCivilization());
        suggestedPolicies = policiesai.proposePolicies();
        policyPanel = new PowerBlockProfilePanel(suggestedPolicies, "These policies should help lower unrest.");
    }

    /**
     * Installs the suggested profile object itself as the ruler's preferences; refresh then
     * recomputes the charts, the riots and a new suggestion.
     */
    private void applyPolicies() {
        Player.getCivilization().getGovernment().getRuler().setPreferences(suggestedPolicies);
        refresh();
    }

    /**
     * The ruler gets a new GovernmentProfile built from the snapshot rather than the snapshot
     * object itself.
     */
    private void restorePolicies() {
        Player.getCivilization().getGovernment().getRuler().setPreferences(new GovernmentProfile(currentPolicies));
        refresh();
    }

    /**
     * setContext replaces the child components, and validate then lays them out again before
     * repaint draws them.
     */
    private void refresh() {
        setContext(context);
        validate();
        repaint();
    }
}
