/*
 * The attitudes of a culture, each from 0 to 1: how aggressive, ascetic, individualist and
 * traditional its people are, how tolerant of other peoples and other religions, and how much
 * religion matters to them. A Culture's prototype, a Religion's teachings and a government's
 * MoralCode are all told in these terms.
 */
package game.social.culture;

public class CulturalAttributes
{
    private float aggressiveness;
    private float asceticism;
    private float ethnicTolerance;
    private float importanceOfReligion;
    private float individualism;
    private float religiousTolerance;
    private float traditionalism;

    public void setAggressiveness(float f) { aggressiveness = f; }
    public float getAggressiveness() { return aggressiveness; }
    public void setAsceticism(float f) { asceticism = f; }
    public float getAsceticism() { return asceticism; }
    public void setEthnicTolerance(float f) { ethnicTolerance = f; }
    public float getEthnicTolerance() { return ethnicTolerance; }
    public void setImportanceOfReligion(float f) { importanceOfReligion = f; }
    public float getImportanceOfReligion() { return importanceOfReligion; }
    public void setIndividualism(float f) { individualism = f; }
    public float getIndividualism() { return individualism; }
    public void setReligiousTolerance(float f) { religiousTolerance = f; }
    public float getReligiousTolerance() { return religiousTolerance; }
    public void setTraditionalism(float f) { traditionalism = f; }
    public float getTraditionalism() { return traditionalism; }
}
