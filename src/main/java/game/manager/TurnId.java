package game.manager;

/**
 * Which turn it is: the turn's number (the first is 1) and its year, counted in years played
 * since the start of the game. Each TurnId stays as it was made; the current one is replaced
 * when a turn ends.
 */
public class TurnId {
   private static TurnId current = new TurnId(1, 0);

   private int turnNumber;
   private int year;

   private TurnId(int turnNumber, int year) {
      this.turnNumber = turnNumber;
      this.year = year;
   }

   public static TurnId getCurrent() {
      return current;
   }

   public int getTurnNumber() {
      return turnNumber;
   }

   /**
    * Moves on to the next turn, the given number of years later.
    */
   public static void increment(int years) {
      current = new TurnId(current.turnNumber + 1, current.year + years);
   }

   public static void setTurn(int turnNumber) {
      current = new TurnId(turnNumber, current.year);
   }

   public static boolean isTurn(int turnNumber) {
      return current.turnNumber == turnNumber;
   }

   public static boolean isYear(int year) {
      return current.year == year;
   }

   public String toString() {
      return "Turn " + turnNumber + " (year " + year + ")";
   }
}
