/*
 * Serializable record for one trip in a search result: departure and arrival stops and times, a
 * color scheme name, an optional duration and a detail link. Both constructors set every field.
 * The five-argument constructor leaves duration null, which CorsaAdapter reads as no duration and
 * uses to hide the duration label and clock icon. The detail link always starts empty and is set
 * later through setDetailLink. CorsaClickListener then passes it to the details screen.
 */
package it.brirono.sitanordorarilinee;

import java.io.Serializable;

public class Corsa implements Serializable
{
	private String departureStop;
	private String departureTime;
	private String arrivalStop;
	private String arrivalTime;
	private String duration;
	/**
	 * CorsaAdapter compares this value with "white": any other value, including a different case,
	 * selects the dark row style. It must not be null, because the comparison is called on it.
	 */
	private String colorScheme;
	private String detailLink;
	
	public Corsa(String departureStop, String departureTime,
			String arrivalStop, String arrivalTime, String colorScheme)
	{
		this.setColorScheme(colorScheme);
		this.setDepartureStop(departureStop);
		this.setDepartureTime(departureTime);
		this.setArrivalStop(arrivalStop);
		this.setArrivalTime(arrivalTime);
		// This must be null, not empty: CorsaAdapter tests for null to hide the duration, so an
		// empty string would still show a blank label.
		this.setDuration(null);
		this.setDetailLink("");
	}
	
	public Corsa(String departureStop, String departureTime,
			String arrivalStop, String arrivalTime, String colorScheme, String duration)
	{
		this.setColorScheme(colorScheme);
		this.setDepartureStop(departureStop);
		this.setDepartureTime(departureTime);
		this.setArrivalStop(arrivalStop);
		this.setArrivalTime(arrivalTime);
		this.setDuration(duration);
		this.setDetailLink("");
	}
	
	public String getDepartureStop() {
		return departureStop;
	}

	public void setDepartureStop(String departureStop) {
		this.departureStop = departureStop;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public String getArrivalStop() {
		return arrivalStop;
	}

	public void setArrivalStop(String arrivalStop) {
		this.arrivalStop = arrivalStop;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(String colorScheme) {
		this.colorScheme = colorScheme;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDetailLink() {
		return detailLink;
	}

	public void setDetailLink(String detailLink) {
		this.detailLink = detailLink;
	}
}
