/*
 * Holds the production settings of each economic sector and answers static lookups by sector name.
 * The XML descriptor makes blank instances, and store files each one in a shared static map keyed
 * by its sector name. The exponent and kapital-price lookups move linearly from the low-tech to
 * the high-tech settings as the tech factor goes from 5 to 250. Each instance also keeps a
 * per-civilization productivity level, built on first use and then reused.
 */
package game.economics.sector;

import game.economics.market.BasicPrices;
import game.interfaces.Civilization;
import game.interfaces.Technologies;
import game.libraries.output.Output;
import game.libraries.parser.XML;
import game.technology.Parameter;
import game.technology.ParameterLevel;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Information about an Economic Sector
 */
public class SectorInfo {
    
    /** Activity name used when the sector has no tech activity */
    public static String NO_ACTIVITY = "";
    /**
     * Registry from sector name to SectorInfo, shared by every static lookup; only the XML store
     * method adds entries.
     */
    private static HashMap theSectors = new HashMap();
    // Key for finding a sector name from its one character abbreviation
    private static HashMap theSiteAbbreviations = new HashMap();
    private String sectorName;
    private String sectorOutputName;
    private String siteAbbreviation = "";
    private float yieldX;
    // Technologies that raise the ideal tech factor of this sector
    private Parameter idealProductivity = new Parameter();
    /**
     * Cache from Civilization to the ParameterLevel built from idealProductivity; filled lazily by
     * setTechnologies.
     */
    private HashMap productivityLevel = new HashMap();
    /**
     * The low-tech values apply at tech factor 5 or below and the high-tech values at 250 or
     * above.
     */
    private float lowTechLaborExponent, lowTechSitesExponent, lowTechKapitalExponent;
    private float highTechLaborExponent, highTechSitesExponent, highTechKapitalExponent;
    /**
     * Amounts of food (F), manufactured goods (P) and services (S) per unit of kapital;
     * getPriceOfKapital multiplies them by market prices.
     */
    private float lowTechCostF, lowTechCostP, lowTechCostS;
    private float highTechCostF, highTechCostP, highTechCostS;
    // This is the activity that can be done with Kapital in the sector.
    private String techActivityName = NO_ACTIVITY;

    
    /**
     * Package-private; instances come from the XML descriptor's getInstance and are filled through
     * the setters.
     */
    SectorInfo() {
    }

