package it.brirono.sitanordorarilinee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stop search result: a name plus lists of Fermata stops and alternatives.
 */
public class SearchResult implements Serializable
{
	private String name;
	private ArrayList stops;
	private ArrayList alternatives;
	
	public SearchResult()
	{
		this.name = null;
		this.stops = new ArrayList();
		this.alternatives = new ArrayList();
	}
	
	public ArrayList getStops()
	{
		return this.stops;
	}
	
	/**
	 * Case-insensitive substring match using Italian locale rules; query must not be null, and an
	 * empty query matches any stop.
	 */
	public boolean hasStop(String query)
	{
		boolean hasStop = false;
		// Keeps scanning after a match; the result is only whether at least one stop matches.
		for(Fermata stop: (ArrayList<Fermata>) this.getStops())
		{
			if(stop.getName().toLowerCase(Locale.ITALIAN).contains(query.toLowerCase(Locale.ITALIAN)))
				hasStop = true;
		}
		return hasStop;
	}
	
	public ArrayList getAlternatives()
	{
		return this.alternatives;
	}
	
	/**
	 * Returns a new list of the matching stops in their original order; the stored list is not
	 * changed.
	 */
	public ArrayList filterStops(String query)
	{
		ArrayList result = new ArrayList<Fermata>();
		for(Fermata stop: (ArrayList<Fermata>) this.getStops())
		{
			if(stop.getName().toLowerCase(Locale.ITALIAN).contains(query.toLowerCase(Locale.ITALIAN)))
				result.add(stop);
		}
		return result;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
}
