/*
 * Runs the per-turn riot model over every map square. For each ethnic group on a square, it builds
 * a compound discontent event scored as the ethnic-discrimination severity plus one bad-policy
 * severity per social group, with the square's military suppression passed into each event. Events
 * scoring above a configurable floor are recorded on the square and reported to AIs, after which
 * the square's economy applies their effects. With current set to false, the same computation
 * predicts riots under present conditions without recording anything.
 */
package game.social;

import game.government.FeudalCivilization;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.interfaces.Square;
import game.libraries.output.Output;
import game.libraries.parser.XML;
import game.military.MilitaryConstants;
import game.military.lists.CivilizationData;
import game.military.lists.SquareData;
import game.military.lists.Units;
import game.people.EthnicGroup;
import game.population.PopulationData;
import game.social.riots.BadPoliciesFeelingEvent;
import game.social.riots.CompoundSocialModelEvent;
import game.social.riots.EthnicDiscontentEvent;

import java.util.Iterator;
import java.util.LinkedList;

public class SocialModel
{
    public SocialModel()
    {
    } // SocialModel

    /**
     * Shared by all callers; an event must strictly exceed it, so with the default of 0 an event
     * scoring exactly 0 is dropped.
     */
    private static float floor = 0.0f;

    static public void setMinimumRiotProbability(float f)
    // Minimum value to accept random PAF in keeping a riot on record.
    {
        floor = f;
    } // setMinimumRiotProbability

    static public float getMinimumRiotProbability()
    {
        return floor;
    } // getMinimumRiotProbability

    static public class EventPAF
    {
        /**
         * The summed sub-event severities for one ethnic group.
         */
        public float PAF;

        public CompoundSocialModelEvent event;
    } // class EventPAF

