/*
 * Keeps a single process-wide holder that lazily builds and caches one Google Analytics Tracker
 * per Target. initialize must run exactly once before getInstance. A second initialize, or a
 * getInstance call made before initialize, throws IllegalStateException.
 */
package com.galvoro.musicplayer.tracker;

import android.content.Context;

import com.galvoro.musicplayer.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTrackers {

	public enum Target {
	    APP,
	}
	
	private static AnalyticsTrackers sInstance;

	public static synchronized void initialize(Context context) {
	
	    if (sInstance != null) {
	        throw new IllegalStateException("Extra call to initialize analytics trackers");
	    }

	
	    sInstance = new AnalyticsTrackers(context);
	
	}
	
	
	public static synchronized AnalyticsTrackers getInstance() {
	
	    if (sInstance == null) {
	        throw new IllegalStateException("Call initialize() before getInstance()");
	    }

	    return sInstance;
	
	}
	
	private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
	
	private final Context mContext;
	
	private AnalyticsTrackers(Context context) {
	
	    // Keeps only the application context, so the static instance holds on to no Activity.
	    mContext = context.getApplicationContext();
	
	}
	
	  /**
	   * Synchronized so that concurrent callers cannot both build a tracker for the same target;
	   * every later call returns the cached one.
	   */
	  public synchronized Tracker get(Target target) {

		    if (!mTrackers.containsKey(target)) {

		        Tracker tracker;

		        switch (target) {
		            case APP:
		                // The tracker's settings come from the app_tracker XML resource.
		                tracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker);
		                mTrackers.put(target, tracker);
		                break;
		            // Unreachable while APP is the only constant; it catches any constant that has
		            // no case here.
		            default:
		                throw new IllegalArgumentException("Unhandled analytics target " + target);
		        }
		    }

		    return mTrackers.get(target);
		}
	
	
}
