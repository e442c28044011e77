/*
 * Robolectric tests of the chat and web screens and of what every screen shares. screen builds one
 * intent carrying each extra that any screen in SCREENS reads, so one loop can start every type.
 * The bottom bar and menu tests then tap each control and check the intent it starts. Network loss
 * is simulated by clearing the active NetworkInfo on the shadow ConnectivityManager, with the
 * original info kept to restore later.
 */
package com.galvoro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvoro.musicplayer.player.MusicPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Chat, web pages, and the bottom bar, menu and offline panel of every screen. */
public class ScreensTest extends SiteHost {
	/**
	 * The group chat address without its id; screens pass it as stuff, and the chat screen appends
	 * an id.
	 */
	static final String CHAT = SITE + "/livechat.php?id=";

	static Intent screen(Class<? extends Activity> activity) {
		return new Intent(RuntimeEnvironment.getApplication(), activity)
				.putExtra("url", BrowseTest.RANGLA_DIL).putExtra("titlee", "Rangla Dil")
				.putExtra("POS", "player").putExtra("stuff", CHAT).putExtra("mytitle", "groupchat");
	}

	/**
	 * The unchecked cast is needed because Java cannot create an array of a generic Class type.
	 */
	@SuppressWarnings("unchecked")
	static final Class<? extends Activity>[] SCREENS = new Class[] {Albums_Activity.class, Albums_Activity2.class,
			Songs_Activity.class, Singers_Activity.class, MusicPlayer.class, Contactus.class};

