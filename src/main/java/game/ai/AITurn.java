/*
 * Runs one AI turn for every civilization when constructed: it logs a banner, sets map knowledge
 * through the Coordinator, lets each civilization's AI adjust its policies, and then starts order
 * issuing. In the default non-threaded mode it calls Coordinator.issueMovementOrders directly.
 * With threading on, each living civilization's AI issues its orders on its own background thread,
 * and areAIFinished polls the thinking flags that those threads clear.
 */
package game.ai;

import game.government.Civilizations;
import game.interfaces.AI;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.libraries.output.Output;

import java.util.Iterator;

public class AITurn {
    /** Run each civilization's AI on its own thread */
    private static boolean threaded = false;
    
    /**
     * Static, so the mode applies to every AITurn created afterwards; it is read both when a turn
     * starts and in areAIFinished.
     */
    public static void setThreaded(boolean threaded) {
        AITurn.threaded = threaded;
    }
    
    public AITurn() {
        //start the AI for each civilization. 
        Output.ai.println("--------------------------------------------------");
        Output.ai.println(" --- --- ---   ---  AI new turn  ---   --- --- ---");
        Output.ai.println("--------------------------------------------------");

        Coordinator.setMapKnowledge();
        
        // Policies are adjusted for every civilization, including ones that are not alive, before
        // any orders are issued.
        adjustPolicies();
        
        //Currently the threaded mode is not implemented properly.         
        if (!threaded) {
            Coordinator.issueMovementOrders();
        } else {
            launchAI();
        }
    }

    private void adjustPolicies() {
        // Should take place before issuing orders. 
        for(Iterator it=Civilizations.iterator(); it.hasNext(); ) {
            Civilization civ = (Civilization) it.next();
            civ.getAI().adjustPolicies();
        }
    }
    
    private void launchAI() {
        System.out.println("WARNING - Threaded AI is not working well");
        for(Iterator it=Civilizations.iterator(); it.hasNext(); ) {
            Civilization civ = (Civilization) it.next();
            if (civ.isAlive()) {
                AI ai = civ.getAI();
                // The flag is set before the thread starts, so areAIFinished cannot report the AI
                // finished in the gap before run begins; run clears it only after issueOrders
                // returns.
                ai.setIsThinking(true);
                AIThread runner = new AIThread(ai);
                Thread thread = new Thread(runner);
                thread.setPriority(Thread.MIN_PRIORITY);
                thread.setDaemon(true);            // so it doesn't bother shutting down the application if still running
                thread.start();
            }
        }
    }

    /**
     * Returns true at once in non-threaded mode, because orders were issued within the
     * constructor; otherwise it returns false while any living civilization's AI still reports
     * thinking.
     */
    public boolean areAIFinished() {
        if (!threaded)
            return true;
        for(Iterator it=Civilizations.iterator(); it.hasNext(); ) {
            Civilization civ = (Civilization) it.next();
            if (civ.isAlive()) {
                if (civ.getAI().isThinking())  {
                    return false;
                }
            }
        }
        return true;
    }
    
    class AIThread implements Runnable {
        AI ai;
        
        AIThread(AI ai) {
            this.ai = ai;
        }
        
        public void run() {
            ai.issueOrders();
            // Reached only if issueOrders returns normally; an exception leaves the flag set and
            // areAIFinished returning false.
            ai.setIsThinking(false);
        }
    }
}
