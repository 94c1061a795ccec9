/*
 * Stores event conditions in insertion order, allows duplicates, and answers membership with a
 * linear search that relies on each Condition's equals.
 */
package game.events.conditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A collection of conditions for events.
 */

public class ConditionList {

   private Collection list = new ArrayList();

   public ConditionList() { }

   public void add(Condition c) {
      list.add(c);
   }

   public boolean hasCondition(Condition c) {
      Iterator iter = list.iterator();
      Condition current;
      while (iter.hasNext()) {
	 current = (Condition) iter.next();
	 if (current.equals(c)) {
	    return true;
	 }
      }
      return false;
   }

}