	/**
	 * Sends a down, a move and an up at x 50 within 100 ms; a drag from 20 to 600 reads as a pull
	 * down, which SwipeRefreshLayout treats as a refresh.
	 */
	static void drag(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void chatLoadsTheGroupChatWithTheDeviceIdAndRefreshesOnPull() {
		Albums_Activity home = start(Albums_Activity.class);
		home.searchl.performClick();
		Contactus chat = follow(home, Contactus.class);
		assertEquals("groupchat", chat.getTitle());
		WebView web = (WebView) chat.findViewById(R.id.showingwebvieww);
		assertEquals(CHAT + "356938035643809", shadowOf(web).getLastLoadedUrl());

		// Loading another page first shows that the pull reloads the chat address, not just the
		// current page.
		web.loadUrl(SITE + "/apps.html");
		drag(chat.findViewById(R.id.swipe_container), 20, 600);
		assertEquals(CHAT + "356938035643809", shadowOf(web).getLastLoadedUrl());
		// The refresh spinner is off again after the reload.
		assertEquals(false, ((SwipeRefreshLayout) chat.findViewById(R.id.swipe_container)).isRefreshing());

		chat.onBackPressed();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void chatOpensStoreLinksOutsideAndItsLoadErrorOpensTheErrorPage() {
		Contactus chat = start(Contactus.class, screen(Contactus.class));
		WebView web = (WebView) chat.findViewById(R.id.showingwebvieww);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The client is called directly, as a link tap would call it; the store link must become
		// an outside VIEW intent.
		client.shouldOverrideUrlLoading(web, "market://details?id=com.example.app1");
		Intent store = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.app1", store.getDataString());
		client.shouldOverrideUrlLoading(web, SITE + "/apps.html");
		assertEquals(SITE + "/apps.html", shadowOf(web).getLastLoadedUrl());

		// A load error for the chat URL finishes the chat and opens Appswebview on the bundled
		// error page.
		client.onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", CHAT);
		assertTrue(chat.isFinishing());
		Appswebview error = follow(chat, Appswebview.class);
		assertEquals("Error in Loding", error.getTitle());
		assertEquals("file:///android_asset/error.html",
				shadowOf((WebView) error.findViewById(R.id.appswebview)).getLastLoadedUrl());
	}

	@Test
	public void moreAppsOpensTheRecommendedAppsPage() {
		Songs_Activity album = start(Songs_Activity.class, screen(Songs_Activity.class));
		// moreeee is the menu's More Apps item.
		album.onMenuItemSelected(0, new RoboMenuItem(R.id.moreeee));
		Appswebview apps = follow(album, Appswebview.class);
		assertEquals("Recommended Apps", apps.getTitle());
		WebView web = (WebView) apps.findViewById(R.id.appswebview);
		assertEquals(SITE + "/apps.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.example.app2");
		assertEquals("market://details?id=com.example.app2", shadowOf(apps).getNextStartedActivity().getDataString());
	}

	@Test
	public void bottomBarOnEveryScreenOpensTheChosenHomePlayerDownloadsSearchAndChat() {
		for (Class<? extends Activity> type : SCREENS) {
			Activity screen = start(type, screen(type));
			// a screen's own button does nothing: the homes have no home button, and so on
			for (int x = 0; x < 2 && type != Albums_Activity.class && type != Albums_Activity2.class; x++) {
				Splash_2.chosenHome = x;
				screen.findViewById(R.id.homel).performClick();
				started(screen, x == 0 ? Albums_Activity2.class : Albums_Activity.class);
			}
			if (type != MusicPlayer.class) {
				screen.findViewById(R.id.playerl).performClick();
				// The bar opens the player with POS set to player rather than a song position.
				assertEquals("player", started(screen, MusicPlayer.class).getStringExtra("POS"));
			}
			screen.findViewById(R.id.lyricsl).performClick();
			// lyricsl opens the system downloads list, not an app screen.
			assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(screen).getNextStartedActivity().getAction());
			if (type != Singers_Activity.class) {
				screen.findViewById(R.id.requestl).performClick();
				started(screen, Singers_Activity.class);
			}
			if (type != Contactus.class) {
				screen.findViewById(R.id.searchl).performClick();
				Intent chat = started(screen, Contactus.class);
				// The bar passes the bare CHAT address; the id is added later by the chat screen.
				assertEquals(CHAT, chat.getStringExtra("stuff"));
				assertEquals("groupchat", chat.getStringExtra("mytitle"));
			}
		}
	}

	@Test
	public void menuOnEveryScreenSharesSwitchesAndOpensMoreApps() {
		for (Class<? extends Activity> type : SCREENS) {
			if (type == MusicPlayer.class) {
				continue;
			}
			Activity screen = start(type, screen(type));
			screen.onMenuItemSelected(0, new RoboMenuItem(R.id.searchhh));
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			// The chooser wraps the share intent in EXTRA_INTENT; only the start of its text is
			// checked.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Listen to and download free Punjabi and Hindi songs"));
			screen.onMenuItemSelected(0, new RoboMenuItem(R.id.searchhhrswitchher));
			started(screen, Splash_2.class);
			screen.onMenuItemSelected(0, new RoboMenuItem(R.id.moreeee));
			assertEquals("Recommended Apps", started(screen, Appswebview.class).getStringExtra("mytitle"));
		}
	}

	@Test
	public void offlineScreenShowsItsPanelAndRetryRecreatesItOnceOnline() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		// setup runs create, start and resume with no network, so the screen starts offline.
		ActivityController<Albums_Activity> controller = Robolectric.buildActivity(Albums_Activity.class).setup();
		Albums_Activity offline = controller.get();
		assertEquals(View.VISIBLE, offline.findViewById(R.id.internetnahi).getVisibility());
		offline.onMenuItemSelected(0, new RoboMenuItem(R.id.searchhh));
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		offline.findViewById(R.id.buttnssubmit).performClick();
		// The retry gets a chance to act, but the same activity must remain because the network is
		// still down.
		waitFor(() -> true);
		assertTrue(controller.get() == offline);

		// A new CONNECTED NetworkInfo of the original type is set in place of the saved one.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				online.getType(), 0, true, NetworkInfo.State.CONNECTED));
		// back online, the screen made offline resumes on the ad's turn with no ad to offer
		Albums_Activity.count = 9;
		controller.pause().resume();
		// Resume raised count from 9 to 10, the ad turn named above.
		assertEquals(10, Albums_Activity.count);
		offline.findViewById(R.id.buttnssubmit).performClick();
		// Back online, retry recreates the activity: the controller then holds a new instance,
		// which loads the four albums with the offline panel hidden.
		waitFor(() -> controller.get() != offline && controller.get().arraylist.size() == 4);
		Albums_Activity again = controller.get();
		assertEquals(View.GONE, again.findViewById(R.id.internetnahi).getVisibility());
	}
}
