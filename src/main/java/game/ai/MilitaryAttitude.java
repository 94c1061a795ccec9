package game.ai;

import game.interfaces.Civilization;
import game.interfaces.HighCommand;
import game.interfaces.Square;
import game.interfaces.TaskForce;
import game.interfaces.Unit;
import game.libraries.general.Rand;
import game.libraries.output.Output;
import game.libraries.parser.XML;
import game.military.lists.Units;
import game.movement.Destination;
import game.movement.Nearest;
import game.movement.orders.DisbandOrder;
import game.movement.orders.MergeOrder;
import game.movement.orders.MoveToCapital;
import game.movement.orders.MoveToNearestArmy;
import game.movement.orders.MoveToNearestCity;
import game.movement.orders.MoveToNearestSquare;
import game.movement.orders.Order;
import game.movement.orders.WaitOrder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A military attitude holds information about how a warlord responds to different
 *         military situations and prioritizes his goals.
 * 
 *            Order of decision-making (new implementation): 1. If warlord
 *            commands a task force that is tasked to another warlord, merge
 *            into his army. 2. If too many formations are in the square,
 *            merge. 3. If not at war and the square is friendly, disband. 4.
 *            Calculate best plan.
 * 
 *            Order of decision-making (old implementation): 1. Determine
 *            what goal to pursue. 2. Issue order.
 */
public class MilitaryAttitude implements Runnable {
  private String   name;
  private float    random       = 0.0f;

  /**
   * Indexes into orderWeights; NUMBER_OF_PLANS must stay one past the highest index, and
   * issueOrdersOldImplementation switches on these values in this order.
   */
  private static final int OWN_CAPITAL   = 0;
  private static final int OWN_CITY      = 1;
  private static final int OWN_SQUARE    = 2;
  private static final int OWN_ARMY      = 3;
  private static final int NOTHING       = 4;
  private static final int ENEMY_CAPITAL = 5;
  private static final int ENEMY_CITY    = 6;
  private static final int ENEMY_SQUARE  = 7;
  private static final int ENEMY_ARMY    = 8;
  private static final int MERGE         = 9;
  private static final int RESERVE       = 10;
  private static final int DISBAND       = 11;
  private static final int NUMBER_OF_PLANS = 12;
  
  /**
   * One weight per plan index, read both as relative odds by the old roll and as plan values by
   * the new planner; all start at zero.
   */
  private float[]  orderWeights = new float[NUMBER_OF_PLANS];

  /**
   * Under the old implementation the shared instance is returned; otherwise each caller gets its
   * own copy with its own weight array and an empty plans map, so later setter calls on this
   * instance do not reach the copy.
   */
  public MilitaryAttitude getAttitude() {
    if (oldImplementation)
      return this;
    else {
      MilitaryAttitude attitude = new MilitaryAttitude();
      attitude.random = random;
      attitude.name = name;
      attitude.orderWeights = new float[NUMBER_OF_PLANS];
      for (int i = 0; i < NUMBER_OF_PLANS; i++)
        attitude.orderWeights[i] = orderWeights[i];
      return attitude;
    }
  }


  
  public String toString() {
    return name;  
  }
  
  /** Set the name of the miliary attitude being defined. */
  public void setName(String name) {
    this.name = name;
  }

  /** Get the name of the miliary attitude being defined. */
  public String getName() {
    return name;
  }

  /**
   * @param random
   *          The likeliness that warlords of this attitude will be chosen
   *          randomly, relative to the other attitudes. Ex: there are 3 military
   *          attitudes. A, B, and C. A has random value .5, B has random value
   *          .3, and C has random value .2. A chosen attitude will be A 50% of
   *          the time, B 30%, C 20%.
   */
  public void setRandom(float random) {
    this.random = random;
  }

  private float getRandom() {
    return random;
  }

  public void setOwnCapital(float ownCapital) {
    orderWeights[OWN_CAPITAL] = ownCapital;
  }

  public void setOwnCity(float ownCity) {
    orderWeights[OWN_CITY] = ownCity;
  }

