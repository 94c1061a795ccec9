/*
 * Reads the base data files through the parser: the terrains and the economic sectors, and once
 * setMilitary is on, the military's elements, units and walls. They lie on the class path under
 * /data/. The command line may replace one by a file on disk (-r terrain.xml myterrain.xml), or
 * add lines typed at the console before the closing tag of its root (-e units.xml 3), where an
 * element naming an existing one amends it; the edited copy is a temporary file written through
 * FileOutput and read in place of the file. Each file is read once, whether read() is called by
 * the start-up or by the scenario's fileinput element when it closes.
 */
package game.data;

import game.economics.sector.SectorInfo;
import game.geography.physical.Terrain;
import game.libraries.output.ErrorDisplay;
import game.libraries.parser.Parser;
import game.libraries.parser.XML;
import game.military.ElementArchetype;
import game.military.MilitaryConstants;
import game.military.UnitArchetype;
import game.military.WallArchetype;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FileInput
{
    private static final String DIRECTORY = "/data/";
    private static final String[] BASE = {"terrain.xml", "sectors.xml"};
    private static final String[] MILITARY = {"elements.xml", "units.xml", "walls.xml"};

    private static boolean military = false;
    /** file name --> file on disk read in its place */
    private static Map replacements = new HashMap();
    /** the names of the files already read */
    private static Set done = new HashSet();
    private static BufferedReader console = new BufferedReader(new InputStreamReader(System.in));

    public static void setMilitary(boolean military)
    {
        FileInput.military = military;
    }

    public static void replaceFile(String orig, String repl)
    {
        replacements.put(orig, repl);
    }

    /**
     * Asks at the console for the lines to add to the file.
     */
    public static void editFile(String fileName, String lineCnt)
    {
        int count = Integer.parseInt(lineCnt);
        System.out.println("Type " + count + " lines to add to " + fileName + ":");
        StringBuffer lines = new StringBuffer();
        String text = null;
        try
        {
            for (int i = 0; i < count; i++)
            {
                String line = console.readLine();
                if (line == null) break;
                lines.append(line).append('\n');
            }
            text = new String(open(fileName).readAllBytes(), "UTF-8");
        }
        catch (IOException e)
        {
            ErrorDisplay.exit("Cannot edit the data file " + fileName, e);
        }
        int end = text.lastIndexOf("</");
        replacements.put(fileName, FileOutput.write(fileName, text.substring(0, end) + lines + text.substring(end)));
    }

    public static void read()
    {
        read(BASE);
        if (military) read(MILITARY);
    }

    private static void read(String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            // add is false for a file already read
            if (done.add(names[i])) parse(names[i]);
        }
    }

    private static void parse(String name)
    {
        Parser parser = new Parser(open(name));
        parser.register(Terrain.getXML());
        parser.register(SectorInfo.getXML());
        parser.register(ElementArchetype.getXML());
        parser.register(UnitArchetype.getXML());
        parser.register(WallArchetype.getXML());
        parser.register(MilitaryConstants.getXML());
        parser.run();
    }

    /**
     * The file on disk that replaces it, or else the file on the class path.
     */
    private static InputStream open(String name)
    {
        InputStream input = null;
        String replacement = (String) replacements.get(name);
        if (replacement == null)
        {
            input = FileInput.class.getResourceAsStream(DIRECTORY + name);
            if (input == null) ErrorDisplay.exit("Cannot find the data file " + DIRECTORY + name, null);
            return input;
        }
        try
        {
            input = new FileInputStream(replacement);
        }
        catch (IOException e)
        {
            ErrorDisplay.exit("Cannot open " + replacement + " in place of " + name, e);
        }
        return input;
    }

    /**
     * The scenario's fileinput element, whose military child may turn on the military files; the
     * files are read when it closes.
     */
    private static XML xml = new XML()
    {
        public String getTag() { return "fileinput"; }
        public Object getInstance() { return new FileInput(); }
        public Object getInstance(String name) { return null; }
        public void store(Object object)
        {
            read();
        }
    };

    public static XML getXML()
    {
        return xml;
    }
}
