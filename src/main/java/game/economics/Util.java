/*
 * Static helpers that round numbers to integers or percent text, cut them to fixed digits, and
 * turn percent text into fractions.
 */
package game.economics;

public
class Util
{
    public static
    int toInt(double value) { return (int)(value+.49);  }

    public static
    float pctTextToFloat(String text)  {  return (Float.parseFloat(text) / 100F);  }

    public static
    String doubleToPctText(double value) 
        {  return new Integer( (int)(value*100.0 +.5)).toString(); }

    public static
    String floatToPctText(float value) 
        {  return doubleToPctText(value); } 
    
    public static String doubleToStringWithXDigits(double value, int digits) {
        // Truncates toward zero rather than rounding: 3.14159 with 2 digits gives 314, then 3.14.
        int truncated =(int)(value * Math.pow(10,digits));
        return new Float(truncated*Math.pow(10,-digits)).toString();
    }


}
