/*
 * Acts as a static front that routes GUI and game requests to singletons and static helpers:
 * ClashWindow, MapFrame, TerrainMap, MapInputMode, GUIManager, Selection, Civilizations and
 * Player. It keeps shared static state: the move, road and fortification buttons, the chosen
 * fortification type and the newEconGui switch. Economy frames are opened once per title, because
 * each opener first asks findFrame whether a frame with that name is already on the desktop.
 * issueOrders and carryOutOrders are the only instance methods, and both need a Coordinator
 * object.
 */
package game.interfaces;

import game.data.FileOutput;
import game.economics.Economy;
import game.economics.SquareEconomy;
import game.economics.gui.EconInfoFrame;
import game.economics.gui.EconOrdersFrame;
import game.economics.gui.test.TestFrame;
import game.events.actions.BulletinAction;
import game.geography.TerrainMap;
import game.geography.gui.MapFrame;
import game.geography.gui.OverviewMapFrame;
import game.government.Civilizations;
import game.gui.ClashWindow;
import game.gui.DetailFrame;
import game.gui.FortificationButton;
import game.gui.FrameDimensions;
import game.gui.GUIManager;
import game.gui.MapInputMode;
import game.gui.ResultDialog;
import game.gui.TaskForceFrame;
import game.gui.dialogs.TechnologyList;
import game.manager.Exit;
import game.manager.Turn;
import game.manager.TurnId;
import game.military.UnitArchetype;
import game.military.WallArchetype;
import game.military.gui.Selection;
import game.military.lists.CivilizationData;
import game.movement.MovementList;
import game.movement.orders.Order;
import game.player.Player;
import game.technology.TechnologyData;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 Coordinator of GUI system. Coordinates disparate frames via static class and Swing classes
*/

public class Coordinator {

	/**
	 * Chooses which orders frame startUpEconFrames opens: a TestFrame when true, an
	 * EconOrdersFrame when false. The flag is public and read again on each call, so changing it
	 * affects only frames opened afterwards.
	 */
	public static boolean newEconGui = false;

	/**
	 * Stays null until setMoveButton runs. Each cursor setter passes it to GUIManager together
	 * with the road and fortification buttons.
	 */
	private static JButton moveButton;

	public static ClashWindow getClashWindow(){ return ClashWindow.getInstance(); }
	public static JDesktopPane getDesktop(){ return getClashWindow().getDesktop();}

	public static Square getSquare(int x, int y){ return TerrainMap.getSquare(x,y); }
	public static Square getSquare(String name){return TerrainMap.getSquare(name);}
	public static void removeSquare(int x, int y){ TerrainMap.removeSquare(x, y); }
	public static Iterator mapIterator(){ return TerrainMap.iterator(); }
	public static int getMapWidth(){ return TerrainMap.getMapWidth(); }
	public static int getMapHeight(){ return TerrainMap.getMapHeight(); }

	/**
	 * Records the current window and the four frame singletons in FrameDimensions, then calls
	 * FileOutput.cleanup and repaints the main window. After that it refreshes both maps, and
	 * refreshes the detail and task force frames with a null square.
	 */
	public static void resetLayout(){
		FrameDimensions.setClashWindow(ClashWindow.getInstance());
		FrameDimensions.setMapFrame(MapFrame.getInstance());
		FrameDimensions.setOverviewMapFrame(OverviewMapFrame.getInstance());
		FrameDimensions.setTaskForceFrame(TaskForceFrame.getInstance());
		FrameDimensions.setDetailFrame(DetailFrame.getInstance());
		FileOutput.cleanup();

		ClashWindow.getInstance().repaint();

		GUIManager.refreshMap();
		GUIManager.refreshOverviewMap();
		refreshDetailFrame(null);
		refreshTaskForceFrame(null);
	}

