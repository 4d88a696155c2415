package it.brirono.sitanordorarilinee;

import java.io.Serializable;

/**
 * A time band for the first departure, bounds as "hh:mm"; SitaScraper posts both bounds.
 */
public class TimeFilter implements Serializable
{
	private String label;
	/**
	 * These have no getters and are package-private, so code in this package, tests included,
	 * reads the bounds directly.
	 */
	String startTime;
	String endTime;
	
	public TimeFilter(String label, String startTime, String endTime)
	{
		this.label = label;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public String getLabel()
	{
		return this.label;
	}
}
