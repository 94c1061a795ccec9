/*
 * Draws a Distribution as a pie chart with a legend to its right. It works on a normalized copy
 * taken while holding the distribution's lock. Each entry's share becomes a whole-degree arc.
 * Entries that come to zero degrees are neither drawn nor listed, and only drawn entries move on
 * the colour and the legend row.
 */
package game.libraries.gui;

import game.libraries.general.Conversion;
import game.libraries.general.Distribution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class PieChart extends JPanel
{
    private static final int FULL_ANGLE = 360;
    private static final int GREY_COLOR = 128;
	private static final int COLOR_SCALE = 256;
    private static final int COLOR_STEP = 11;
    private static final int TEXT_SPACING = 5;
	private static final int Y_OFFSET = 10;
	private static final int TEXT_LENGTH = 50;
	
	private Distribution distribution;
	
	private int width;

	public PieChart(Distribution theDistribution)
	{
		synchronized (theDistribution)
		{
			this.distribution = new Distribution(theDistribution);
			distribution.normalize();
		}
		width = 64;
		this.setPreferredSize(new Dimension(width * 2 + TEXT_LENGTH, width * 2 + Y_OFFSET));
	}
	
	public void setWidth(int w)
	{
		// Repaints with the new diameter but leaves the preferred size set in the constructor.
		width = w;
		this.repaint();
	}
	
	public void paintComponent(Graphics graphics)
	{
		super.paintComponent(graphics);
		distribution.size();
		int startAngle = 0;
		int index = 0;
		// With the default width of 64, the pie's bounding square starts at (32, 32).
		int offset = (width + 1) / 2;
		for (Iterator i = distribution.iterator(); i.hasNext();)
		{
			Map.Entry entry = (Map.Entry)(i.next());
			Object label = entry.getKey();
			float f = ((Float)(entry.getValue())).floatValue();

			// Truncates to whole degrees, e.g. a 0.25 share gives 90, so the slices may fall short
			// of a full circle.
			int angle = (int)(FULL_ANGLE * f);
			if (angle > 0)
			{
				graphics.setColor(getColor(index));
				graphics.fillArc(offset, offset, width, width, startAngle, angle);
				// Legend row n sits at y = 20n + 10, i.e. 10, 30 and 50 for the first three
				// slices.
				graphics.drawString(label.toString() + " " + Conversion.toPercent(f), 2 * width + TEXT_SPACING, 2 * index * Y_OFFSET + Y_OFFSET);
				index++;
				startAngle += angle;
			}
		}
	}
    
    private Color getColor(int index)
    {
        // Each channel starts at 0 or 128 (or 256, which wraps to 0), rotated by index across the
        // three channels, plus a multiple of 11 times the index, all taken mod 256. Index 0 gives
        // (0, 128, 0).
        float[] array = Color.RGBtoHSB((index % 3 * GREY_COLOR + index * COLOR_STEP) % COLOR_SCALE, ((index + 1) % 3 * GREY_COLOR + 2 * index * COLOR_STEP) % COLOR_SCALE, ((index + 2) % 3 * GREY_COLOR + 3 * index * COLOR_STEP) % COLOR_SCALE, null);
        // Keeps the hue and saturation but forces full brightness, so no slice is drawn dark.
        return Color.getHSBColor(array[0], array[1], 1);

    }
}