	public static void setSelectedSquare(Square square){MapInputMode.setSelectedSquare(square);}
	public static void centerView(Square square){MapFrame.getInstance().centerView(square);}
	public static Square getSelectedSquare(){return MapInputMode.getSelectedSquare();}
	public static void setMapPartialRepaint(boolean bool){MapFrame.setPartialRepaint(bool);}
	public static void setMapMode(MapInformation mapInfo){MapFrame.setMapMode(mapInfo);}
	public static Square getSquareAt(MouseEvent e){return MapFrame.getInstance().getSquareAt(e);}

	public static void refreshTaskForceFrame(Square square){
		GUIManager.refreshTaskForceFrame(square);
	}

	public static void refreshDetailFrame(Square square){
		GUIManager.refreshDetailFrame(square);
	}

	/**
	 * The tile size is fixed, with a width of 80 that is twice the height of 40.
	 */
	public static int getTileWidth(){ return 80; }
	public static int getTileHeight(){ return 40; }

	public static void setPowerCircle(float factor){
		CivilizationData.setPowerCircleFactor(factor);
	}

	public static WindowListener getExitWindowListener(){
		return Exit.windowListener;
	}

	public static AbstractAction getExitListener(){
		return Exit.listener;
	}

	/**
	 * Reads the turn number from whichever TurnId is current at the time of the call.
	 */
	public static int getTurn(){ return TurnId.getCurrent().getTurnNumber(); }

	public static void showEconSquareFrame(){
		Square square = getSelectedSquare();
		SquareEconomy squareEcon = null;
		// Nothing opens if no square is selected or the square has no economy: every square holds
		// one, but an unowned square's has no civilization to show. The assignment inside the
		// test keeps the economy for the call.
		if(square != null && square.getCivilization() != null && (squareEcon = square.getSquareEconomy()) != null){
			Coordinator.startUpEconFrames(squareEcon);
		}
	}

	/**
	 * Opens the frame of the economy that is the superior of the selected square's economy. If
	 * there is no selection, or that superior is null, nothing opens.
	 */
	public static void showEconProvinceFrame(){
		Square square = getSelectedSquare();
		Economy econ = null;
		if(square != null && (econ =
			   square.getSquareEconomy().getSuperior())!=null){
			Coordinator.startUpEconFrames(econ);
		}	
	}

	/**
	 * Uses the player's civilization. The overload below accepts any civilization, and both skip
	 * the frame when the government has no economy.
	 */
	public static void showEconCivilizationFrame(){
		Economy civEcon = Player.getCivilization().getGovernment().getEconomy();
		if(civEcon!=null) Coordinator.startUpEconFrames(civEcon);
	}

	public static void showEconCivilizationFrame(Civilization civ){
		Economy civEcon = civ.getGovernment().getEconomy();
		if(civEcon!=null) Coordinator.startUpEconFrames(civEcon);
	}

	/**
	 * Both branches key the frame by owner name plus " Econ Orders", so at most one orders frame
	 * opens per owner name whichever GUI is active. Either frame is registered back on the economy,
	 * which refreshes it after a turn.
	 */
	private static void startUpEconFrames(Economy econ){
		if(newEconGui){
			if(!Coordinator.findFrame(econ.getOwnerName()+" Econ Orders")){
				TestFrame frame = new TestFrame(econ);
				Coordinator.getClashWindow().addToDesktop(frame);
				frame.toFront();
				frame.setVisible(true);
				econ.setEconomyTestFrame(frame);
			}
		}
		else{
			if(!Coordinator.findFrame(econ.getOwnerName()+" Econ Orders")){
				EconOrdersFrame frame = new EconOrdersFrame(econ);
				Coordinator.getClashWindow().addToDesktop(frame);
				frame.toFront();
				frame.setVisible(true);
				econ.setEconomyOrdersFrame(frame);
			}}
	}

