/*
 * A named picture of the scenario, read from a "picture" element: its name and its file, a path
 * relative to the scenario's folder on the class path (/scenarios/<name>/). The element's store
 * registers the picture by name and gathers it into the scenario's PictureList, whose read loads
 * every image once the file is parsed. A picture asked for before that (a feature's image, the
 * coastlines) is loaded at once, so get always hands out a loaded image, or null for a name that
 * no picture element gave.
 */
package game.gui;

import game.libraries.output.ErrorDisplay;
import game.libraries.parser.XML;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class Picture
{
    private static Map pictures = new HashMap();

    private String name;
    private String file;
    private String baseName;
    private Image image = null;
    private boolean read = false;

    public Picture()
    {
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setFile(String file)
    {
        this.file = file;
    }

    /**
     * Reads the image the first time only. A missing or unreadable file is warned about once and
     * leaves the picture without an image.
     */
    Image getImage()
    {
        if (!read)
        {
            read = true;
            String path = baseName + file;
            URL url = Picture.class.getResource(path);
            try
            {
                if (url != null) image = ImageIO.read(url);
            }
            catch (IOException e)
            {
            }
            if (image == null) ErrorDisplay.warn("Picture " + name + ": cannot read " + path);
        }
        return image;
    }

    public static Image get(String name)
    {
        Picture picture = (Picture)pictures.get(name);
        if (picture == null) return null;
        return picture.getImage();
    }

    /**
     * The handler of the "picture" element for one scenario: the base name is the scenario's
     * folder, and the list gathers the pictures to read after the parse.
     */
    public static XML getXML(final PictureList list, final String baseName)
    {
        return new XML()
            {
                public String getTag()
                {
                    return "picture";
                }

                public Object getInstance()
                {
                    return new Picture();
                }

                public Object getInstance(String name)
                {
                    return pictures.get(name);
                }

                public void store(Object object)
                {
                    Picture picture = (Picture)object;
                    picture.baseName = baseName;
                    pictures.put(picture.name, picture);
                    list.add(picture);
                }
            };
    }
}
