/*
 * Tests whether knowledge of one technology meets a minimum; because getKnowledge reports 0 for
 * inactive technologies, they pass only a minimum of 0 or less.
 */
package game.technology;

import game.interfaces.Technologies;

// A requirement has a name and a level.
public class Requirement
{
public String name;
public void setTechnology(String s){name = s;}
private float knowledge = 0f;
public void setKnowledge(float f){knowledge = f;}

// Check that this technology has reached the minimum required (or more).
public boolean isBuildable(Technologies technologies)
  {
  return technologies.getKnowledge(name)>=knowledge;
  }
}
