package game.interfaces;

import java.util.ArrayList;

// Needs a set of technologies to determine which string to use in a set of conditions
public class TechnologyDependantString
{
	private String defaultValue;
	private ArrayList conditions = null;
	private ArrayList values = null;
	
	public TechnologyDependantString() { }
	
	public TechnologyDependantString(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}
	
	/**
	 * conditions and values are parallel lists and stay the same length, because both are created
	 * and appended together.
	 */
	public void addString(String technologyName, float minimumKnowledge, String value)
	{
		if (null == conditions)
		{
			conditions = new ArrayList();
			values = new ArrayList();
		}
		
		Object[] condition = new Object[2];
		condition[0] = technologyName;
		condition[1] = new Float(minimumKnowledge);
		conditions.add(condition);

		values.add(value);
	}
	
	/**
	 * The last value whose condition is met wins, up to the first failure. Later conditions are
	 * never checked once one fails. With no conditions, the default is returned, which may be
	 * null.
	 */
	public String getString(Technologies technologies)
	{
		String returnValue = defaultValue;
		
		// loop through conditions. If the condition is satisfied and there is a town image at this level
		// then set returnValue to this level
		if (null != conditions)
		{
			for (int i = 0, size = conditions.size(); i < size; i++)
			{
				Object[] condition = (Object[])(conditions.get(i));
				String technologyName = (String)(condition[0]);
				Float minimumKnowledge = (Float)(condition[1]);
				float knowledge = technologies.getKnowledge(technologyName);
				if (knowledge >= minimumKnowledge)
				{
					returnValue = (String)(values.get(i));
				}
				else
				{
					return returnValue;
				}
			}
		}
		return returnValue;
	}
	
	public void setDefault(String value)
	{
		this.defaultValue = value;
	}
	
	/**
	 * The data's image field is used as the string value.
	 */
	public void addTechnology(StringTechnologyData data)
	{
		addString(data.name, data.knowledge, data.image);
	}
	
	public static class StringTechnologyData
	{
		public String name;
		public float knowledge;
		public String image;
	}
}
