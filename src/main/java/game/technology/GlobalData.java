/*
 * The scenario's settings for research as a whole, read from the "globaldata" element: each
 * multiplies the matching figure of every technology (TechnologyData) when TechnologyLevel works
 * out a new level. All are 1 until the scenario sets them.
 */
package game.technology;

import game.libraries.parser.XML;

public class GlobalData
{
private static float growthRate = 1f;
public static float getGrowthRate(){return growthRate;}
public static void setGrowthRate(float f){growthRate = f;}

private static float upkeep = 1f;
public static float getUpkeep(){return upkeep;}
public static void setUpkeep(float f){upkeep = f;}

private static float diminishingReturns = 1f;
public static float getDiminishingReturns(){return diminishingReturns;}
public static void setDiminishingReturns(float f){diminishingReturns = f;}

// The element sets the static values through an instance; nothing is kept.
private static XML xml = new XML()
  {
  public String getTag(){return "globaldata";}
  public Object getInstance(){return new GlobalData();}
  public Object getInstance(String name){return null;}
  public void store(Object o){}
  };

public static XML getXML(){return xml;}
}