    static public void allSocialModelTurns()
    {
        for (Iterator squareIt = Coordinator.mapIterator();
             squareIt.hasNext() ;)
            {
                Square sq = (Square) squareIt.next();
                // Squares that come back null from the map iterator are skipped entirely.
                if (sq != null)
                    {

                        // Remove previous events.
                        sq.getRiotData().removeAllSocialEvents();

                        // Find the riots for this square.
                        Iterator eventIt = SocialModel.computeRiots(sq);
                        {
                            // Events are added in the order computeRiots lists the ethnic groups.
                            while (eventIt.hasNext())
                                {
                                    EventPAF paf =
                                        (EventPAF)
                                        eventIt.next();

                                    if (paf.PAF > SocialModel.getMinimumRiotProbability())
                                        {
                                            Output.social.
                                                println("Adding event " +
                                                        paf.event);
                                            sq.getRiotData().addSocialEvent(paf.event);
                                            // The square's owner is always told; the civilization
                                            // the rioters fight for (the group's nationality if at
                                            // war with the owner, else its rebels) is told only
                                            // when it differs and the event makes military units.
                                            sq.getCivilization().getAI().notifyRiot(paf.event, sq);

                                            // Refer information notification to the correct AI.
                                            EthnicGroup ethnicGroup =
                                                paf.event.getEthnicGroup();
                                            if (ethnicGroup != null)
                                                {
                                                    Civilization civ =
                                                        Coordinator.getCivilization(ethnicGroup.getNationality());
                                                    if (civ != null)
                                                        {
                                                            civ = FeudalCivilization.getCivilization(civ, sq.getCivilization());
                                                            if (civ != sq.getCivilization()
                                                                &&
                                                                paf.event.getMilitaryUnitCreation().getNumberToMake() > 0)
                                                                {
                                                                    // Also tell the civilization of the group's nationality.
                                                                    civ.getAI().notifyRiot(paf.event, sq);
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                        // Runs after all of the turn's events are recorded, and also on squares
                        // left with none, since their old events were cleared above.
                        sq.getSquareEconomy().socialEventEffects();
                    }
            }
    } // allSocialModelTurns

    static public Iterator computeRiots(Square square)
    // Find the list of current social riots.
    {
        // current = true asks each group for its present discrimination; computeFutureRiots passes
        // false.
        return computeRiots(square, true);
    } // computeRiots

    static public Iterator computeFutureRiots(Square square)
    // Find the list of social riots under current conditions.
    {
        return computeRiots(square, false);
    } // computeFutureRiots

    static public Iterator computeRiots(Square square, boolean current)
    // Find the list of social riots.
    {
        PopulationData popData =
            square.getPopulationData();

        LinkedList riots = new LinkedList();
        // A square without population data, or of no civilization (no government to riot
        // against), yields an empty iterator.
        if (popData != null && square.getCivilization() != null)
            {
                Iterator ethIt = popData.keyIterator();
                while (ethIt.hasNext())
                    {
                        EthnicGroup ethGroup =
                            (EthnicGroup)
                            ethIt.next();

                        // Recomputed for every group, even though it depends only on the square,
                        // and each call remaps all units again.
                        float suppression = SocialModel.computeSuppression(square);

                        CompoundSocialModelEvent event =
                            new CompoundSocialModelEvent(square, suppression, ethGroup);

                        // Both checks attach sub-events to the same compound event and their
                        // severities add: an ethnic severity of 0.1 and two social groups at 0.2
                        // give 0.5.
                        float PAF1 =
                            SocialModel.checkEthnicDiscrimination(event, ethGroup, suppression, square, current);
                        PAF1 +=
                            SocialModel.checkBadPolicies(event, ethGroup, suppression, square, current);

                        // Now, add that list to the return object.
                        EventPAF eventPAF = new EventPAF();
                        eventPAF.PAF = PAF1;
                        eventPAF.event = event;
                        riots.add(eventPAF);
                    }
            }

        return riots.iterator();
    } // computeRiots

    private static float checkEthnicDiscrimination(CompoundSocialModelEvent event, EthnicGroup ethGroup, float suppression, Square square, boolean current)
    // Check for riots due to ethnic or religious discrimination.
    {
        float EDF = ethGroup.getEthnicDiscrimination(current);
        float RDF = ethGroup.getReligiousDiscrimination(current);

        EthnicDiscontentEvent e =
            new EthnicDiscontentEvent(square, EDF, RDF, suppression, ethGroup);
        Output.social.
            println("Checking ethnic discrimination discontent: " +
                    e.getSeverity() + " for " + ethGroup +
                    " because EDF = " + EDF + ", RDF = " + RDF);

        event.addEvent(e);

        return e.getSeverity();
    } // checkEthnicDiscrimination

    private static float checkBadPolicies(CompoundSocialModelEvent event, EthnicGroup ethGroup, float suppression, Square square, boolean current)
    // Riots because people find the government policies bad for them.
    {
        Output.social.println("Checking bad policies discontent: " +
                              ethGroup + ": " +
                              ethGroup.getSocialGroupsNumber());

        // One event per social group, with severities summed and no cap.
        float PAF = 0;
        Iterator sGroupIt =
            ethGroup.getSocialGroups();
        while (sGroupIt.hasNext())
            {
                SocialGroup sGroup =
                    (SocialGroup)
                    sGroupIt.next();

                BadPoliciesFeelingEvent e =
                    new BadPoliciesFeelingEvent(square, sGroup, current);
                Output.social.
                    println("Checking bad policies discontent: " +
                            e.getSeverity() + " for " + ethGroup +
                            ": " + sGroup);

                Output.social.
                    println("Social group preferred policies = " +
                            sGroup.getNegotiatedPolicies());

                event.addEvent(e);

                PAF += e.getSeverity();
            }

        return PAF;
    } // checkBadPolicies

    private static float computeSuppression(Square square)
    // Suppression power.
    {
        PopulationData popData =
            square.getPopulationData();

        float pop =
            popData.getPopulation();

        // An empty square returns 1 before any unit data is read.
        if (pop == 0.0f)
            return 1.0f;

        float power = 0.0f;

        // Refreshes the unit-to-square mapping before the lookup; only units of the square's own
        // civilization are counted.
        Units.mapUnitsToSquares();

        SquareData sqdata =
            Units.getSquareData(square);
        // Without unit data, or without any belonging to the owner, power stays at 0.
        if (sqdata != null)
            {
                CivilizationData civdata =
                    sqdata.getData(square.getCivilization());
                if (civdata != null)
                    {
                        float personnel = civdata.getPersonnel();
                        float attackStrength = civdata.getAttackStrength();

                        // For example, 50 personnel among 1000 people give 0.5; a suppression
                        // constant of 2 with attack strength 100 adds 2*10/1000 = 0.02, for 0.52.
                        float personnelPower = 10.0f * personnel / pop;
                        float sup = MilitaryConstants.getSuppression();

                        Output.social.print("Suppression in " + square +
                                            " for personnel = " +
                                            personnelPower);

                        power = (float) (personnelPower + sup * Math.sqrt(attackStrength) / pop);

                        Output.social.println(". Added power factor for a total of " + power);

                    }
            }

        return power;
    } // computeSuppression

    /**
     * One handler is shared by every registration; its store does nothing, so a "social" element
     * only creates an instance.
     */
    private static XML xml = new XML()
        {

            public String getTag()
            {
                return "social";
            }

            public Object getInstance()
            {
                return new SocialModel();
            }

            // Named instances are not supported.
            public Object getInstance(String string)
            {
                return null;
            } // getInstance

            public void store(Object object)
            {
            } // store
        };

    public static XML getXML()
    {
        return xml;
    } // getXML
} // class SocialModel