  public void setOwnSquare(float ownSquare) {
    orderWeights[OWN_SQUARE] = ownSquare;
  }

  public void setOwnArmy(float ownArmy) {
    orderWeights[OWN_ARMY] = ownArmy;
  }

  public void setWait(float wait) {
    orderWeights[NOTHING] = wait;
  }

  public void setEnemyCapital(float enemyCapital) {
    orderWeights[ENEMY_CAPITAL] = enemyCapital;
  }

  public void setEnemyCity(float enemyCity) {
    orderWeights[ENEMY_CITY] = enemyCity;
  }

  public void setEnemySquare(float enemySquare) {
    orderWeights[ENEMY_SQUARE] = enemySquare;
  }

  public void setEnemyArmy(float enemyArmy) {
    orderWeights[ENEMY_ARMY] = enemyArmy;
  }

  public void setMerge(float merge) {    
    orderWeights[MERGE] = merge;
  }
  
  public void setDisband(float disband) {    
    orderWeights[DISBAND] = disband;
  }

  public boolean newOrder = false;

  /**
   * Any value other than "stay" or "move" leaves newOrder unchanged.
   */
  public void setDefault(String defaultOrder) {
    if (defaultOrder.equals("stay"))
      newOrder = false;
    else if (defaultOrder.equals("move"))
      newOrder = true;
  }
  
  /**
   * Static, so switching it changes the behaviour of every attitude at once.
   */
  private static boolean oldImplementation = false;
  
  public static void setOldImplementation(boolean oldImplementation) {
    MilitaryAttitude.oldImplementation = oldImplementation;
  }
  
  public void issueOrders(TaskForce taskForce) {
    if (oldImplementation)
      issueOrdersOldImplementation(taskForce);
    else {
      long millis = System.currentTimeMillis();
      issueOrdersNewImplementation(taskForce);
      long millis2 = System.currentTimeMillis();
      Output.ai.println("Issuing orders for " + taskForce + " took " + (millis2-millis) + " ms.");
    }
  }
  
