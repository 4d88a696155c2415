/*
 * Serializable notice with a title, a text and a URL. Because it is Serializable, it can travel
 * inside a ListaAvvisi passed as an intent extra.
 */
package it.brirono.sitanordorarilinee;

import java.io.Serializable;

public class Avviso implements Serializable
{
	private String title;
	private String text;
	private String url;
	
	public Avviso(String title, String text)
	{
		this.setTitle(title);
		this.setText(text);
		// The URL starts as an empty string rather than null, so getUrl returns null only if
		// setUrl is later given null.
		this.setUrl("");
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public void setText(String description)
	{
		this.text = description;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
}
