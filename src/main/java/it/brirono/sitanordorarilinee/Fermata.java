package it.brirono.sitanordorarilinee;

import java.io.Serializable;

/**
 * One bus stop as the search form lists it: its name and the code the search posts.
 */
public class Fermata implements Serializable
{
	private String name;
	private String code;
	
	/**
	 * Intents carry this as the FermataPartenza and FermataArrivo extras, so it has to stay
	 * Serializable.
	 */
	public Fermata(String name, String code)
	{
		this.name = name;
		this.code = code;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public String getCode()
	{
		return this.code;
	}
}
