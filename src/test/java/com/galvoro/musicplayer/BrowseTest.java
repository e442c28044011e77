/*
 * Robolectric tests of the browse flow against the test site at SITE: picking a home on the
 * launcher, loading the album, chart and single lists, opening an album, and adding or playing its
 * songs. Screens are started through SiteHost helpers, and waitFor polls until loading settles
 * before the activities' lists are checked. playlist reads the player's database directly, so
 * assertions see exactly what was stored.
 */
package com.galvoro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.musicplayer.player.DbAdapter;
import com.galvoro.musicplayer.player.MusicPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The launcher, both homes, album rows, the album page and song rows. */
public class BrowseTest extends SiteHost {
	/**
	 * The first album on the Punjabi home list, which several tests open as the album page.
	 */
	static final String RANGLA_DIL = SITE + "/punjabi/Rangla-Dil-album-104.html";

	@Test
	public void launcherOpensTheChosenHomeAndSwitchBringsItBack() {
		Splash_2 splash = start(Splash_2.class);
		splash.findViewById(R.id.punjabi).performClick();
		assertEquals(1, Splash_2.chosenHome);
		Albums_Activity home = follow(splash, Albums_Activity.class);
		// openHome finishes the launcher once the home is started.
		assertTrue(splash.isFinishing());

		// searchhhrswitchher is the menu's switch item: it returns to the launcher, where the
		// Hindi button sets chosenHome to 0 and starts the Hindi home.
		home.onMenuItemSelected(0, new RoboMenuItem(R.id.searchhhrswitchher));
		Splash_2 again = follow(home, Splash_2.class);
		again.findViewById(R.id.hindi).performClick();
		assertEquals(0, Splash_2.chosenHome);
		started(again, Albums_Activity2.class);
	}

	@Test
	public void punjabiHomePagesLatestAlbumsAndSwitchesTabs() {
		final Albums_Activity home = start(Albums_Activity.class);
		// page 1 holds three albums, page 2 the fourth; the Home, cover-only (blank) and Next rows
		// are dropped, and "./" links resolve against the list
		waitFor(() -> home.arraylist.size() == 4);
		assertEquals(List.of("Rangla Dil", "Kachi Dil Di Gal", "Dil Da Mela", "Pind Diyan Galiyan"), names(home.arraylist));
		assertEquals(RANGLA_DIL, home.arraylist.get(0).get(Albums_Activity.desc1));
		// Rendering row 0 through adapter2 checks what the adapter shows, not only the stored
		// data.
		assertEquals("Jassa Brar, Gurjit Sandhu, Noor Dhillon",
				((TextView) home.adapter2.getView(0, null, (ListView) home.findViewById(R.id.mListView)).findViewById(R.id.details)).getText().toString());
		// Once both pages are read, nexturl is left empty.
		assertEquals("", home.nexturl);

		home.top20ll.performClick();
		assertEquals("Punjabi Top 20 Songs", home.getTitle());
		// The wait needs both rows present and the loading panel hidden, so the chart fetch has
		// fully finished before the next tab is tapped.
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		String weeklyFirst = home.arraylist2.get(0).get(Albums_Activity.SONGNAME);
		// plain relative links resolve against the list's folder
		assertEquals(SITE + "/punjabi/Dil-Te-Dhol-song-1051.html", home.arraylist2.get(0).get(Albums_Activity.desc1));
		home.monthlyll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		assertEquals("Tractor Wala Yaar", home.arraylist2.get(0).get(Albums_Activity.SONGNAME));
		home.weeklyll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		// Tapping Weekly again must reload the weekly chart rather than keep the monthly rows.
		assertEquals(weeklyFirst, home.arraylist2.get(0).get(Albums_Activity.SONGNAME));

		home.singlesll.performClick();
		assertEquals("Latest Single Tracks", home.getTitle());
		waitFor(() -> home.arraylist3.size() == 3);
		assertEquals(List.of("Sona Chandi", "Tractor Wala Yaar", "Dil Te Dhol"), names(home.arraylist3));
		// absolute links are kept as they are
		assertEquals(SITE + "/punjabi/Sona-Chandi-song-1071.html", home.arraylist3.get(0).get(Albums_Activity.desc1));
	}

