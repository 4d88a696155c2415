/*
 * Serializable, ordered collection of the Corsa trips found by a search. getCount reports its
 * size, and positions follow the order in which trips were added.
 */
package it.brirono.sitanordorarilinee;

import java.io.Serializable;
import java.util.ArrayList;

public class Soluzioni implements Serializable
{
	private ArrayList<Corsa> corse;
	
	public Soluzioni()
	{
		this.corse = new ArrayList<Corsa>();
	}
	
	public int getCount()
	{
		return this.getCorse().size();
	}
	
	public void addCorsa(Corsa c)
	{
		this.getCorse().add(c);
	}
	
	public ArrayList<Corsa> getCorse()
	{
		return this.corse;
	}
}
