package com.galvoro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.galvoro.musicplayer.DB.DatabAdapter;

import musicsite.MusicSite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the app's tests: the stand-in music site, a device id, media info for
 * Robolectric's media player, and running the main looper until background work has landed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteHost {
	protected static final String SITE = "http://127.0.0.1:8765";
	protected static final int TRACK_MS = 180000;
	protected static final Queue<Runnable> background = new ConcurrentLinkedQueue<Runnable>();

	@BeforeClass
	public static void startSite() {
		MusicSite.start();
	}

	@Before
	public void startHost() {
		background.clear();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
	}

	/**
	 * Runs the main looper and, between its turns, the app's background tasks one at a time,
	 * until the condition holds, so the tasks land in one fixed order in every run.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Runnable task = background.poll();
			if (task != null) {
				task.run();
			} else if (System.currentTimeMillis() > end) {
				fail("timed out");
			} else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	/** Changes one value of the shipped settings row, as a new settings row would. */
	protected static void setSetting(String column, String value) {
		new DatabAdapter(RuntimeEnvironment.getApplication()).open();
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("galvorosettings", 0, null);
		ContentValues values = new ContentValues();
		values.put(column, value);
		db.update("settings", values, null, null);
		db.close();
	}

	/** Asserts the screen that from asked for last and returns that intent. */
	protected static Intent started(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that from asked for last, as the system would. */
	protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
		return start(expected, started(from, expected));
	}

	/** The rows of a list, without its footer. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}
}
