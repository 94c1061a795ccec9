/*
 * The social phase of a turn, done in the constructor: the riot model runs over every square.
 */
package game.social;

public class SocialTurn
{
    public SocialTurn()
    {
        SocialModel.allSocialModelTurns();
    }
}
