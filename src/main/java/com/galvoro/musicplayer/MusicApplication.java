/*
 * Sets up the analytics tracker singleton as the process starts. initialize has to run before
 * getInstance, and the APP tracker is requested right away.
 */
package com.galvoro.musicplayer;

import android.app.Application;

import com.galvoro.musicplayer.tracker.AnalyticsTrackers;

/**
 * Starts the analytics trackers once per process.
 */
public class MusicApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AnalyticsTrackers.initialize(this);
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
	}
}