	/**
	 * Follows the same once-per-title rule with the suffix " Econ Info", so an info frame and an
	 * orders frame for one owner can both be open. For an owner named North the titles are "North
	 * Econ Info" and "North Econ Orders".
	 */
	public static void startUpEconInfoFrame(Economy econ){
		if (!Coordinator.findFrame(econ.getOwnerName()+" Econ Info")){
			EconInfoFrame frame = new EconInfoFrame(econ);
			Coordinator.getClashWindow().addToDesktop(frame);
			frame.toFront();
			frame.setVisible(true);
			econ.setEconomyInfoFrame(frame);
		}
	}

	public static void listEconOptions(){
		getClashWindow().listEconOptions();
	}

	public static void listEventOptions(){
		getClashWindow().listEventOptions();
	}

	public static TaskForce getTaskForce(){
		return Selection.getTaskForce();
	}

	public static Unit getUnit(){
		return Selection.getUnit();
	}

	public static void showMilitary(){
		getClashWindow().showMilitary();
	}

	public static void showRuler(){
		getClashWindow().showRuler();
	}

	/**
	 * Passes the selected square through even when it is null.
	 */
	public static void showSocialSquareFrame(){
		Square square = getSelectedSquare();
		getClashWindow().showSocial(square);
	}

	/**
	 * With no selection a null province is passed through, as showSocialSquareFrame passes a null
	 * square, and nothing opens.
	 */
	public static void showSocialProvinceFrame(){
		Square square = getSelectedSquare();
		getClashWindow().showSocial(square == null ? null : square.getProvince());
	}

	public static void showSocialCivilizationFrame(){
		// Passes the player's civilization to the same showSocial routine that the square and
		// province versions use.
		Civilization civ = Player.getCivilization();
		getClashWindow().showSocial(civ);
	}

	public static void showDiplomacy(){
		getClashWindow().showDiplomacy();
	}

	public static void oneTurn(){
		Turn.startTurn();
	}

	public static void nextTF(){
		Player.nextTF();
	}

	public static void listFrames(){
		getClashWindow().listFrames();
	}

	/**
	 * Hands the frame to ClashWindow.showFrame, whereas startUpEconFrames calls
	 * ClashWindow.addToDesktop directly.
	 */
	public static void addToDesktop(JInternalFrame frame){
		getClashWindow().showFrame(frame);
	}

	public static void listBulletins(){
		BulletinAction.listBulletins();
	}

	public static void viewEvents(){
		GUIManager.showEvents();
	}

	/**
	 * Returns ClashWindow's answer for a frame with this exact name, and it is the only duplicate
	 * check the economy openers use.
	 */
	public static boolean findFrame(String name){
		return getClashWindow().findFrame(name);
	}

	public static void closeEvents(){
		getClashWindow().closeEvents();
	}

	public static void setMoveButton(JButton button){
		moveButton = button;
	}

	/**
	 * Passes all three tool buttons to GUIManager, and any button not yet registered is passed as
	 * null.
	 */
	public static void setMoveCursor(){
		GUIManager.setMoveCursor(moveButton,roadButton,fortificationButton);
	}

	public static void setNormalCursor(){
		GUIManager.setNormalCursor(moveButton,roadButton,fortificationButton);
	}

	/**
	 * Enters move mode only while Selection holds a task force, so with nothing selected the call
	 * does nothing.
	 */
	public static void move(){
		if(getTaskForce()!=null)
			MapInputMode.move();
	}

	public static void refreshMap(){
		GUIManager.refreshMap();
	}

	public static void refreshMapOnly(){
		GUIManager.refreshMapOnly();
	}

	public static void refreshMap(Order order){
		GUIManager.refreshMap(order);
	}

	public static Unit createUnit(String unitArchetype, Civilization civ,
			Square square){
		return (Unit)UnitArchetype.get(unitArchetype).createInstance(civ,square);
	}

	public static Unit createUnit(String unitArchetype, TaskForce tf){
		return (Unit)UnitArchetype.get(unitArchetype).createInstance(tf);
	}