	@Test
	public void homeListsLayOutWhileLoadingAndKeepOneChart() {
		final Albums_Activity home = start(Albums_Activity.class);
		// a layout pass that meets a page fetched but not yet handed to the main thread
		layOutAfterALoad((ListView) home.findViewById(R.id.mListView));
		waitFor(() -> home.arraylist.size() == 4);
		// Monthly tapped while the first chart still loads shows the monthly chart once, alone
		home.top20ll.performClick();
		home.monthlyll.performClick();
		// An empty background queue means both chart fetches have run; 14 rows means the monthly
		// chart is shown once, neither doubled nor mixed with the first chart.
		waitFor(() -> background.isEmpty() && home.loadingll.getVisibility() == View.GONE);
		assertEquals("Tractor Wala Yaar", home.arraylist2.get(0).get(Albums_Activity.SONGNAME));
		assertEquals(14, home.arraylist2.size());
	}

	/**
	 * Lays the list out at 480×800, then runs one queued background job by hand so its page is
	 * fetched while the result still waits for the main thread. It then lays out again at a new
	 * height to force a pass over that in-between state.
	 */
	static void layOutAfterALoad(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		background.poll().run();
		list.layout(0, 0, 480, 400);
	}

	@Test
	public void hindiHomeReadsItsListsFromWithreplace() {
		final Albums_Activity2 home = start(Albums_Activity2.class);
		layOutAfterALoad((ListView) home.findViewById(R.id.mListView));
		waitFor(() -> home.arraylist.size() == 4);
		// root-relative links get the start2 root
		assertEquals(SITE + "/bollywood/Taaron-Ke-Paar-album-204.html", home.arraylist.get(0).get("desc1"));

		// The Hindi home takes its list addresses from the withreplace setting. Its Top 20 chart
		// starts with a different song from the Punjabi one, while its monthly chart starts with
		// the same song in this site's data.
		home.top20ll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		assertEquals("Aasman Tak", home.arraylist2.get(0).get(Albums_Activity.SONGNAME));
		home.monthlyll.performClick();
		waitFor(() -> home.arraylist2.size() > 0 && home.loadingll.getVisibility() == View.GONE);
		assertEquals("Tractor Wala Yaar", home.arraylist2.get(0).get(Albums_Activity.SONGNAME));

		home.singlesll.performClick();
		waitFor(() -> home.arraylist3.size() == 3);
		assertEquals(List.of("Raaste Naye", "Khidki Wali Dhoop", "Jugnu Jaisi"), names(home.arraylist3));
	}

	@Test
	public void albumRowOpensItsAlbumPage() {
		final Albums_Activity home = start(Albums_Activity.class);
		waitFor(() -> home.arraylist.size() == 4);
		// Clicking the rendered row exercises the listener the adapter sets; the intent must carry
		// the album name as titlee and its page as url.
		home.adapter2.getView(0, null, (ListView) home.findViewById(R.id.mListView)).performClick();
		Intent album = started(home, Songs_Activity.class);
		assertEquals("Rangla Dil", album.getStringExtra("titlee"));
		assertEquals(RANGLA_DIL, album.getStringExtra("url"));
	}

