/*
 * Estimates how well one command fares against another by running the encounter manager on their
 * units and scoring the outcome. The score rises when the expected winner holds the square and
 * falls with its casualties relative to the loser's. When the attacker fails against a walled
 * defender, damage done to the wall earns back part of the penalty. Personnel and wall health are
 * read again after the meeting to measure losses. Commands of the same civilization, or a missing
 * loser, score 1.
 */
package game.ai;

import game.interfaces.Civilization;
import game.interfaces.Command;
import game.interfaces.Square;
import game.military.EncounterManager;
import game.military.Wall;

/**
 * Find the relative strength of two commands by simulating a fight.
 */
public class FightSimulation {

    private Command expectedWinner;
    private Command expectedLoser;
    private Square square;
    private Wall expectedWinnerWall;
    private Wall expectedLoserWall;
    
    private float wallStartHealth = 0;
    /**
     * Limits for the winner's relative casualties: at or below allowedCasualties counts as no
     * loss, and at or above forbiddenCasualties scores zero.
     */
    private float allowedCasualties;
    private float forbiddenCasualties;
    /**
     * Added when the expected winner controls the square afterwards, and subtracted otherwise.
     */
    private float controlSquareBonus;
    private float wallBonus;

    public FightSimulation(Command expectedWinner, Command expectedLoser, Square atSquare, Wall winnerWall, Wall loserWall) {
        this.expectedWinner = expectedWinner;
        this.expectedLoser = expectedLoser;
        this.square = atSquare;
        allowedCasualties = 0.0f;
        forbiddenCasualties = 1.0f;
        controlSquareBonus = 0.5f;
        wallBonus = 1.0f;
        this.expectedWinnerWall = winnerWall;
        this.expectedLoserWall = loserWall;
        // Wall health is recorded now so that damage done during the simulated fight can be
        // measured.
        if (expectedLoserWall != null)
            wallStartHealth = expectedLoserWall.getHealth();
    }
    
    /** 
     * Simulate a fight the expected winner has to win.
     */
    public Success simulate() {
        EncounterManager manager = new EncounterManager(false);
        Civilization winner = null;
        int rounds = 1;
        // The loser's wall takes precedence when both walls are given.
        Wall wall = expectedWinnerWall;
        if (expectedLoserWall != null)
            wall = expectedLoserWall;
        
        // get an encounter success
        float goodness = 1.0f;
        // measure time of encounter
        long time = System.currentTimeMillis();
        // Commands of the same civilization, or a missing loser, skip the fight and keep goodness
        // at 1.
        if (expectedLoser != null && expectedLoser.getCivilization() != expectedWinner.getCivilization()) {
            float winnerPersonnel = expectedWinner.getPersonnel();
            float loserPersonnel = expectedLoser.getPersonnel();
            // rounds starts at 1, so the loop runs a single meeting; the break ends it early once
            // either side has no units left.
            while (rounds > 0) {
                winner = manager.meet(expectedWinner.listUnits(), expectedLoser.listUnits(), square, wall);
                rounds--;
                // stop if one is defeated.
                if (expectedLoser.listUnits().isEmpty() || expectedWinner.listUnits().isEmpty())
                    break;
            }
            // adjust encounter success based on casualties
            float winnerCasualties = 1.0f - (expectedWinner.getPersonnel() / winnerPersonnel);
            // Relative casualties: if the winner lost 20% and the loser 40%, winnerCasualties
            // becomes 0.5. When the loser lost nothing, the winner's raw fraction is kept.
            float loserCasualties = 1.0f - (expectedLoser.getPersonnel() / loserPersonnel);
            if (loserCasualties > 0)
                winnerCasualties /= loserCasualties;

            boolean control = winner == expectedWinner.getCivilization();
            // calculate measures
            float casualtiesMeasure = 1.0f - controlSquareBonus;
            // With the defaults (allowed 0, forbidden 1, bonus 0.5), a ratio of 0.5 gives 0.5 × (1
            // − 0.5) / 1 = 0.25, and a ratio of 1 or more gives 0.
            if (winnerCasualties <= allowedCasualties)
                casualtiesMeasure = 1.0f - controlSquareBonus;
            else if (winnerCasualties < forbiddenCasualties)
                casualtiesMeasure *= (forbiddenCasualties -  winnerCasualties) / forbiddenCasualties;
            else
                casualtiesMeasure = 0;
            // measure control
    
            if (control)
                goodness = casualtiesMeasure + controlSquareBonus;
            else {
                // Without control, goodness can go negative: with the 0.25 measure above it is
                // 0.25 − 0.5 = −0.25.
                goodness = casualtiesMeasure - controlSquareBonus;
                // For attacking, measure the bonus from damaged walls
                if (expectedLoserWall != null) {
                    goodness -= wallBonus;
                    // With wallBonus 1, a wall that drops from 3 to 2.5 health adds back 0.5 of
                    // the 1 subtracted above; the whole penalty is recovered only if health drops
                    // by 1.
                    goodness += wallBonus * (wallStartHealth - wall.getHealth());
                }
            }
        }
        time = System.currentTimeMillis() - time;
        // Cost is fixed at 1, and confidence comes from AIConstants.
        return new AbstractSuccess(goodness, 1.0f, AIConstants.getAiConfidence());
    }
}