  /**
   * Ordered checks: an assigned merge target wins, then crowding, then disbanding; only when none
   * applies are candidate plans weighed.
   */
  public void issueOrdersNewImplementation(TaskForce taskForce) {
    if (taskForce.getTarget() != null) {
      //My task force is to merge with the target's squadron.
      Output.ai.println("Merging for " + taskForce);
      taskForce.addOrder(new MergeOrder(taskForce, taskForce.getTarget().getSquare()));
      return;
    }
    
    if (tryToMerge(taskForce)) {
      Output.ai.println(taskForce + " tries to merge");
      return;
    }
    
    if (shouldDisband(taskForce)) {
      Output.ai.println(taskForce + "should disband");
      return;
    }

    ORPlan orPlan = new ORPlan();
    Resources resources = new CommandResources(taskForce, 0);
    Civilization civ = taskForce.getCivilization();
    
    if (civ.getGovernment().getCapital() != null) {
      orPlan.addSubPlan(new TakeSquarePlan(resources, new Destination(civ.getGovernment().getCapital()),
                                           orderWeights[OWN_CAPITAL]));
    }
    
    Destination destination = Nearest.getNearestCity(civ, taskForce);
    if (destination != null) {
      orPlan.addSubPlan(new TakeSquarePlan(resources, destination, 
                                           orderWeights[OWN_CITY]));
    }
    
    Destination nearest = Nearest.getNearestSquare(civ, taskForce);
    if (nearest != null) {
      orPlan.addSubPlan(new TakeSquarePlan(resources, nearest,
                                           orderWeights[OWN_SQUARE]));
    }
    
    TaskForce nearbyFriendly = Nearest.getNearestUnit(civ, taskForce);
    if (nearbyFriendly != null) {
      Square square = nearbyFriendly.getSquare();
      orPlan.addSubPlan(new TakeSquarePlan(resources, new Destination(square), 
                                           orderWeights[OWN_ARMY]));
      // Merge is added with its weight as a separate argument, unlike the TakeSquarePlan entries
      // that take the weight in their constructor.
      orPlan.addSubPlan(new MergePlan(resources.getCommand()), orderWeights[MERGE]);
    }
    
    float waitWeight = orderWeights[NOTHING];
    // A task force awaiting reinforcements has its stay-put weight scaled by the configured
    // factor.
    if (taskForce.awaitsReinforcements())
      waitWeight *= AIConstants.getMoveBeforeReinforced();
    orPlan.addSubPlan(new TakeSquarePlan(resources, new Destination(taskForce.getSquare()), waitWeight));
   
    Civilization enemy = civ.findEnemy();
    
    if (enemy == null) {
      Output.ai.println("No enemy found.");
    }
    else {
      Destination target;
      if (null != enemy.getGovernment().getCapital()) {
        orPlan.addSubPlan(new TakeCapitalPlan(resources.getCommand(), enemy),
                          orderWeights[ENEMY_CAPITAL]);
      }
      
        
      target = Nearest.getNearestCity(enemy, taskForce);
      if (null != target) {
        orPlan.addSubPlan(new TakeSquarePlan(resources, target, orderWeights[ENEMY_CITY]));
      }
      
      target = Nearest.getNearestSquare(enemy, taskForce);
      if (target != null) {
        orPlan.addSubPlan(new TakeSquarePlan(resources, target, orderWeights[ENEMY_SQUARE]));
        Destination nextTarget = Nearest.getNextNearestSquare(enemy, taskForce);
        if (nextTarget != null)
          orPlan.addSubPlan(new TakeSquarePlan(resources, nextTarget, orderWeights[ENEMY_SQUARE]));
      }
      
      TaskForce nearbyEnemy = Nearest.getNearestUnit(enemy, taskForce);
      if (nearbyEnemy != null) {
        Square square = nearbyEnemy.getSquare();

        orPlan.addSubPlan(new TakeSquarePlan(resources, new Destination(square),
                                             orderWeights[ENEMY_ARMY]));
      }
      
      // Plans are stored for the background run loop only when an enemy exists; without one the
      // plan is still issued but never rechecked there.
      synchronized(plans) {
        plans.put(taskForce, orPlan);
      }
    }
    
    //Issue the orders.
    orPlan.issueOrders();
    Output.ai.println("Issued " + orPlan + " for " + taskForce);
  }
  
  private boolean tryToMerge(TaskForce taskForce) {
    Square square = taskForce.getSquare();
    // Unit positions are remapped on every call so the count below reflects the current turn.
    Units.mapUnitsToSquares();
    
    // Counts only this civilization's task forces in the square; at the configured maximum or
    // above, the task force merges instead of planning.
    if (Units.getSquareData(square).getData(taskForce.getCivilization()).size()
        >= AIConstants.getMaxTaskForcesInSquare()) {
      taskForce.addOrder(new MergeOrder(taskForce));
      return true;
    }
    return false;
  }
  
  private boolean shouldDisband(TaskForce taskForce) {
    // A zero or negative disband weight turns disbanding off entirely.
    if (orderWeights[DISBAND] > 0.0f) {
      Square square = taskForce.getSquare();
      Civilization civilization = taskForce.getCivilization();
      
      if (Units.hasEnemy(square, civilization)) {
        return false;
      }
      
      Civilization squareCivilization = square.getCivilization();
      
      // An unowned square is neither an enemy's nor ours.
      if (squareCivilization == null || civilization.isEnemy(squareCivilization))
        return false;
      
    
      // Disbands only in a square owned by its own civilization with no enemy units present.
      if (civilization.getCivilization().equals(squareCivilization)) {
        taskForce.addOrder(new DisbandOrder(taskForce));
        return true;
      }
    }
    return false;
  }
  
