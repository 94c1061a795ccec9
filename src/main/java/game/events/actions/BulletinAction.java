/*
 * Shows a queue of messages one bulletin window at a time and records every bulletin it shows in
 * static collections shared by all instances. Setters fix the title, position and size, and each
 * setMessage call captures them into a Data snapshot. perform starts an iterator over the
 * snapshots, and each window's closing callback shows the next one. The static map (by title) and
 * titles list (in display order) let listBulletins offer closed bulletins for reopening.
 */
package game.events.actions;

import game.gui.GameSettingsDialog;
import game.interfaces.Civilization;
import game.interfaces.Coordinator;
import game.libraries.gui.Bulletin;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Shows a sequence of bulletin messages.  Every bulletin that has been
 * shown is remembered by title in static collections, so that closed
 * bulletins can be reopened from a popup menu.
 */

public class BulletinAction implements Action, Bulletin.Interface {

   // Reopens the bulletin with the given title when its menu item is chosen
   private static class PopupFrame implements ActionListener {
      String title;
      PopupFrame(String title) {
	 this.title = title;
      }
      public void actionPerformed(ActionEvent e) {
	 // The lookup goes by title, so it reopens the most recently stored Data under that title.
	 final Data data = (Data) map.get(title);
	 data.perform(new Bulletin.Interface() {
	    public void closing() { data.setClosed(); }
	 });
      }
   }

   /**
    * Shows a popup menu listing the remembered bulletins that are not
    * currently open.
    */
   public static void listBulletins() {
      JPopupMenu menu = new JPopupMenu("Game views");
      Iterator iter = titles.iterator();
      while (iter.hasNext()) {
	 Data data = (Data) iter.next();
	 if (!data.isOpen()) {
	    String title = data.getTitle();
	    JMenuItem item = new JMenuItem(title);
	    item.addActionListener(new PopupFrame(title));
	    menu.add(item);
	 }
      }
      menu.show(Coordinator.getDesktop(), 100, 100);
   }

   private static void add(Data data) {
      // The earlier entry for the same Data object is taken out first, so showing a bulletin again
      // moves it to the end of titles instead of listing it twice. Distinct Data objects that
      // share a title both stay in titles, while map keeps only the latest one.
      remove(data);
      map.put(data.getTitle(), data);
      titles.add(data);
   }

   private static void remove(Data data) {
      map.remove(data.getTitle());
      titles.remove(data);
   }

   /**
    * Immutable snapshot of one bulletin's text and geometry, plus an open flag that listBulletins
    * reads.
    */
   private static class Data {
      private int x;
      private int y;
      private boolean isOpen = false;
      private int width;
      private int height;
      private String title;
      private String message;
      private Data(String title, String message, int x, int y, 
	 int width, int height) {
	 this.x = x;
	 this.y = y;
	 this.width = width;
	 this.height = height;
	 this.title = title;
	 this.message = message;
      }
      public String getTitle() {
	 return title;
      }
      public boolean isOpen() {
	 return isOpen;
      }
      public void setClosed() {
	 isOpen = false;
      }
      public void perform(Bulletin.Interface i) {
	 isOpen = true;
	 new Bulletin(title, message, x, y, width, height, i);
      }
   }

   private static Map map = new HashMap();
   private static List titles = new ArrayList();
   private static final int WIDTH = 450;
   private static final int HEIGHT = 400;

   private int x;
   private int y;

   private int width = WIDTH;
   private int height = HEIGHT;

   private List list = new ArrayList();

   /** Centres the bulletin frames on the screen by default. */
   public BulletinAction() {
      // x and y are computed from the default 450x400 size, so a later setWidth or setHeight does
      // not recentre the window. For a 1024x768 screen, x = (1024-450)/2 = 287 and y = (756-400)/2
      // = 178.
      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      int screenWidth = d.width;
      int screenHeight = d.height - 12; // Margin
      x = (screenWidth - width)/2;
      y = (screenHeight - height)/2;
   }

   private Iterator iter;

   /** Title given to the bulletins created by setMessage. */
   protected String title;

   public void setTitle(String t) {
      title = t;
   }

   public void setX(int x) {
      this.x = x;
   }

   public void setY(int y) {
      this.y = y;
   }

   public void setWidth(int w) {
      this.width = w;
   }

   public void setHeight(int h) {
      this.height = h;
   }

   public void setMessage(String message) {
      // Title, position and size are copied now, so setters must be called before the messages
      // they should affect.
      list.add(new Data(title, message, x, y, width, height));
   }

   public void setRemove(String title) {
      map.remove(title);
      Iterator iter = titles.iterator();
      while (iter.hasNext()) {
	 if (title.equals(((Data) iter.next()).getTitle())) {
	    iter.remove();
	 }
      }
   }

   /** Calling this method pops up the bulletin */
   public void perform(Civilization civ) {
      // iter.next() is called without a check, so at least one message must have been added before
      // perform.
      iter = list.iterator();
      showNext();
   }

   private Data current = null;

   public void closing() {
      // When the last window closes, the sequence stops and only that bulletin is marked closed.
      if (iter.hasNext()) {
	 showNext();
      }
      else {
	 current.setClosed();
      }
   }

   private void showNext() {
      if (current != null) {
	 current.setClosed();
      }
      // The previous bulletin is closed before advancing, so at most one bulletin of this sequence
      // is marked open.
      current = (Data) iter.next();
      add(current);
      if (GameSettingsDialog.showBulletins) {
	 current.perform(this);
      }
      else {
	 // With bulletins turned off, each one is still recorded for the popup menu, and closing()
	 // recurses straight through the rest of the list without opening windows.
	 current.setClosed();
	 closing();
      }
   }
}
