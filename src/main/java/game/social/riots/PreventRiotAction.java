/*
 * Builds a tree of preventive measures in which each node may hold one policy change and any
 * number of weighted child nodes. apply and restore both walk the children first and then apply or
 * undo the node's own ChangePolicyAction on the profile's negotiated policies. restore mirrors
 * apply's traversal exactly.
 */
package game.social.riots;

import game.government.administration.GovernmentProfile;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Action that aggregates a changepolicyaction, and other actions.
 */

public class PreventRiotAction 
{
	private class Entry
	{
		public PreventRiotAction action;
		public float weight;
		
		public Entry(PreventRiotAction action,float weight)
		{
			this.action = action;
			this.weight = weight;
		}
	}
	/**
	 * Raw list holding Entry objects, in the order they were aggregated.
	 */
	private List subactions = new LinkedList();
	private ChangePolicyAction action; 
	
	public void aggregate(PreventRiotAction subaction, float weight)
	{
		subactions.add(new Entry(subaction, weight));
	}
	
	public void setAction(ChangePolicyAction action)
	{
		this.action = action;	
	}
	
	public void apply(GovernmentProfile profile)
	{
		apply(profile, 1.0f);
	}
	
	public void restore(GovernmentProfile profile)
	{
		restore(profile, 1.0f); 
	}
	
	public void apply(GovernmentProfile profile, float weight)
	{
		Iterator it = subactions.iterator();
		while(it.hasNext())
		{
			Entry e = (Entry) it.next();
			// Weights multiply down the tree: a root called with 1.0, a child weighted 0.5 and a
			// grandchild weighted 0.4 pass 0.2 to the grandchild.
			e.action.apply(profile, weight * e.weight);
		}
		if(action != null)
		{
			action.apply(profile.getNegotiatedPolicies());
		}
	}
	public void restore(GovernmentProfile profile, float weight)
	{
		Iterator it = subactions.iterator();
		while(it.hasNext())
		{
			Entry e = (Entry) it.next();
			e.action.restore(profile, weight * e.weight);
		}
		if(action != null)
		{
			action.restore(profile.getNegotiatedPolicies());
		}
	}
	public String toString()
	{
		return toString("");
	}
	
	/**
	 * Each nesting level adds two spaces to the prefix, so the printed text shows the tree's
	 * depth.
	 */
	private String toString(String prefix)
	{
		StringBuffer buf = new StringBuffer();
		buf.append(prefix).append("PreventRiotAction");
		if(action != null)
		{
			buf.append("\n").append(prefix).append(action);
		}
		Iterator it = subactions.iterator();
		while(it.hasNext())
		{
			Entry e = (Entry) it.next();
			buf.append("\n").append(prefix).append("Subaction\n").append(e.action.toString(prefix + "  "));
		}
		return buf.toString();
	}
}
