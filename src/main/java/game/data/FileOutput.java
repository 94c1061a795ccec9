/*
 * Writes the temporary files of the game, such as the copies of the data files edited from the
 * command line, and deletes them with cleanup once the game no longer reads them.
 */
package game.data;

import game.libraries.output.ErrorDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileOutput
{
    private static List files = new ArrayList();

    /**
     * Writes the text to a new temporary file named after the given one, and gives its path.
     */
    static String write(String name, String text)
    {
        File file = null;
        try
        {
            file = File.createTempFile("clash", "-" + name);
            OutputStream output = new FileOutputStream(file);
            output.write(text.getBytes("UTF-8"));
            output.close();
        }
        catch (IOException e)
        {
            ErrorDisplay.exit("Cannot write a copy of " + name, e);
        }
        files.add(file);
        return file.getPath();
    }

    public static void cleanup()
    {
        for (Iterator i = files.iterator(); i.hasNext();)
        {
            ((File) i.next()).delete();
        }
        files.clear();
    }
}