	/**
	 * Starts the Rangla Dil album page the way an album row does, and returns once its loading
	 * panel is hidden.
	 */
	static Songs_Activity openAlbum() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Songs_Activity.class)
				.putExtra("url", RANGLA_DIL).putExtra("titlee", "Rangla Dil");
		final Songs_Activity album = start(Songs_Activity.class, intent);
		waitFor(() -> album.loadingll.getVisibility() == View.GONE);
		return album;
	}

	/** The playlist's songs in order, as name, album, singer and file link. */
	static List<String> playlist() {
		// A fresh adapter on the application context reads the same database the screens write to.
		Cursor cursor = new DbAdapter(RuntimeEnvironment.getApplication()).open().fetchAllSongs();
		List<String> songs = new ArrayList<String>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			// Columns are looked up by name, so their order in the table does not matter.
			songs.add(cursor.getString(cursor.getColumnIndexOrThrow("songname")) + " | "
					+ cursor.getString(cursor.getColumnIndexOrThrow("albumname")) + " | "
					+ cursor.getString(cursor.getColumnIndexOrThrow("singername")) + " | "
					+ cursor.getString(cursor.getColumnIndexOrThrow("songurl")));
		}
		return songs;
	}

	@Test
	public void albumPageListsSongsAndSingersAndPlaysAll() {
		Songs_Activity album = openAlbum();
		assertEquals("Rangla Dil", album.getTitle());
		// the Home, Play All, zip (kbps) and DMCA rows are dropped; songs are numbered in order
		assertEquals(List.of("Rangle Dupatte", "Jugni Nachdi"), names(album.arraylist));
		assertEquals("2", album.arraylist.get(1).get(Songs_Activity.num));
		assertEquals(SITE + "/punjabi/Jugni-Nachdi-song-1042.html", album.arraylist.get(1).get(Songs_Activity.desc1));
		assertEquals("Gurjit Sandhu", album.singer1.getText().toString());
		assertEquals(View.VISIBLE, album.playerll.getVisibility());
		assertEquals(SITE + "/covers/104.png", Songs_Activity.imageurl);

		album.playall.performClick();
		// Play All asks first; yesok in the latest dialog confirms the run.
		ShadowDialog.getLatestDialog().findViewById(R.id.yesok).performClick();
		// while the run goes on, neither button takes a real tap
		assertFalse(album.playall.isClickable() || album.downloadall.isClickable());
		waitFor(() -> playlist().size() == 2);
		assertEquals(List.of("Rangle Dupatte | Rangla Dil | [Jassa Brar, Gurjit Sandhu, Noor Dhillon] | " + SITE + "/files/1041-48.mp3",
				"Jugni Nachdi | Rangla Dil | [Noor Dhillon] | " + SITE + "/files/1042-48.mp3"), playlist());
		// POS 0 opens the player on the first added song.
		assertEquals("0", started(album, MusicPlayer.class).getStringExtra("POS"));
		// the run has ended: both buttons take real taps again
		assertTrue(album.playall.isClickable() && album.downloadall.isClickable());
	}

	@Test
	public void addAllAddsEverySong() {
		Songs_Activity album = openAlbum();
		album.downloadall.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesok).performClick();
		assertFalse(album.playall.isClickable() || album.downloadall.isClickable());
		waitFor(() -> playlist().size() == 2);
		// The last toast names the last song, so both were added in order.
		assertEquals("Your Song Jugni Nachdi Added to Playlist", ShadowToast.getTextOfLatestToast());
		// Unlike Play All, Add All opens no player.
		assertEquals(null, shadowOf(album).getNextStartedActivity());
		// the first song carries its own singers too
		assertEquals("Rangle Dupatte | Rangla Dil | [Jassa Brar, Gurjit Sandhu, Noor Dhillon] | " + SITE + "/files/1041-48.mp3",
				playlist().get(0));
		assertTrue(album.playall.isClickable() && album.downloadall.isClickable());
	}

	@Test
	public void playAllSkipsASongWithoutTheChosenQuality() {
		// filelist picks which of a song page's file links is used; 3 selects the third, the 320
		// file in this site's data.
		setSetting("filelist", "3");
		final Songs_Activity album = openAlbum();
		album.playall.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesok).performClick();
		// Jugni Nachdi's page has no third link: it is neither added nor given Rangle Dupatte's
		waitFor(() -> album.playall.isClickable());
		assertEquals(List.of("Rangle Dupatte | Rangla Dil | [Jassa Brar, Gurjit Sandhu, Noor Dhillon] | " + SITE + "/files/1041-320.mp3"),
				playlist());
	}

	@Test
	public void albumPageLaysOutWhileItsSongsLoad() {
		final Songs_Activity album = start(Songs_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Songs_Activity.class).putExtra("url", RANGLA_DIL));
		layOutAfterALoad((ListView) album.findViewById(R.id.mListView));
		waitFor(() -> album.arraylist.size() == 2);
	}

	@Test
	public void albumPageCreatedOfflineResumesOnlineWithoutAnAd() {
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		// With no active network, the screen is created offline; the network is then restored
		// before the resumes.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<Songs_Activity> controller = Robolectric.buildActivity(Songs_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Songs_Activity.class).putExtra("url", RANGLA_DIL)).setup();
		shadowOf(network).setActiveNetworkInfo(online);
		// one of seven resumes reaches the ad's turn
		for (int n = 0; n < 7; n++) {
			controller.pause().resume();
		}
		// The offline panel is still shown after the resumes, and reaching the ad's turn with no
		// ad loaded does not stop the screen.
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.internetnahi).getVisibility());
	}

	@Test
	public void songRowTogglesOptionsAddsAndPlaysWithoutDuplicates() {
		final Songs_Activity album = openAlbum();
		ListView list = (ListView) album.findViewById(R.id.mListView);
		View jugni = album.adapter3.getView(1, null, list);
		// A tap on the row toggles its options panel, so a second tap hides it again.
		jugni.performClick();
		assertEquals(View.VISIBLE, jugni.findViewById(R.id.optionsnew).getVisibility());
		jugni.performClick();
		assertEquals(View.GONE, jugni.findViewById(R.id.optionsnew).getVisibility());

		jugni.findViewById(R.id.playlistlayoutpo).performClick();
		waitFor(() -> playlist().size() == 1);
		assertEquals("Jugni Nachdi added to music player playlist", ShadowToast.getTextOfLatestToast());

		album.adapter3.getView(0, null, list).findViewById(R.id.playlayout).performClick();
		waitFor(() -> playlist().size() == 2);
		// Rangle Dupatte is added after Jugni Nachdi, so it sits at position 1 and the player
		// opens there.
		assertEquals("1", started(album, MusicPlayer.class).getStringExtra("POS"));

		// playing a song already in the playlist adds nothing and opens the player on its row
		jugni.findViewById(R.id.playlayout).performClick();
		// The wait is on the next started activity, since the playlist size must stay the same.
		waitFor(() -> shadowOf(album).peekNextStartedActivity() != null);
		assertEquals("0", started(album, MusicPlayer.class).getStringExtra("POS"));
		assertEquals(2, playlist().size());
	}

	@Test
	public void songRowDrawnInAnArtistRowsViewGetsItsOwnIcons() {
		Songs_Activity album = openAlbum();
		// The first row is copied and given an artist link, which makes it an artist row; its view
		// is then reused for a song row, which must reset the icons the artist row changed.
		HashMap<String, String> artist = new HashMap<String, String>(album.arraylist.get(0));
		artist.put(Songs_Activity.desc1, SITE + "/artist/Noor-Dhillon.html");
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>(List.of(artist, album.arraylist.get(1)));
		MovSongsAdapter22 adapter = new MovSongsAdapter22(album, rows);
		ListView list = (ListView) album.findViewById(R.id.mListView);
		// Passing row 0's view as the convertView makes the adapter recycle it for row 1.
		View row = adapter.getView(1, adapter.getView(0, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageView3).getVisibility());
		assertEquals(R.drawable.song, shadowOf(((ImageView) row.findViewById(R.id.imageView0)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void filelistSettingPicksTheQualityThatIsAdded() {
		setSetting("filelist", "3");
		Songs_Activity album = openAlbum();
		album.adapter3.getView(0, null, (ListView) album.findViewById(R.id.mListView))
				.findViewById(R.id.playlistlayoutpo).performClick();
		waitFor(() -> playlist().size() == 1);
		assertTrue(playlist().get(0).endsWith("/files/1041-320.mp3"));
	}

	/**
	 * Album and song rows both keep their names under SONGNAME, so one helper serves both.
	 */
	static List<String> names(List<HashMap<String, String>> rows) {
		List<String> names = new ArrayList<String>();
		for (HashMap<String, String> row : rows) {
			names.add(row.get(Albums_Activity.SONGNAME));
		}
		return names;
	}
}
