package game.interfaces;

/**Used for logs of combat results and filters used to discriminate combat events*/
public interface CombatReport {

   public Square getSquare();
   /**
    * Read by AI.studyCombatReport together with getSquare.
    */
   public String briefDescription();
}
