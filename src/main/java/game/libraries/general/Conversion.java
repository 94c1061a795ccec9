/*
 * Converts between fractions and whole-number percent strings, rounding on output and accepting an
 * optional percent sign on input.
 */
package game.libraries.general;

public class Conversion
{
	public static String toPercent(float f)
	{
		StringBuffer buffer = new StringBuffer();
		// Adding 0.5 before truncating rounds to nearest for positive input, e.g. 0.125 gives 12.5
		// + 0.5 = 13 and so "13%".
		buffer.append(String.valueOf((int)(f * 100 + 0.5f)));
		buffer.append("%");
		return buffer.toString();
	}
	
	public static float fromPercent(String string) throws NumberFormatException
	{
		int position = string.indexOf("%");
		if (position == 0)
		{
		    return 0;
		}
		if (position > 0)
		{
		    string = string.substring(0, position);
		}
		float f = Float.parseFloat(string);
		return 0.01f * f;
	}
	
	private Conversion() {}
}
