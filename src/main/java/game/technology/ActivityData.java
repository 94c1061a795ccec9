/*
 * Holds a named research activity that passes incoming research points on to its recipients, plus
 * a static registry of activities filled through the XML callbacks below.
 * TechnologiesImplementation.addToResearch looks an activity up by name and calls addToResearch.
 * That call hands the points to each Recipient and, for a player's civilization, keeps a running
 * total per source in details. getDetailedInfo turns those totals into report lines and then
 * empties them, so each report covers only the time since the previous one.
 */
package game.technology;

import game.libraries.parser.XML;
import game.player.Player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityData
{
// Add the research points to the recipients.
public void addToResearch(float rps,TechnologiesImplementation technologies,String source)
  {
  // Every recipient is given the full rps; each Recipient scales it by its own proportion and
  // drops it when its technology is inactive.
  for(Iterator i = recipients.iterator();i.hasNext();)
    {
    Recipient recipient = (Recipient)i.next();
    recipient.setRPs(rps,technologies);
    }
  if(Player.has(technologies.getAI().getCivilization()))
    {
    // Totals build up per key: two calls keyed "X" with 5 and then 3 leave 8.0 stored under "X".
    Float active = (Float)details.get(source);
    if(active == null) active = new Float(0f);
    Float total = new Float(active.floatValue()+rps);
    details.put(source,total);
    }
  }

// Manage activity name.
private String name;
public String getName(){return name;}
public void setName(String s){name = s;}

// Manage activity description.
private String description;
public String getDescription(){return description;}
public void setDescription(String s){description = s;}

// Manage the list of recipients.
private Collection recipients = new ArrayList();
public void addRecipient(Recipient r){recipients.add(r);}

// Manage the hidden boolean.
private boolean hidden = false;
public void setHidden(boolean b){hidden = b;}
public boolean isHidden(){return hidden;}

// Do we really need this? Or should we be accessing the data indirectly through an implementaion?
protected ActivityData(){}

public String toString()
  {
  StringBuffer buffer = new StringBuffer();
  buffer.append("Activity ").append(getName());
  return buffer.toString();
  }

private HashMap details = new HashMap();
/**
 * Reading the report also clears it, so a second call with no research in between returns an empty
 * string.
 */
public String getDetailedInfo()
  {
  StringBuffer buffer = new StringBuffer();
  for(Iterator i = details.keySet().iterator();i.hasNext();)
    {
    Object key = i.next();
    buffer.append(key).append(" provides ");
    buffer.append(details.get(key)).append(" Research points");
    buffer.append(" to ").append(getName());
    buffer.append("\r\n");
    }
  details.clear();      // It should now be ready for a new turn.
  return buffer.toString();
  }

private static Map activityList = new HashMap();
public static Iterator keyIterator(){return activityList.keySet().iterator();}
public static Iterator valueIterator(){return activityList.values().iterator();}
public static ActivityData get(String name){return (ActivityData)activityList.get(name);}

// Define an inner class to perform Activity Data XML parsing.
private static XML xml = new XML()
  {
  public String getTag(){return "activity";}
  public Object getInstance(){return new ActivityData();}
  public Object getInstance(String name){return ActivityData.get(name);}
  // Entries are keyed by getName, so the name must be set before store, and a later activity with
  // the same name replaces the earlier one.
  public void store(Object o){activityList.put(((ActivityData)o).getName(),o);}
  };

public static XML getXML(){return xml;}
}
