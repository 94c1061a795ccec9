/*
 * Collects social events and renders them grouped by ethnic group, either as one text block in
 * description or as GUI entries in fillEventList. Both methods first bucket the events into a
 * HashMap keyed by group. Events of one group therefore come out together, but the group order
 * follows the hash map rather than insertion order. Events whose getEthnicGroup returns null, the
 * base-class default, share the null key.
 */
package game.social.riots;

import game.gui.events.EventList;
import game.libraries.general.Conversion;
import game.libraries.general.Grammar;
import game.people.EthnicGroup;
import game.social.SocialModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

public class RiotData
{
    private LinkedList events = new LinkedList();
    
    public void add(SocialModelEvent event)
    {
        events.add(event);
    }

    public String description()
    {
        StringBuffer sb = new StringBuffer();
        HashMap groups = new HashMap();
        for (SocialModelEvent event : (LinkedList<SocialModelEvent>) events)
        {
            EthnicGroup eg = event.getEthnicGroup();
            Collection<SocialModelEvent> groupEvents = (Collection<SocialModelEvent>) groups.get(eg);
            if (groupEvents == null)
            {
                groupEvents = new LinkedList<SocialModelEvent>();
                groups.put(eg,groupEvents);
            }
            groupEvents.add(event);
        }
        
        for (EthnicGroup eg : (Set<EthnicGroup>)groups.keySet())
        {
            Collection<SocialModelEvent> groupEvents = (Collection<SocialModelEvent>) groups.get(eg);
            for (SocialModelEvent e : groupEvents)
            {
                // description keeps only events with positive severity and skips empty short
                // strings, such as the base class's default empty text.
                if (e.getSeverity() > 0.0f)
                {
                    String s = e.shortString(Grammar.CONDITIONAL);
                    if(s.length() != 0)
                    {
                        sb.append(s)
                            .append("\r\n");
                    }
                }
            }
        }
        
        return sb.toString();
    }

    public void fillEventList(EventList list)
    {
        HashMap groups = new HashMap();
        for (SocialModelEvent event : (LinkedList<SocialModelEvent>) events)
        {
            EthnicGroup eg = event.getEthnicGroup();
            Collection<SocialModelEvent> groupEvents = (Collection<SocialModelEvent>) groups.get(eg);
            if (groupEvents == null)
            {
                groupEvents = new LinkedList<SocialModelEvent>();
                groups.put(eg,groupEvents);
            }
            groupEvents.add(event);
        }
        
        for (EthnicGroup eg : (Set<EthnicGroup>)groups.keySet())
        {
            Collection<SocialModelEvent> groupEvents = (Collection<SocialModelEvent>) groups.get(eg);
            for (SocialModelEvent e : groupEvents)
            {
                // The shown figure is how far the probability exceeds the model's minimum; for
                // example, probability 0.35 with minimum 0.2 lists 0.15 as a percentage, and
                // events at or below the minimum are dropped.
                float severity = e.getProbability() - SocialModel.getMinimumRiotProbability();
                if (severity > 0.0f)
                {
                	String longS = e.shortString(Grammar.CONDITIONAL);
                	String shortS = 
                		new StringBuffer()
                		.append(eg.getName())
                		.append(" in ")
                		.append(e.getSquare().getCityOrSquareName())
                		.append(": ")
                		.append(Conversion.toPercent(severity))
                		.toString();
                	if(longS.length() != 0)
                    {
                        // Each entry pairs the short label with the long conditional text and the
                        // square, so the list can point at the location.
                        list.add(shortS, longS, e.getSquare());
                    }
                }
            }
        }
    }

}