  private volatile boolean isDead = false;
  /**
   * Loops until remove() is called, pruning completed plans under the lock and then simulating a
   * snapshot outside it, so issueOrdersNewImplementation can add plans while simulation runs; the
   * loop never sleeps.
   */
  public void run() {
    Output.ai.println("MilitaryAttitude run started");
    HashMap snapshot;
    while (! isDead) {
      synchronized(plans) {
        //Remove the old plans.
        Iterator i = plans.keySet().iterator();
        while (i.hasNext()) {
          Object o = i.next();
          Plan plan = (Plan) plans.get(o);
          if (plan.isComplete()) {
            i.remove();
          }
        }
        
        // Copy made while the lock is held so the simulation loop iterates nothing that other
        // threads change.
        snapshot = new HashMap(plans);
      }
      
      //Execute the plans.
      for (Iterator i = snapshot.values().iterator(); i.hasNext(); ) {
        Plan plan = (Plan) i.next();
        plan.simulate();
      }
    }
    Output.ai.println("MilitaryAttitude run exitting");
  }
  
  public void remove() {
    isDead = true;
  }
  
  public void remove(TaskForce taskForce) {
    synchronized(plans) {
      plans.remove(taskForce);
    }
  }
   
  /**
   * Depending on my military attitude, distribute military points so I can decide what 
   * kind of orders to give my army. 
   */
  public void issueOrdersOldImplementation(TaskForce taskForce) {
    //Calculate the weights of the different options.
    float sum = 0.0f;
    int size = orderWeights.length;
    for (int i = 0; i < size; i++)
      sum += orderWeights[i];

    //Roll a 'random' number.
    float roll = Rand.nextRange(0.0f, sum);
    
    //The first option whose weight crosses the roll is carried out.
    for (int i = 0; i < size; i++) {
      roll -= orderWeights[i];
      // Zero-weight entries can still be chosen when the roll lands exactly on a boundary.
      if (roll <= 0) {
        switch (i) {
        case OWN_CAPITAL:
          gotoOwnCapital(taskForce);
          return;
        case OWN_CITY:
          gotoOwnCity(taskForce);
          return;
        case OWN_SQUARE:
          gotoOwnSquare(taskForce);
          return;
        case OWN_ARMY:
          gotoOwnArmy(taskForce);
          return;
        case NOTHING:
          // Waiting, and falling past the switch for DISBAND or RESERVE, issues no order.
          break;
        case ENEMY_CAPITAL:
          gotoEnemyCapital(taskForce);
          return;
        case ENEMY_CITY:
          gotoEnemyCity(taskForce);
          return;
        case ENEMY_SQUARE:
          gotoEnemySquare(taskForce);
          return;
        case ENEMY_ARMY:
          gotoEnemyArmy(taskForce);
          return;
        case MERGE:
          merge(taskForce);
          return;
        }
        return;
      }
    }
    //Do nothing
  }

  protected void gotoOwnCapital(TaskForce taskForce) {  
      addOrder(taskForce, new MoveToCapital(taskForce));
  }
  
  protected void gotoOwnCity(TaskForce taskForce) {
      Civilization civ = taskForce.getCivilization();
      addOrder(taskForce, new MoveToNearestCity(taskForce, civ));
  }
  
  protected void gotoOwnSquare(TaskForce taskForce) {
      Civilization civ = taskForce.getCivilization();
      addOrder(taskForce, new MoveToNearestSquare(taskForce, civ));  
  }
  
  protected void gotoOwnArmy(TaskForce taskForce) {   
      Civilization civ = taskForce.getCivilization();
      addOrder(taskForce, new MoveToNearestArmy(taskForce, civ));  
  }
  
  protected void gotoEnemyCapital(TaskForce taskForce) {
      Civilization targetCiv = taskForce.getCivilization().findEnemy();
      if (targetCiv != null)
        addOrder(taskForce, new MoveToCapital(taskForce, targetCiv)); 
  }
  
  protected void gotoEnemyCity(TaskForce taskForce) { 
      Civilization targetCiv = taskForce.getCivilization().findEnemy();
      if (targetCiv != null)
        addOrder(taskForce, new MoveToNearestCity(taskForce, targetCiv)); 
  }
  
