/*
 * The pictures that one scenario file names, gathered while it is parsed and read once the parse
 * is over, so that every picture element has been seen first.
 */
package game.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PictureList
{
    private List pictures = new ArrayList();

    public PictureList()
    {
    }

    void add(Picture picture)
    {
        pictures.add(picture);
    }

    public void read()
    {
        for (Iterator i = pictures.iterator(); i.hasNext();)
        {
            ((Picture)i.next()).getImage();
        }
    }
}
