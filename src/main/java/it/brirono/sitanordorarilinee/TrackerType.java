/*
 * Selects which analytics Tracker AnalyticsApp.getTracker returns; the screens shown ask for
 * APP_TRACKER.
 */
package it.brirono.sitanordorarilinee;

public enum TrackerType {
	  APP_TRACKER, 
	  GLOBAL_TRACKER,
	  ECOMMERCE_TRACKER
}