	/**
	 * Instance methods that make the same Civilizations calls as the static issueMovementOrders
	 * and carryOutMovementOrders further down.
	 */
	public void issueOrders(){
		Civilizations.issueOrders();
	}
	public void carryOutOrders(){
		Civilizations.carryOutOrders();
	}

	/**
	 * Stays null until setRoadButton runs, and is used like moveButton.
	 */
	private static JButton roadButton;
	public static void setRoadButton(JButton button){
		roadButton = button;
	}
	public static void setRoadCursor(){
		GUIManager.setRoadCursor(moveButton,roadButton,fortificationButton);
	}
	public static void road(){
		MapInputMode.road();
	}
	/**
	 * Draws the given movement list and then the road list queued in the player's government
	 * production. Nothing is drawn while there is no player civilization.
	 */
	public static void drawRoads(Graphics2D g2, MovementList ml){
		Civilization civ = Player.getCivilization();
		if(civ!=null){
			MapInputMode.drawRoads(g2,ml);
			MapInputMode.drawRoads(g2,civ.getGovernment().getProductionQueue().getRoadList());
		}
	}
	/**
	 * Draws the walls list from the player's government production queue onto the given component,
	 * and skips drawing when there is no player civilization.
	 */
	public static void drawWalls(Graphics2D g2,
			JComponent component){
		Civilization civ = Player.getCivilization();
		if(civ!=null){
			MapInputMode.drawWalls(g2,
			   		civ.getGovernment().getProductionQueue().getWallsList(),
			   		component);
		}
	}
	public static void refreshMap(MovementList ml){
		GUIManager.refreshMap(ml);
	}

	/**
	 * Set by setFortification and read by getFortification. It stays null until a type is chosen.
	 */
	private static String fortificationType = null;
	private static FortificationButton fortificationButton;
	public static void setFortificationButton(FortificationButton button){
		fortificationButton = button;
	}
	public static void setFortificationCursor(){
		GUIManager.setFortificationCursor(moveButton,roadButton,fortificationButton);
	}
	/**
	 * Asks the window to pick a fortification type first, then switches MapInputMode to
	 * fortification mode.
	 */
	public static void fortification(){
		getClashWindow().selectFortType();
		MapInputMode.fortification();
	}
	public static void setFortification(String name){
		fortificationType = name;
	}
	public static String getFortification(){ return fortificationType; }

	public static Iterator listAvailableWalls(Civilization civ){
		return WallArchetype.availableWalls(civ);
	}

	public static void normal(){
		MapInputMode.normal();
	}

	public static Iterator technologyNames() {
		return TechnologyData.technologyNames();
	}

	public static void listTechnologies(){
		new TechnologyList(Player.getCivilization());
	}

	public static Iterator civilizationIterator(){
		return Civilizations.iterator();
	}

	public static Civilization getCivilization(String name){
		return Civilizations.get(name);
	}

	public static void setMapKnowledge(){
		Civilizations.setMapKnowledge();
	}

	public static void issueMovementOrders(){
		Civilizations.issueOrders();
	}

	public static void carryOutMovementOrders(){
		Civilizations.carryOutOrders();
	}

	/**
	 * Opens a new ResultDialog each time it is called while Civilizations reports that the game
	 * has ended.
	 */
	public static void checkEndOfGame(){
		if(Civilizations.gameEnded()) new ResultDialog();
	}

	public static void listBySquares(TaskForceList list){
		Civilizations.listBySquares(list);
	}

	/**
	 * Returns whatever Civilizations.select yields as a plain Object, so callers must cast it.
	 */
	public static Object selectCivilization(){
		return Civilizations.select();
	}

	public static void addCivilization(Civilization civ){
		Civilizations.add(civ);
	}

	public static void newGame(){
		Civilizations.newGame();
	}

	public static void assignColors(){
		Civilizations.assignColors();
	}
}
