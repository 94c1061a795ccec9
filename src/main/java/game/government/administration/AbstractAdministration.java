/*
 * Holds the state common to every administrative level: name, capital and port squares, superior,
 * economy, economic orders, tax rate and an ethnic profile mapping ethnic groups to population.
 * Civilization, government, discrimination and an unset tax rate are resolved by asking the
 * superior, so answers come from further up the hierarchy. The ethnic profile is filled by
 * setupEthnicPopulations, which visits every square from the subclass's squareIterator; policy
 * updates and the religion effect then walk the profile's entries.
 */
package game.government.administration;

import game.economics.Economy;
import game.economics.orders.GovtEconOrders;
import game.interfaces.Administration;
import game.interfaces.AreaAdministration;
import game.interfaces.Civilization;
import game.interfaces.Government;
import game.interfaces.Square;
import game.people.EthnicGroup;
import game.people.Ethnicity;
import game.population.EthnicProfile;
import game.social.culture.Religion;

import java.util.Iterator;
import java.util.Map;

/** Class for dealing with the geographical administration of an area. */
public abstract class AbstractAdministration implements Administration {
 private String name; // administrative name
 private AreaAdministration superior; // superior administrative level
 private Economy economy = null;
 private Square square; // capital square
 private Square port; // port

 private GovtEconOrders econOrders = new GovtEconOrders();
 protected float taxRate = 0;
 /**
  * Decides whether getTaxRate answers with taxRate or with the superior's rate.
  */
 protected boolean taxRateSet = false;
 private EthnicProfile ethnicProfile = new EthnicProfile();

 public Civilization getCivilization() {
  if (getSuperior() == null)
   return null;
  else
   return getSuperior().getCivilization();
 }

 /**
  * Unlike getCivilization, this needs a superior to be set, since it is dereferenced without a
  * null check.
  */
 public Government getGovernment() {
  return superior.getGovernment();
 }

 public boolean isGovernment() {
  return false;
 }

 public void setName(String name) {
  this.name = name;
 }

 public String getName() {
  return name;
 }

 public Square getCapital() {
  return getSquare();
 }

 public Square getSquare() {
  return square;
 }

 public void setSquare(Square square) {
  this.square = square;
 }

 /**
  * The stored port is returned only while the square reports isPort, so a square that stops being
  * a port yields null but stays stored.
  */
 public Square getPort() {
  if (port == null || !port.isPort())
   return null;
  else
   return port;
 }

 public void setPort(Square port) {
  this.port = port;
 }

 public game.interfaces.AreaAdministration getSuperior() {
  return superior;
 }

 public void setSuperior(game.interfaces.AreaAdministration superior) {
  this.superior = superior;
 }

 public float getIsolation() {
  return 1;
 }

 public EthnicProfile getEthnicProfile() {
  return ethnicProfile;
 }

 /**
  * Wraps the ethnicity in a new group bound to this administration before recording its
  * population.
  */
 public void addEthnicPopulation(Ethnicity ethnicity, float population) {
  EthnicGroup group = new EthnicGroup();
  group.setEthnicity(ethnicity);
  group.setAdministration(this);
  ethnicProfile.addData(group, population);
 }

 public void addEthnicPopulation(EthnicGroup group, float population) {
  group.getEthnicity();
  ethnicProfile.addData(group, population);
 }

 /**
  * Each square's population data receives this administration and stores its ethnic groups into
  * it; the profile is empty until this runs.
  */
 public void setupEthnicPopulations() {
  Iterator iterator = squareIterator();
  while (iterator.hasNext())
   ((Square) iterator.next()).getPopulationData().storeEthnicGroups(this);
 }

 public void updateGovernmentPolicies(Map policies) {
  for (Iterator iterator = ethnicProfile.keyIterator(); iterator.hasNext();) {
   EthnicGroup ethnicGroup = (EthnicGroup) iterator.next();
   // Each group gets the policies together with its own population from the profile.
   ethnicGroup.updateGovernmentPolicies(policies, ethnicProfile
     .getData(ethnicGroup));
  }
 }

 public float getEthnicDiscrimination(Ethnicity ethnicity, boolean current) {
  return superior.getEthnicDiscrimination(ethnicity, current);
 }

 public float getReligiousDiscrimination(Religion religion, boolean current) {
  return superior.getReligiousDiscrimination(religion, current);
 }

 public float getReligionEffect() {
  float importance = 0;
  float population = 0;
  for (Iterator iterator = ethnicProfile.keyIterator(); iterator.hasNext();) {
   EthnicGroup ethnicGroup = (EthnicGroup) iterator.next();
   float pop = ethnicProfile.getData(ethnicGroup)
     * ethnicGroup.getPopulationEffectMultiplier();
   importance += ethnicGroup.getImportanceOfReligion() * pop;
   population += pop;
  }
  // Weighted mean of religious importance, each group's population scaled by its effect
  // multiplier. For example, weights 100 and 300 with importances 0.2 and 0.6 give (20 + 180) /
  // 400 = 0.5. An empty profile, or one whose weights are all zero, gives 0.
  if (population == 0)
   return 0;
  return importance / population;
 }

 public Economy getEconomy() {
  return economy;
 }

 public void setEconomy(Economy economy) {
  this.economy = economy;
 }

 public GovtEconOrders getGovtEconOrders() {
  return econOrders;
 }

 /**
  * Walks up the superiors until a level with a set rate is found. For example, a province with no
  * rate under a region set to 0.3 returns 0.3. The top level with no superior returns its own
  * field, initially 0.
  */
 public float getTaxRate() {
  if (taxRateSet)
   return taxRate;
  else {
   Administration superior = getSuperior();
   if (superior != null)
    return superior.getTaxRate();
   else
    return taxRate;
  }
 }

 public void setTaxRate(float taxRate) {
  // Clamps the rate to the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
  this.taxRate = taxRate;
  if (this.taxRate < 0)
   this.taxRate = 0;
  if (this.taxRate > 1)
   this.taxRate = 1;
  // From now on this level stops inheriting its superior's rate.
  taxRateSet = true;
 }
}
