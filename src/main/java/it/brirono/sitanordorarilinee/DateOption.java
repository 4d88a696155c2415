package it.brirono.sitanordorarilinee;

import java.io.Serializable;

/**
 * One travel day offered by the search form: the label shown and the value the search posts.
 */
public class DateOption implements Serializable
{
	private String label;
	private String value;
	
	/**
	 * The results intent carries this object as its DataPartenza extra, so it has to stay
	 * Serializable.
	 */
	public DateOption(String label, String value)
	{
		this.label = label;
		this.value = value;
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	public String getValue()
	{
		return this.value;
	}
}
