/*
 * Serializable, growable list of Avviso notices, with lookup by position and helpers that append a
 * notice.
 */
package it.brirono.sitanordorarilinee;

import java.io.Serializable;
import java.util.ArrayList;

public class ListaAvvisi implements Serializable
{
	/**
	 * This is a raw ArrayList and getAvviso casts each element, so any list passed to setAvvisi
	 * must hold only Avviso objects.
	 */
	private ArrayList avvisi;
	
	public ListaAvvisi()
	{
		this.setAvvisi(new ArrayList<Avviso>());
	}
	
	public Avviso getAvviso(int position)
	{
		// Throws IndexOutOfBoundsException for any position outside 0 to size minus one.
		return (Avviso)this.getAvvisi().get(position);
	}
	
	public ArrayList getAvvisi()
	{
		return this.avvisi;
	}
	
	public void addAvviso(Avviso a)
	{
		this.getAvvisi().add(a);
	}
	
	public void addNewAvviso(String title, String content)
	{
		this.addAvviso(new Avviso(title, content));
	}
	
	public void setAvvisi(ArrayList avvisi) {
		this.avvisi = avvisi;
	}
}
