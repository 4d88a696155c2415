/*
 * Stand-in for the analytics service's entry point: it sends nothing anywhere and hands out
 * trackers that keep what they are given.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	/**
	 * This stub ignores the context, unlike the real entry point.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/** configResId names an xml tracker configuration; the stand-in keeps it as the tracker id. */
	public Tracker newTracker(int configResId) {
		return new Tracker(String.valueOf(configResId));
	}
}
