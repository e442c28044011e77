package com.galvoro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.musicplayer.player.DbAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Jobs 1 to 6: the launcher, both homes, album rows, the album page and song rows. */
public class BrowseTest extends SiteHost {
	static final String RANGLA_DIL = SITE + "/punjabi/Rangla-Dil-album-104.html";

	@Test
	public void launcherOpensTheChosenHomeAndSwitchBringsItBack() {
		Splash_2 splash = start(Splash_2.class);
		splash.findViewById(R.id.punjabi).performClick();
		assertEquals(1, Splash_2.x);
		Albums_Activity home = follow(splash, Albums_Activity.class);
		assertTrue(splash.isFinishing());

		home.onMenuItemSelected(0, new RoboMenuItem(R.id.searchhhrswitchher));
		Splash_2 again = follow(home, Splash_2.class);
		again.findViewById(R.id.hindi).performClick();
		assertEquals(0, Splash_2.x);
		started(again, Albums_Activity2.class);
	}

	@Test
	public void punjabiHomePagesLatestAlbumsAndSwitchesTabs() {
		final Albums_Activity home = start(Albums_Activity.class);
		// page 1 holds three albums, page 2 the fourth; its "./" links resolve against the list
		waitFor(() -> home.arraylist.size() == 4);
		assertEquals(List.of("Rangla Dil", "Kachi Dil Di Gal", "Dil Da Mela", "Pind Diyan Galiyan"), names(home.arraylist));
		assertEquals(RANGLA_DIL, home.arraylist.get(0).get(Albums_Activity.desc1));
		assertEquals("Jassa Brar, Gurjit Sandhu, Noor Dhillon",
				((TextView) home.adapter2.getView(0, null, (ListView) home.findViewById(R.id.mListView)).findViewById(R.id.details)).getText().toString());
		assertEquals("", home.nexturl);

		home.top20ll.performClick();
		assertEquals("Punjabi Top 20 Songs", home.getTitle());
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		String weeklyFirst = home.arraylist2.get(0).get(Albums_Activity.SONGNAME);
		// plain relative links resolve against the list's folder
		assertEquals(SITE + "/punjabi/Dil-Te-Dhol-song-1051.html", home.arraylist2.get(0).get(Albums_Activity.desc1));
		home.monthlyll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		assertEquals("Tractor Wala Yaar", home.arraylist2.get(0).get(Albums_Activity.SONGNAME));
		home.weeklyll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		assertEquals(weeklyFirst, home.arraylist2.get(0).get(Albums_Activity.SONGNAME));

		home.singlesll.performClick();
		assertEquals("Latest Single Tracks", home.getTitle());
		waitFor(() -> home.arraylist3.size() == 3);
		assertEquals(List.of("Sona Chandi", "Tractor Wala Yaar", "Dil Te Dhol"), names(home.arraylist3));
		// absolute links are kept as they are
		assertEquals(SITE + "/punjabi/Sona-Chandi-song-1071.html", home.arraylist3.get(0).get(Albums_Activity.desc1));
	}

	static List<String> names(List<HashMap<String, String>> rows) {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> row : rows) {
			names.add(row.get(Albums_Activity.SONGNAME));
		}
		return names;
	}
}