  protected void gotoEnemySquare(TaskForce taskForce) {
      Civilization targetCiv = taskForce.getCivilization().findEnemy();
      if (targetCiv != null)
        addOrder(taskForce, new MoveToNearestSquare(taskForce, targetCiv));
  }
  
  protected void gotoEnemyArmy(TaskForce taskForce) {
      Civilization targetCiv = taskForce.getCivilization().findEnemy();
      if (targetCiv != null)
        addOrder(taskForce, new MoveToNearestArmy(taskForce, targetCiv)); 
  }
  
  protected void merge(TaskForce taskForce) {
    taskForce.addOrder(new MergeOrder(taskForce));
  }
  
  /**
   * A null order is ignored. A finished order is swapped for a move to the nearest enemy square
   * when newOrder is set and an enemy exists, or a wait otherwise; existing orders are cancelled
   * only when a replacement is added.
   */
  private void addOrder(TaskForce taskForce, Order order) {
    Civilization targetCiv;
    if (order != null) {
      if (order.isFinished()) {
        //Try again
        if (newOrder) {
          //Go to the nearest enemy square
          targetCiv = taskForce.getCivilization().findEnemy();
        
          if (targetCiv != null)
            order = new MoveToNearestSquare(taskForce, targetCiv);
          else
            order = new WaitOrder(taskForce);
        }
        else
          order = new WaitOrder(taskForce);
      }
      taskForce.cancelAllOrders();
      taskForce.addOrder(order);
    }
  }

  /** 
   * Handle actions required for the new unit.  In this case, that means
   * dispatching the new unit's task force as a reinforcement if its
   * HighCommand requested one.
   */
  public void manageNewUnit(Unit unit) {
    TaskForce taskForce = unit.getCommand();
    HighCommand hc = taskForce.getHighCommand();
    if (hc.getRequestedReinforcements() != null)
      hc.dispatchReinforcement(taskForce);
  }

  //The Following methods and fields handles the XML reading
  
  private static Map map = new HashMap();

  /**
   * Returns null for an unknown name.
   */
  public static MilitaryAttitude get(String name) {
    return (MilitaryAttitude) map.get(name);
  }

  /**
   * @return A random military attitude. The random attitude is based on the list
   *         of military attitudes currently loaded in memory. The algorithm:
   *         Loop through the military attitudes, adding their random weights
   *         together. Gives the list of miliatry attitudes total random weight.
   *         Generate random float, r, from 0 to sum of military attitude
   *         weights. Loop through military attitudes again, subtracting the
   *         random weight from the list of military attitude random weight
   *         until r <= 0.
   */
  public static MilitaryAttitude random() {
    float sum = 0.0f;
    for (Iterator i = map.values().iterator(); i.hasNext();) {
      MilitaryAttitude mAtt = (MilitaryAttitude) i.next();
      sum += mAtt.getRandom();
    }
    float r = Rand.nextRange(0.0f, sum);
    Iterator i = map.values().iterator();
    while (i.hasNext()) {
      MilitaryAttitude mAtt = (MilitaryAttitude) i.next();
      r -= mAtt.getRandom();
      if (r <= 0.0f)
        return mAtt;
    }
    // Reached only if float rounding leaves r slightly above zero after the last attitude, or the
    // map is empty.
    return null;
  }

  private static XML xml = new XML() {

    public String getTag() {
      return "attitude";
    }

    public Object getInstance() {
      return new MilitaryAttitude();
    }

    public Object getInstance(String name) {
      return MilitaryAttitude.get(name);
    }

    // A later attitude with the same name replaces the earlier one.
    public void store(Object o) {
      MilitaryAttitude ma = (MilitaryAttitude) o;
      String name = ma.getName();
      if (name != null)
        MilitaryAttitude.map.put(name, ma);
      else
        System.out.println("Unnamed military attitude found, not saved.");
    }
  };

  public static XML getXML() {
    return xml;
  }
  
  /**
   * Maps a task force to the ORPlan last built for it; guarded by its own monitor because run()
   * reads it on another thread.
   */
  private HashMap plans = new HashMap();
}
