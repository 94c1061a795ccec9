/*
 * Registers the government's economic orders with GovtEconOrdersInfo and adjusts research and
 * supply settings. Each order setter builds one order through GovtEconOrdersInfo.factory and adds
 * it. Their String or Boolean argument is ignored, so the method name alone selects the order.
 * setStandard and setMinimal register whole sets, and the minimal set also hides everything but
 * Army Supplies. setParent must be called before setSupplyAmount, which reaches the economy
 * through the stored government.
 */
package game.government;

import game.economics.CivEconomy;
import game.economics.EconTech;
import game.economics.gui.EconOrdersFrame;
import game.economics.orders.GovtEconOrdersInfo;
import game.interfaces.Government;

public class BuildingOrders
{
    /**
     * Labels passed as the second and third factory arguments; KAPITAL, CIVILIAN, MILITARY,
     * SPECIAL and SUPPLIES are the ones used here.
     */
    public static final String MILITARY = "military";
    public static final String ARMY_UNIT = "army unit";
    public static final String NAVY_UNIT = "navy unit";
    public static final String SUPPLIES = "supplies";
    public static final String CIVILIAN = "civilian";
    public static final String KAPITAL = "kapital";
    public static final String SPECIAL = "special";
    public static final String TECH_ACTIVITY = "tech activity";

    /**
     * Set only by setParent and null until then.
     */
    private Government government;

    /**
     * Registers every order defined in this class; the hide, show and ROI setters are not called.
     * The argument is ignored.
     */
    public void setStandard(Boolean dummy)
    {
        setArmySupplies(null);
        setRoadBuilding(null);
        setFortificationBuilding(null);
        setFarmCapital(null);
        setResourcesCapital(null);
        setProductionCapital(null);
        setServicesCapital(null);
        setSpecialsCapital(null);
        setGoldMineCapital(null);
        setTinMineCapital(null);
        setSaltMineCapital(null);
        setClothCapital(null);
        setSpecialCapital(null);
        setConsumerStuff(null);
        setResForProd(null);
        setFoodForPeople(null);
        setEducation(null);
    }

    /**
     * Registers every order except the Specials kapital and Special kapital ones, then hides every
     * registered order, unhides only Army Supplies and turns off the ROI display. The order
     * matters: hideAllOrders must follow the registrations to affect them, and setShowOrder must
     * come after hideAllOrders or it would be undone.
     */
    public void setMinimal(Boolean dummy)
    {
        setArmySupplies(null);
        setFortificationBuilding(null);
        setResourcesCapital(null);
        setProductionCapital(null);
        setGoldMineCapital(null);
        setTinMineCapital(null);
        setSaltMineCapital(null);
        setClothCapital(null);
        setConsumerStuff(null);
        setResForProd(null);
        setFoodForPeople(null);
        setEducation(null);
        setFarmCapital(null);
        setServicesCapital(null);
        setRoadBuilding(null);
        // Null is passed only because the argument is ignored.
        setHideAllOrders(null);
        // This string must match the name given to the factory in setArmySupplies exactly,
        // including case.
        setShowOrder("Army Supplies");
        setHideROI(null);
    }

