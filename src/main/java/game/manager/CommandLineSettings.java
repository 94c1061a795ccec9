/*
 * Reads the program's command-line switches once and turns each recognized one into a global
 * setting held by another class, such as the random seed, AI order handling, display size or file
 * substitutions. scanArgs walks the array left to right and dispatches through the public static
 * setters below, which callers can also call directly. Arguments it does not recognize are skipped
 * without any message.
 */
package game.manager;

import game.ai.AITurn;
import game.ai.MilitaryAttitude;
import game.data.FileInput;
import game.gui.ClashWindow;
import game.gui.FrameDimensions;
import game.interfaces.Coordinator;
import game.libraries.general.Rand;
import game.libraries.output.ErrorDisplay;
import game.libraries.output.Output;
import game.libraries.parser.Parser;
import game.military.lists.Units;

/**
 * Parses the command line and sets some system settings
 **/
public class CommandLineSettings {
   /** Scan the command line arguments passed to main */
   public static void scanArgs(String[] args) {
      for (int i = 0; i < args.length; ++i) {
         String arg = args[i];

         // Switch names here are matched ignoring case, and both -no and -noAI lead to the same
         // setter.
         if ("-no".equalsIgnoreCase(arg))        setNoAIOrders();
         else if ("-ef".equalsIgnoreCase(arg))   setOutputToErrorFile();
         else if ("-allecon".equalsIgnoreCase(arg)) setAllEcon();
         else if ("-listxml".equalsIgnoreCase(arg)) Parser.setListAll();
         else if ("-noAI".equalsIgnoreCase(arg)) setNoAIOrders();
         else if ("-newEconGui".equalsIgnoreCase(arg))
            Coordinator.newEconGui = true;
         else if ("-800x600".equalsIgnoreCase(arg))
            set800x600();
         else if ("-r".equalsIgnoreCase(arg)) {
            // the switch itself plus two parameters
            if (args.length < i + 3)
               ErrorDisplay.exit("-r switch on the command line must "
                  + "have two parameters", null);
            // Java evaluates the two ++i from left to right, so for {"-r", "a", "b"} with i at 0,
            // orig is "a", repl is "b" and i ends at 2, which lets the loop step past both
            // parameters.
            replaceFile(args[++i], args[++i]);
         }
         else if ("-e".equalsIgnoreCase(arg)) {
            if (args.length < i + 3)
               ErrorDisplay.exit("-e switch on the command line"
                  + "must have two parameters", null);
            editFile(args[++i], args[++i]);
         }
         else if (arg.length() >= 5 && arg.startsWith("-seed")) {
            // Unlike the other switches, this prefix test is case-sensitive. A bare -seed uses the
            // standard seed, while -seed42 passes 42 from substring(5), and a non-numeric suffix
            // makes Integer.parseInt throw NumberFormatException.
            if (arg.length() == 5)
               setStandardSeed();
            else
               setSeed(Integer.parseInt(arg.substring(5)));
         }
         else if ("-oldai".equalsIgnoreCase(arg))
            MilitaryAttitude.setOldImplementation(true);
         else if ("-newthreadedai".equalsIgnoreCase(arg))
            AITurn.setThreaded(true);
      }
   }

   /** Prevent orders from the AI being used */
   public static void setNoAIOrders() {
      Units.allowOrders = false;
   }

   /** Redirect error stream to a file */
   public static void setOutputToErrorFile() {
      Output.setErrorFile();
   }

   /** Force an 800x600 display */
   public static void set800x600() {
      FrameDimensions.force800x600();
   }

   /** Display all economic types */
   public static void setAllEcon() {
      // The returned window is discarded, and the call is made only for its effect before the
      // static flag is set.
      Coordinator.getClashWindow();
      ClashWindow.setAllEcon(true);
   }

   /** Use the standard random seed */
   public static void setStandardSeed() {
      Rand.setStandardSeed();
   }

   public static void setSeed(int seed) {
      Rand.setSeed(seed);
   }

   public static void replaceFile(String orig, String repl) {
      FileInput.replaceFile(orig, repl);
   }

   public static void editFile(String fileName, String lineCnt) {
      FileInput.editFile(fileName, lineCnt);
   }

}
