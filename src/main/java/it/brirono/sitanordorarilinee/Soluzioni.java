package it.brirono.sitanordorarilinee;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the solutions of one search, in the order added; the count is the list size.
 */
public class Soluzioni implements Serializable
{
	private ArrayList corse;
	
	public Soluzioni()
	{
		this.corse = new ArrayList();
	}
	
	public int getCount()
	{
		return this.getCorse().size();
	}
	
	public void addCorsa(Corsa c)
	{
		this.getCorse().add(c);
	}
	
	public ArrayList getCorse()
	{
		return this.corse;
	}
}
