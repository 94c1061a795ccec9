/*
 * A person of note; so far the ruler of a civilization, with a name and the government profile the
 * ruler prefers: the power structure and the policies that the government is pulled towards.
 */
package game.people;

import game.government.administration.GovernmentProfile;

public class Person
{
    private String name;
    private GovernmentProfile preferences = new GovernmentProfile();

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPreferences(GovernmentProfile preferences)
    {
        this.preferences = preferences;
    }

    public GovernmentProfile getPreferences()
    {
        return preferences;
    }
}
