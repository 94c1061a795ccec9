/*
 * Keeps the social events currently on one square and produces forecasts for it. Events are added
 * freely and removed or looked up by object identity. predictSocialEvents asks SocialModel for
 * future riots on this square and returns them at maximum severity.
 */
package game.social.riots;

import game.interfaces.Square;
import game.people.EthnicGroup;
import game.social.SocialModel;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class SquareRiotData
{

    private Collection socialEvents = new LinkedList();
    private Square square;

    public SquareRiotData(Square sq)
    {
        this.square = sq;
    }

    public void addSocialEvent(SocialModelEvent event)
    {
        socialEvents.add(event);
    }

    public void removeSocialEvent(SocialModelEvent event)
    {
        for(Iterator it = socialEvents.iterator();it.hasNext();)
        {
            // Removes every occurrence of this exact instance, compared with == rather than
            // equals.
            if( it.next() == event)
                it.remove();
        }
    }
    
    public SocialModelEvent getSocialEvent(EthnicGroup eg)
    {
        for(Iterator it = socialEvents.iterator(); it.hasNext(); )
        {
            SocialModelEvent sme = (SocialModelEvent) it.next();
            // Returns the first event whose group is the same reference; a null argument matches
            // events that report no group.
            if(sme.getEthnicGroup() == eg)
            	return sme;
        }
        return null;
    }

    public void removeAllSocialEvents()
    {
        socialEvents.clear();
    }

    public Iterator getAllSocialEvents()
    {
        // The iterator runs over the stored list itself, so removing through it changes this
        // square's events.
        return socialEvents.iterator();
    }

    public boolean isSocialEventsHere()
    {
        return socialEvents.size() > 0;
    }
    
    public Iterator predictSocialEvents()
    {
        Collection<SocialModelEvent> sme = new LinkedList<SocialModelEvent>();
        Iterator it = SocialModel.computeFutureRiots(square);
        while (it.hasNext())
        {
            SocialModelEvent e = ((SocialModel.EventPAF)it.next()).event;
            // Each forecast event is changed in place so its severity equals its probability
            // before it is returned.
            e.setMaxSeverity();
            sme.add(e);
        }
        return sme.iterator();
    }
}
