/*
 * Stops are found by case-insensitive substring matching. hasStop and filterStops use the same
 * test, lowercasing both the stop name and the query with the Italian locale, so hasStop is true
 * exactly when filterStops returns a non-empty list.
 */
package it.brirono.sitanordorarilinee;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The search form: the timetable update text plus lists of Fermata stops and DateOption dates.
 */
public class SearchResult implements Serializable
{
	private String updateText;
	/**
	 * These are raw lists, and the search loops cast each stop to Fermata, so adding any other
	 * type makes the next search throw.
	 */
	private ArrayList stops;
	private ArrayList dates;
	
	public SearchResult()
	{
		this.updateText = null;
		this.stops = new ArrayList();
		this.dates = new ArrayList();
	}
	
	public ArrayList getStops()
	{
		return this.stops;
	}
	
	public boolean hasStop(String query)
	{
		boolean hasStop = false;
		// The loop does not stop at the first match. For example, query "sal" against "Salerno"
		// and "Amalfi" sets the flag on the first stop and still checks the second.
		for(Fermata stop: (ArrayList<Fermata>) this.getStops())
		{
			if(stop.getName().toLowerCase(Locale.ITALIAN).contains(query.toLowerCase(Locale.ITALIAN)))
				hasStop = true;
		}
		return hasStop;
	}
	
	public ArrayList getDates()
	{
		return this.dates;
	}
	
	/**
	 * An empty query matches every stop, because any string contains the empty string, and a null
	 * query throws.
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
	
	public String getUpdateText()
	{
		return this.updateText;
	}
	
	public void setUpdateText(String updateText)
	{
		this.updateText = updateText;
	}
}
