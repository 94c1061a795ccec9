package game.libraries.names;

/**
 * A name with its adjective and a description, e.g. "Rome", "Roman" and a line about it.
 */
public class NamedObject
{
	private String name;
	private String adjective;
	private String description;

	public NamedObject()
	{
	}

	public NamedObject(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAdjective()
	{
		return adjective;
	}

	public void setAdjective(String adjective)
	{
		this.adjective = adjective;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
