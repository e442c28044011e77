package com.galvoro.musicplayer;

import com.galvoro.musicplayer.tracker.AnalyticsTrackers;

import java.lang.reflect.Field;

/**
 * Robolectric creates the application anew for every test in one class loader, so the
 * once-per-process tracker singleton is cleared before MusicApplication starts it again.
 */
public class FreshMusicApplication extends MusicApplication {
	@Override
	public void onCreate() {
		try {
			Field instance = AnalyticsTrackers.class.getDeclaredField("sInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		super.onCreate();
	}
}
