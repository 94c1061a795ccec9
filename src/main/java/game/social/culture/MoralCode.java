/*
 * A government's code of law: the cultural attitudes that its policies stand for.
 */
package game.social.culture;

public class MoralCode extends CulturalAttributes
{
}
