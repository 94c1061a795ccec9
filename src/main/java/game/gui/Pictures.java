/*
 * Image tools for the map: laying one picture over another, filtering a picture through a
 * BufferedImageOp (the discontent map mode, the darkened overview), drawing a square under the fog
 * of war, and the logo of the start dialog. Filters work on an ARGB copy, whose raster bands are
 * red, green, blue and alpha.
 */
package game.gui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RescaleOp;

public class Pictures
{
    /** Halves red, green and blue and keeps alpha. */
    public static final BufferedImageOp darkenFilter =
        new RescaleOp(new float[]{0.5f, 0.5f, 0.5f, 1f}, new float[4], null);

    public static Image getLogo()
    {
        return Picture.get("logo");
    }

    /**
     * Draws top over base with its corner at (x, y) of base. The result covers both, so a top
     * that sticks out (a unit drawn 20 pixels above its settler wagon) is not cut. A missing
     * picture leaves the other one as it is.
     */
    public static Image overlay(Image base, Image top, int x, int y)
    {
        if (top == null) return base;
        if (base == null) return top;
        int left = Math.min(0, x);
        int upper = Math.min(0, y);
        int right = Math.max(base.getWidth(null), x + top.getWidth(null));
        int lower = Math.max(base.getHeight(null), y + top.getHeight(null));
        BufferedImage result = new BufferedImage(right - left, lower - upper, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(base, -left, -upper, null);
        g.drawImage(top, x - left, y - upper, null);
        g.dispose();
        return result;
    }

    /**
     * A missing picture stays missing.
     */
    public static Image filterImage(Image image, BufferedImageOp filter)
    {
        if (image == null) return null;
        BufferedImage source = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = source.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return filter.filter(source, null);
    }

    /**
     * A square that was explored but is out of sight is drawn darkened.
     */
    public static void fogImage(Graphics2D g, int x, int y, Image image)
    {
        g.drawImage(filterImage(image, darkenFilter), x, y, null);
    }
}
