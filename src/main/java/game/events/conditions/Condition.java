/*
 * A named condition that a civilization, a technology or the whole game may hold, read from the
 * scenario as <condition><name>...</name></condition>. Two conditions are equal when their names
 * are, which is what ConditionList searches by.
 */
package game.events.conditions;

/**
 * A condition for events.
 */

public class Condition {

   private String name;

   public Condition() { }

   public void setName(String name) {
      this.name = name;
   }

   public boolean equals(Object o) {
      return (o instanceof Condition) && name.equals(((Condition) o).name);
   }

   public int hashCode() {
      return name.hashCode();
   }
}
