package game.ai;

import game.economics.CivEconomy;
import game.gui.events.DisplayEvents;
import game.interfaces.Buildable;
import game.interfaces.Civilization;
import game.interfaces.CombatReport;
import game.interfaces.Square;
import game.libraries.output.Output;

import java.util.List;

/**
 * This is one of two types of Artificial Intelligence.  
 * 
 * This class is for the player.  It outputs reports to the player, but does no
 * high level thinking.
 * 
 *
 */
public class PlayerAI extends AbstractAI {

  /** Execute automatic build orders when orders are issued. */
  private boolean autoBuildOrders = false;

  public PlayerAI(Civilization civilization) {
    super(civilization);
    initialize();
  }

  /** Issue the automatic build orders, if enabled. */
  public void issueOrders() {

    // Build orders run only when enabled and present; buildOrders comes from AbstractAI,
    // presumably set up by initialize().
    if (autoBuildOrders && (null != buildOrders)) {
      buildOrders.issueOrders();
    }
  }

  /**
   * Notify the player that a technology has achieved a new level.
   */
  public void newTechnologyLevel(String technology, float level) {

    String message = technology + " has reached level " + level;
    game.gui.events.DisplayEvents.addTechnology(message, message);
  }

  /**
   * Notify the player that a technology has been activated.
   */
  public void activatedTechnology(String technology) {
    String message = technology + " has been activated";
    game.gui.events.DisplayEvents.addTechnology(message, message);
  }

  /** Notify the player of the status of a building. */
  public void notifyBuilding(Buildable building,
                             Object reason,
                             Square square,
                             boolean built) {
    super.notifyBuilding(building, reason, square, built);
    String messageOne;
    String messageTwo;
    String location = square.getCityOrSquareName();

    if (built) {
      messageOne = building.getName() + " built in " + location;
      messageTwo = messageOne;
    } else {
      // The unbuilt message blames population whatever the reason argument says, and adds the
      // location only to the detailed text.
      messageOne = "Not enough population to build " + building.getName();
      messageTwo = messageOne + " " + location;
    }
    game.gui.events.DisplayEvents.addMilitary(messageOne, messageTwo);
  }

  /** Notify the player of riots in a province. */
  public void notifyRiot(Object cause, Square square) {
    super.notifyRiot(cause, square);
    String on = square.hasCity() ? square.getCityName() : square.getName();
    String messageOne = "Riots in " + on;
    String sadThings;
    // A riot in the player's own square shows its cause; anywhere else it is reported as friendly
    // troops taking control.
    if (getCivilization() == square.getCivilization())
      sadThings = ": " + cause;
    else
      sadThings = ": Friendly troops try to take control!";
    String messageTwo = messageOne + sadThings;
    game.gui.events.DisplayEvents.addRiot(messageOne, messageTwo, square);
  }

  /**
   * In this daughter class, this method has an empty definition
   */
  public void adjustPolicies() {
  }

  /**
   * At the end of the turn, display the combat, economics and merchant
   * reports.
   */
  public synchronized void completeTurn() {
    displayCombatReports();
    displayEconomicsReport();
    displayMerchantReport();
    super.completeTurn();
  }

  /**
   * Display each of the battle reports that came in during this turn. Empty the
   * list of Combat Reports when done.
   */
  public void displayCombatReports() {
    for (CombatReport report : (List<CombatReport>) combatReports) {
    	game.gui.events.DisplayEvents.addMilitary(report.briefDescription(), report.toString(),
    			report.getSquare());
    	
    }
    // Cleared after display so each combat report is shown only once.
    combatReports.clear();
  }

  /**
   * Compute the Economic Report for this turn and send it to the Economic
   * Director for display.
   */
  private synchronized void displayEconomicsReport() {
    int treasury, income, spending, growth;

    CivEconomy economy = getCivilizationEconomy();

    treasury = Math.round(economy.getTreasuryValue());
    income = Math.round(economy.getEstimatedTaxIncomePerTurn());
    spending = Math.round(economy.getSpending());
    growth = Math.round(economy.getGrowthRateInPercent());

    String messageOne =  
	   "" 
	 + " Treasury: " 
	 + treasury 
	 + ",  Growth Rate: " 
	 + growth 
	 + "%";
	 
    String messageTwo =  
    "Treasury: " 
    + treasury 
    + "\r\n" 
    + "Tax Income: " 
    + income 
    + "\r\n" 
    + "Spending: " 
    + spending 
    + "\r\n" 
    + "Net Income: " 
    + (income - spending) 
    + "\r\n" 
    + "Growth Rate: " 
    + growth 
    + "%";

    game.gui.events.DisplayEvents.addEconomics(messageOne, messageTwo);

    // getSupplyAttack is a fraction; 0.75 gives 75, and a warning appears only below 100. The cast
    // truncates, so 0.999 gives 99 and still warns.
    int percentage = (int) (100 * economy.getSupplyAttack());
    String suppliesNeeded;
    String attackHalted;
    if (percentage < 100) {
      suppliesNeeded =  
        "Supplies Required for 100%" 
        + " = " 
        + economy.getArmySuppliesNeeded(); 
      attackHalted =  
        "Attack down to" 
        + percentage 
        + "% due to low supplies";
      Output.economics.println("\r\n" + attackHalted);
      Output.economics.println("\r\n" + suppliesNeeded);
      game.gui.events.DisplayEvents.addMilitary(attackHalted, suppliesNeeded);
    }
  }

  /**
   * Display the merchant report, including merchant value.
   */
  private void displayMerchantReport() {
    CivEconomy economy = getCivilizationEconomy();
    // Holds twice the profits, as its name says, and the figure is shown truncated to an int.
    float twiceProfits = economy.getTwiceMerchantProfits();

    //Display profits to player.
    String merchantValue =  
      "Merchant Value to " 
      + getCivilization().getName() 
      + " is " 
      + (int) twiceProfits;
    String description = economy.getMerchantDescription();

    Output.economics.println("\r\n" + merchantValue);
    Output.economics.println("\r\n" + description);
    
    // Only reaches the display when positive, but it is always written to the economics log.
    if (twiceProfits > 0) game.gui.events.DisplayEvents.addEconomics(merchantValue, description);
  }

  private CivEconomy getCivilizationEconomy() {
    return getCivilization().getGovernment().getCivilizationEconomy();
  }

  public void setAutoBuildOrders(boolean autoBuildOrders) {
    this.autoBuildOrders = autoBuildOrders;
  }

  public boolean isAutoBuildOrders() {
    return autoBuildOrders;
  }

}
