/*
 * How a people divides into social classes: a share for each SocialClass, the shares adding up to
 * 1. Each Ethnicity holds one, filled from its "class" elements.
 */
package game.people;

import game.libraries.general.Distribution;

public class SocialClassProfile extends Distribution
{
}
