package game.social.riots;

/**
 * Effects of a riot on a square's economy. The multipliers are read as the fraction that is kept,
 * so 1 means no loss.
 */
public interface EconomicActivityModifier {
    /* Return a multiplicator on the general infrastructure */
    public float getGeneralInfrastructureMultiplier();
    /* Return a multiplicator on the government infrastructure */
    public float getGovernmentInfrastructureMultiplier();    
    /* Return a multiplicator on the general production */
    public float getGeneralProductionMultiplier();
    /* Return the number of military units to create and their type */
    public MilitaryUnitCreation getMilitaryUnitCreation();
    public String toString();
}
