/*
 * Checks that the application set up one shared analytics holder whose app tracker carries the
 * configured tracking id. Also checks that an activity's start and stop each write one line under
 * the GoogleAnalytics log tag.
 */
package com.galvoro.musicplayer.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.galvoro.musicplayer.Albums_Activity;
import com.galvoro.musicplayer.SiteHost;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

/** The app tracker and the activities' start and stop reports. */
public class TrackerTest extends SiteHost {

	@Test
	public void applicationStartsTheTrackersOnceAndTheAppTrackerIsShared() {
		AnalyticsTrackers trackers = AnalyticsTrackers.getInstance();
		Tracker app = trackers.get(AnalyticsTrackers.Target.APP);
		// The id is read by reflection because the Tracker class used here has no getter for it.
		assertEquals("UA-00000000-1", ReflectionHelpers.getField(app, "trackingId"));
		assertSame(app, trackers.get(AnalyticsTrackers.Target.APP));
		assertSame(trackers, AnalyticsTrackers.getInstance());
		// The expected IllegalStateException shows that initialize already ran when the
		// application started, so a second call is refused.
		assertThrows(IllegalStateException.class, () -> AnalyticsTrackers.initialize(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void anActivityReportsItsStartAndStop() {
		// setup() runs create, start and resume; pausing and then stopping should log exactly one
		// start line and one stop line, in that order.
		Robolectric.buildActivity(Albums_Activity.class).setup().pause().stop();
		List<String> logged = ShadowLog.getLogsForTag("GoogleAnalytics").stream()
				.map(log -> log.msg).collect(Collectors.toList());
		assertEquals(List.of("activity start: Albums_Activity", "activity stop: Albums_Activity"), logged);
	}
}