    /** 
     * So you can calculate yield square might have
     */
    static float getAmountProducedX(String sectorName) {
        SectorInfo sector;
        float amountX;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getAmountProducedX");
        }
        // The yield multiplier X of Y=X*L^a*S^b*K^c, read straight from the sector's settings.
        amountX = sector.yieldX;
        return amountX;
    }

    /**
     * Returns the laborExponent for the calculation, Y=Xa*L^a*S^b*K^c
     * Y=amount produced, X=from yieldX, a=from this method, L=labor, S=sites, K=kapital
     * b and c come from other methods getSitesExponent, and getKapitalExponent.
     * More associated productivity means more output for same labor, higher exponent
     */
    static float getLaborExponent(String sectorName, float techFactor) {
        SectorInfo sector;
        float exponent, low, high;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getLaborExponent");
        }
        low = sector.lowTechLaborExponent;
        high = sector.highTechLaborExponent;
        // Example: low 0.5, high 0.7 and techFactor 127.5 give 0.5 + 0.2 * 122.5 / 245 = 0.6.
        if ( techFactor <= 5.0f ) {
            return low;
        }
        if ( techFactor >= 250.0f ) {
            return high;
        }
        // 245 is the width of the 5 to 250 range, so the fraction runs from 0 to 1 across it.
        exponent = low + (high - low) * (techFactor - 5.0f) / 245.0f;
        return exponent;
    }

    /** exponent for amount if primary site-- land */
    static float getSitesExponent(String sectorName, float techFactor) {
        SectorInfo sector;
        float exponent, low, high;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getSitesExponent");
        }
        low = sector.lowTechSitesExponent;
        high = sector.highTechSitesExponent;
        // Same clamping and interpolation rule as the labor exponent.
        if ( techFactor <= 5.0f ) {
            return low;
        }
        if ( techFactor >= 250.0f ) {
            return high;
        }
        exponent = low + (high - low) * (techFactor - 5.0f) / 245.0f;
        return exponent;
    }
    
    /** for increased efficentcy with more capital (infrastructure) */
    static public float getKapitalExponent(String sectorName, float techFactor) {
        SectorInfo sector;
        float exponent, low, high;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorINfo: Sector \"" + sectorName+
                        "\" not found in getKapitalExponent");
        }
        low = sector.lowTechKapitalExponent;
        high = sector.highTechKapitalExponent;
        // Same clamping and interpolation rule as the labor exponent.
        if ( techFactor <= 5.0f ) {
            return low;
        }
        if ( techFactor >= 250.0f ) {
            return high;
        }
        exponent = low + (high - low) * (techFactor - 5.0f) / 245.0f;
        return exponent;
    }

    static float getPriceOfKapital(String sectorName, float techFactor, BasicPrices prices) {
        SectorInfo sector;
        float price, lowTechPrice, highTechPrice;
        float priceF, priceP, priceS;
        // Prices are read before the sector lookup, so prices must be non-null even for an unknown
        // sector.
        priceF = prices.getFoodPrice();
        priceP = prices.getMfgGoodsPrice();
        priceS = prices.getServicesPrice();
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getPriceOfKapital");
        }
        // Example: costs F=1, P=2, S=0 with food price 3 and goods price 4 give a low-tech price
        // of 3 + 8 = 11.
        lowTechPrice = sector.lowTechCostF * priceF;
        lowTechPrice += sector.lowTechCostP * priceP;
        lowTechPrice += sector.lowTechCostS * priceS;
        highTechPrice = sector.highTechCostF * priceF;
        highTechPrice += sector.highTechCostP * priceP;
        highTechPrice += sector.highTechCostS * priceS;
        if ( techFactor <= 5.0f ) {
            return lowTechPrice;
        }
        if ( techFactor >= 250.0f ) {
            return highTechPrice;
        }
        // Interpolates between the two priced bundles, not between the individual cost amounts.
        price = lowTechPrice + (highTechPrice - lowTechPrice) * (techFactor - 5.0f) / 245.0f;
        return price;
    }

    /**
     * Only the technology name is set on the weights; the remaining weight values are whatever
     * TechnologyWeights starts with.
     */
    private static void setupTechParameters(SectorInfo info,String tech) {
        Parameter.TechnologyWeights tWeights = new Parameter.TechnologyWeights();
        tWeights.name = tech;
        info.idealProductivity.addTechnology(tWeights);
    }

    /**
     * Builds a civilization's level once; a null civilization stores nothing, so later calls try
     * again.
     */
    void setTechnologies(Civilization civ) {
        
        // check if already setup
        if (productivityLevel.containsKey(civ)) {
            return;
        }
        if (civ != null) {
            Technologies t = civ.getTechnologies();
            productivityLevel.put(civ,new ParameterLevel(idealProductivity,t));
        }
        return;
    }

    /**
     * Returns the civilization's productivity level plus 5.1, building the cached level first if
     * needed.
     */
    public float getIdealTechFactor(Civilization civ) {
        float techFactor;
        ParameterLevel level = (ParameterLevel)productivityLevel.get(civ);

        // If data not yet set, set it.
        if (null == level) {
            setTechnologies(civ);
            level = (ParameterLevel)productivityLevel.get(civ);
        }

        // If still not availiable, return very low tech level
        if (null == level) {
            // 5.1 sits just above the 5.0 low-tech floor, so the interpolating lookups give a
            // value 0.1/245 of the way toward high tech.
            return 5.1f;
        }
        techFactor = level.getLevel();
        // The 5.1 offset maps level 0 to 5.1, and a level of 244.9 or more reaches 250, where the
        // high-tech settings apply.
        techFactor += 5.1f;
            
        return techFactor;

    }

    public String getTechActivityName() {
        return techActivityName;
    }

    public static String getTechActivityName(String sectorName) {
        SectorInfo sector;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getTechActivityName");
            // An unknown name gives NO_ACTIVITY after logging.
            return NO_ACTIVITY;
        }
        return sector.techActivityName;
    }

    public static Parameter getIdealProductivity(String sectorName) {
        SectorInfo sector;
        sector = (SectorInfo)theSectors.get(sectorName);
        if ( sector == null ) {
            Output.economics.println("ERROR SectorInfo: Sector not found in getIdealProductivity");
            return null;
        }
        return sector.idealProductivity;
    }
    
    /**
     * Counts the shared registry, so the result is the same whichever instance it is called on.
     */
    public int getNumberOfSectors() {
        return theSectors.size();
    }

    public String getSectorName() {
        return sectorName;
    }
    
    public static SectorInfo getSectorInfo(String sectorName) {
        SectorInfo sectorInfo;
        sectorInfo = (SectorInfo)theSectors.get(sectorName);
        if ( sectorInfo == null ) {
            // Lookups under the XML tag name "sectorinfo" return null without an error message;
            // any other unknown name is logged.
            if (!sectorName.equals(getXML().getTag())) {
                Output.economics.println("ERROR SectorInfo, Sector: " + sectorName +
                              " not found in getSectorInfo");
            }
            return null;
        }
        return sectorInfo;
    }
    
    public static String getSectorOutputName(String sectorName) {
        SectorInfo sectorInfo;
        sectorInfo = (SectorInfo)theSectors.get(sectorName);
        // No null check here: the name must already be registered.
        return sectorInfo.sectorOutputName;
    }
    
    public static boolean isSectorNameValid(String sectorName) {
        SectorInfo sectorInfo;
        sectorInfo = (SectorInfo)theSectors.get(sectorName);
        if (sectorInfo == null) {
            Output.economics.println("ERROR: Sector name Invalid: " + sectorName);
            return false;
        }
        return true;
    }
    
    public static Iterator getAllSectors() {
        return theSectors.values().iterator();
    }
    
    public static Iterator getAllSectorNames() {
        return theSectors.keySet().iterator();
    }

    /**
     * Linear scan in HashMap order, returning the first sector whose output name matches, or null
     * when none does.
     */
    public static String getSectorNameFromOutputName(String outputName) {
        Iterator iter = getAllSectors();
        while (iter.hasNext()) {
            SectorInfo sectorInfo = (SectorInfo)iter.next();
            if (sectorInfo.sectorOutputName.equals(outputName)) {
                return sectorInfo.sectorName;
            }
        }
        return null;
    }
    
    public static String getSectorNameFromInfraName(String infraName) {
        Iterator iter = getAllSectors();
        while (iter.hasNext()) {
            SectorInfo sectorInfo = (SectorInfo)iter.next();
            // Infra names are the sector name plus " kapital", as built by
            // getInfraNameFromSectorName; for example "mine kapital" gives "mine".
            if ((sectorInfo.sectorName+" kapital").equals(infraName)) {
                return sectorInfo.sectorName;
            }
        }
        return null;
    }
    
    public static String getInfraNameFromSectorName(String sectorName) {
        return sectorName+" kapital";
    }

    public static String getSectorNameFromAbbreviation(String abbreviation) {
        // An unknown abbreviation is reported with print (no line break) and gives an empty
        // string.
        String s = (String) theSiteAbbreviations.get(abbreviation);
        if (s == null) {
            String errorIfNull = "Sector for abbreviation: "+abbreviation +" not found";
            Output.economics.print(errorIfNull);
            return "";
        }
        return s;
    }



    public void setSectorName(String s) {
        sectorName = s;
    }

    public void setSectorOutputName(String s) {
        sectorOutputName = s;
    }

    public void setTechActivityName(String s) {
        techActivityName = s;
    }

    public void setTechForProductivity(String s) {
        setupTechParameters(this, s);
    }

    /**
     * setSectorName must come first, because the abbreviation map stores getSectorName() at this
     * moment.
     */
    public void setSiteAbbreviation(String s) {
        siteAbbreviation = s;
        if (siteAbbreviation.length() > 1) {
            String error = "ERROR: Site Abbreviation: " + siteAbbreviation
                    +" Must be changed to be a Single Character";
            System.out.println(error);
            Output.economics.println(error);
        }
        // Abbreviations longer than one character are still stored after the warning, and a
        // repeated abbreviation replaces the earlier sector name.
        theSiteAbbreviations.put(siteAbbreviation,getSectorName());
    }

    public void setYieldX(float f) {
        yieldX = f;
    }

    public void setLowTechLaborExponent(float f) {
        lowTechLaborExponent = f;
    }
    
    public void setLowTechSitesExponent(float f) {
        lowTechSitesExponent = f;
    }
    
    public void setLowTechKapitalExponent(float f) {
        lowTechKapitalExponent = f;
    }

    public void setHighTechLaborExponent(float f) {
        highTechLaborExponent = f;
    }
    
    public void setHighTechSitesExponent(float f) {
        highTechSitesExponent = f;
    }
    
    public void setHighTechKapitalExponent(float f) {
        highTechKapitalExponent = f;
    }

    public void setLowTechCostF(float f) {
        lowTechCostF = f;
    }

    public void setLowTechCostP(float f) {
        lowTechCostP = f;
    }

    public void setLowTechCostS(float f) {
        lowTechCostS = f;
    }

    public void setHighTechCostF(float f) {
        highTechCostF = f;
    }

    public void setHighTechCostP(float f) {
        highTechCostP = f;
    }

    public void setHighTechCostS(float f) {
        highTechCostS = f;
    }
    
    /**
     * Writes every registered name in quotes on one line, then ends the line.
     */
    public static void printAllSectorNames() {
        Iterator iter = getAllSectors();
        // iterate through all sectors
        while (iter.hasNext()) {
            SectorInfo sectorInfo;
            sectorInfo = (SectorInfo)iter.next();
            Output.economics.print("\""+sectorInfo.getSectorName()+"\"  ");
        }
        Output.economics.println(" ");
    }

    /**
     * Returns the idealProductivity.
     * @return Parameter
     */
    public Parameter getIdealProductivity() {
        return idealProductivity;
    }


    /**
     * XML Info for SectorInfo
     */
    static private XML xml = new XML() {
        public String getTag() {return "sectorinfo";}
        public Object getInstance() {return new SectorInfo();}
        public Object getInstance(String key) {
            return SectorInfo.getSectorInfo(key);
        }
        public void store(Object object) {
            SectorInfo sectorinfo = (SectorInfo)object;
            // The sector name must be set before store, since it becomes the key; a repeated name
            // replaces the earlier sector.
            theSectors.put(sectorinfo.getSectorName(),sectorinfo);
        }
    };

    /**
     * Get the XML Info
     */
    static public XML getXML() {
        return xml;
    }

}
