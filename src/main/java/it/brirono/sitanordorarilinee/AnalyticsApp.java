/*
 * Lazily creates one analytics Tracker for each TrackerType and caches it for the life of the
 * application object. Activities reach it by casting getApplication() to this class and calling
 * getTracker.
 */
package it.brirono.sitanordorarilinee;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApp extends Application {
    public static int counter = 0;

    /**
     * Raw map keyed by TrackerType, holding the Tracker built for that type; entries are never
     * removed.
     */
    HashMap trackers = new HashMap();


    /**
     * Synchronized so that two threads missing the cache together cannot build two trackers for
     * one type. APP_TRACKER uses a literal id, GLOBAL_TRACKER uses an XML config, and any other
     * value falls through to the ecommerce XML config.
     */
    synchronized Tracker getTracker(TrackerType trackerId){
        if(!trackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if(trackerId == TrackerType.APP_TRACKER) {
                tracker = analytics.newTracker("UA-00000000-0");
            } else if(trackerId == TrackerType.GLOBAL_TRACKER) {
                tracker = analytics.newTracker(R.xml.global_tracker);
            } else {
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            trackers.put(trackerId, tracker);
        }
        return (Tracker) trackers.get(trackerId);
    }
}
