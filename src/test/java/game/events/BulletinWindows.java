package game.events;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The bulletin windows on the screen: each a frame titled by the bulletin showing its message.
 */
public class BulletinWindows {
  /** Lets the Swing thread open and close the windows asked for so far. */
  public static void settle() throws Exception {
    for (int i = 0; i < 3; i++)
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
  }

  /** "title: message" of each bulletin window open. */
  public static List open() throws Exception {
    settle();
    List open = new ArrayList();
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++) {
      JTextArea text = text(frames[i]);
      if (text != null)
        open.add(frames[i].getTitle() + ": " + text.getText());
    }
    return open;
  }

  /** Closes the bulletin windows open, as their Close button does. */
  public static void closeAll() throws Exception {
    settle();
    final Frame[] frames = Frame.getFrames();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        for (int i = 0; i < frames.length; i++)
          if (text(frames[i]) != null)
            frames[i].dispose();
      }
    });
    settle();
  }

  private static JTextArea text(Frame frame) {
    if (!(frame instanceof JFrame) || !frame.isDisplayable())
      return null;
    java.awt.Container content = ((JFrame) frame).getContentPane();
    if (content.getComponentCount() == 0 || !(content.getComponent(0) instanceof JScrollPane))
      return null;
    Object view = ((JScrollPane) content.getComponent(0)).getViewport().getView();
    return (view instanceof JTextArea) ? (JTextArea) view : null;
  }
}