    /**
     * The plain kapital orders (farm, resources, production, services) pass an empty third and
     * fourth argument with both flags false.
     */
    public void setFarmCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("farm kapital", KAPITAL,
                                                                        "",
                                                                        "",
                                                                        false, false));
    }

    public void setResourcesCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("resources kapital", KAPITAL,
                                                                                   "",
                                                                                   "",
                                                                                   false, false));
    }

    public void setProductionCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("production kapital", KAPITAL,
                                                                                    "",
                                                                                    "",
                                                                                    false, false));
    }

    public void setServicesCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("services kapital", KAPITAL,
                                                                                  "",
                                                                                  "",
                                                                                  false, false));
    }

    /**
     * This is the only order here whose first flag is true. It uses the SPECIAL subcategory, and
     * its fourth argument names the Special kapital order.
     */
    public void setSpecialsCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Specials kapital", KAPITAL,
                                                                                  SPECIAL,
                                                                                  "Special kapital",
                                                                                  true, false));
    }

    /**
     * The gold, tin, salt and cloth orders share one pattern: KAPITAL category, SPECIAL
     * subcategory, and a fourth argument equal to the name registered by setSpecialCapital. That
     * spelling must stay in step with it.
     */
    public void setGoldMineCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("gold mine kapital", KAPITAL,
                                                                                   SPECIAL,
                                                                                   "Special kapital",
                                                                                   false, false));
    }

    public void setTinMineCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("tin mine kapital", KAPITAL,
                                                                                  SPECIAL,
                                                                                  "Special kapital",
                                                                                  false, false));
    }

    public void setSaltMineCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("salt mine kapital", KAPITAL,
                                                                                   SPECIAL,
                                                                                   "Special kapital",
                                                                                   false, false));
    }

    public void setClothCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("cloth kapital", KAPITAL,
                                                                                   SPECIAL,
                                                                                   "Special kapital",
                                                                                   false, false));
    }

    /**
     * Registers the Special kapital order that the mine, cloth and specials orders name; its own
     * fourth argument is empty.
     */
    public void setSpecialCapital(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Special kapital", KAPITAL,
                                                                                  SPECIAL,
                                                                                  "",
                                                                                  false, false));
    }

    /**
     * The three civilian supply orders (consumer stuff, res for prod, food for people) are the
     * only ones with the second flag true.
     */
    public void setConsumerStuff(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("consumer stuff", CIVILIAN,
                                                                                 "",
                                                                                 "",
                                                                                 false, true));
    }

    public void setResForProd(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("res for prod", CIVILIAN,
                                                                              "",
                                                                              "",
                                                                              false, true));
    }

    public void setFoodForPeople(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("food for people", CIVILIAN,
                                                                                  "",
                                                                                  "",
                                                                                  false, true));
    }

    /**
     * The only MILITARY order, with subcategory SUPPLIES.
     */
    public void setArmySupplies(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Army Supplies", MILITARY,
                                                                               SUPPLIES,
                                                                               "",
                                                                               false, false));
    }

    public void setEducation(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Education", CIVILIAN,
                                                                               "",
                                                                               "",
                                                                               false, false));
    }

    /**
     * Both this method and setFortificationBuilding register plain CIVILIAN orders; the latter
     * registers the name "Wall Building".
     */
    public void setRoadBuilding(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Road Building", CIVILIAN,
                                                                                   "",
                                                                                   "",
                                                                                   false, false));
    }

    public void setFortificationBuilding(String dummy)
    {
        GovtEconOrdersInfo.addToGovtEconOrdersInfo(GovtEconOrdersInfo.factory("Wall Building", CIVILIAN,
                                                                               "",
                                                                               "",
                                                                               false, false));
    }

    /**
     * Hides every order registered so far in GovtEconOrdersInfo.
     */
    public void setHideAllOrders(String dummy)
    {
        GovtEconOrdersInfo.hideAllOrders();
    }

    /**
     * Unlike the other setters, this one uses its argument: it names the order to unhide.
     */
    public void setShowOrder(String orderName)
    {
        GovtEconOrdersInfo.setHidden(false, orderName);
    }

    /**
     * Clears a static field of EconOrdersFrame, so the setting is shared rather than held per
     * government.
     */
    public void setHideROI(String dummy)
    {
        EconOrdersFrame.showROI = false;
    }

    /**
     * Divides the current research points per CC by the argument instead of setting it, so calls
     * compound. With 10 stored, a call with 2 leaves 5, and a second call with 2 leaves 2.5. A
     * zero argument yields an infinite or NaN float.
     */
    public void setResearchCost(float rpPerCC)
    {
        EconTech.setRPPerCC(EconTech.getRPPerCC()/rpPerCC);
    }

    /**
     * Applies the same division to research points per labor: with 4 stored, passing 0.5 gives 8.
     */
    public void setRPsPerLabor(float rpPerLabor)
    {
        EconTech.setRPPerLabor(EconTech.getRPPerLabor()/rpPerLabor);
    }

    /**
     * Adds the amount to the army supplies of the government's economy, which must be a
     * CivEconomy; setParent must have been called first.
     */
    public void setSupplyAmount(float supplyCost)
    {
        ((CivEconomy)government.getEconomy()).addToArmySupplies(supplyCost);
    }

    /**
     * The parent must be a Government; any other object fails the cast with a ClassCastException.
     */
    public void setParent(Object parent)
    {
        this.government = (Government)parent;
    }
}
