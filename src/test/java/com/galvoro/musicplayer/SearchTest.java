/*
 * Drives the search screen, Singers_Activity, through Robolectric against the local site at SITE.
 * Each test types a query and taps a result type, then waits with the inherited waitFor until
 * background tasks have filled that type's list. Album, track and artist searches each build their
 * own search.php URL (url, url2, url3) and fill their own list (arraylist, arraylist2,
 * arraylist3). The language button hindill changes cat_id from 1 to 5. Artist pages open the same
 * activity with titlee and uurl extras instead of a query, and the web tab is checked through the
 * WebViewClient the screen installs.
 */
package com.galvoro.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Search, the web tab and artist pages. */
public class SearchTest extends SiteHost {

	/**
	 * Starts a new screen and only sets the query text; nothing is fetched until a type button is
	 * clicked, so a caller can tap hindill first.
	 */
	static Singers_Activity search(String query) {
		Singers_Activity screen = start(Singers_Activity.class);
		screen.searchBox.setText(query);
		return screen;
	}

	@Test
	public void albumSearchPagesAndSkipsVideosAndReloadsOnlyForANewQueryOrLanguage() {
		final Singers_Activity screen = search("dil");
		screen.album.performClick();
		assertEquals(SITE + "/search.php?q=dil&type=album&cat_id=1&submit=Submit", screen.url);
		// three albums on page 1 (their /video/ rows dropped), the fourth from page 2
		waitFor(() -> screen.arraylist.size() == 4);
		assertEquals(List.of("Dil Da Mela", "Kachi Dil Di Gal", "Rangla Dil", "Dil Te Dhol"), BrowseTest.names(screen.arraylist));
		assertEquals(SITE + "/punjabi/Dil-Da-Mela-album-102.html", screen.arraylist.get(0).get(Singers_Activity.desc1));
		// Draining the queue here makes the empty-queue assertion after the next click meaningful.
		waitFor(() -> background.isEmpty());

		screen.album.performClick();
		// A second album click with the same query and language must queue no task, so an empty
		// queue right after the click shows nothing was reloaded.
		assertTrue(background.isEmpty());

		// After hindill the URL carries cat_id=5 instead of 1, which counts as a new search, so
		// the same query loads again and now finds one album.
		screen.hindill.performClick();
		screen.album.performClick();
		assertEquals(SITE + "/search.php?q=dil&type=album&cat_id=5&submit=Submit", screen.url);
		waitFor(() -> screen.arraylist.size() == 1);
		assertEquals("Dil Ki Diary", screen.arraylist.get(0).get(Singers_Activity.SONGNAME));
	}

	@Test
	public void resultListLaysOutWhileAPageLoads() {
		final Singers_Activity screen = search("dil");
		screen.album.performClick();
		// BrowseTest's helper lays out the album list while the page is still loading; the wait
		// afterwards shows all four rows still arrive.
		BrowseTest.layOutAfterALoad((ListView) screen.findViewById(R.id.mListView));
		waitFor(() -> screen.arraylist.size() == 4);
	}

	@Test
	public void trackSearchResolvesBollywoodLinksAgainstStart2() {
		// start2 is a column of the settings row. A host name unlike SITE's address shows that
		// bollywood result links are resolved against this setting and not against SITE.
		setSetting("start2", "http://localhost:8765");
		final Singers_Activity screen = search("naye");
		screen.hindill.performClick();
		screen.track.performClick();
		assertEquals(SITE + "/search.php?q=naye&type=track&cat_id=5&submit=Submit", screen.url2);
		waitFor(() -> screen.arraylist2.size() == 1);
		assertEquals("http://localhost:8765/bollywood/Raaste-Naye-song-2071.html", screen.arraylist2.get(0).get(Singers_Activity.desc1));
	}

	@Test
	public void emptyQueryAndNoMatchAreTold() {
		// A query of spaces only counts as nothing to search, and a toast is shown.
		final Singers_Activity screen = search("  ");
		screen.track.performClick();
		assertEquals("Nothing to Search", ShadowToast.getTextOfLatestToast());
		// A query with no results shows the nothingfound view and leaves the track list empty.
		screen.searchBox.setText("zzqx");
		screen.track.performClick();
		waitFor(() -> screen.nothingfound.getVisibility() == View.VISIBLE);
		assertEquals(0, screen.arraylist2.size());
	}

	@Test
	public void artistResultOpensTheArtistPage() {
		final Singers_Activity screen = search("noor");
		screen.artist.performClick();
		assertEquals(SITE + "/search.php?q=noor&type=artist&cat_id=1&submit=Submit", screen.url3);
		waitFor(() -> screen.arraylist3.size() == 1);
		// adapter4 builds the first artist row. Clicking it opens an artist page whose titlee is
		// the row's name plus " -artist" and whose uurl is the artist's page.
		screen.adapter4.getView(0, null, (ListView) screen.findViewById(R.id.mListView3)).performClick();
		Intent artist = started(screen, Singers_Activity.class);
		assertEquals("Noor Dhillon -artist", artist.getStringExtra("titlee"));
		assertEquals(SITE + "/artist/Noor-Dhillon.html", artist.getStringExtra("uurl"));
	}

	@Test
	public void artistPageListsTheArtistsAlbumsAndSongs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Singers_Activity.class)
				.putExtra("titlee", "Noor Dhillon -artist").putExtra("uurl", SITE + "/artist/Noor-Dhillon.html");
		// Given titlee and uurl, the screen acts as an artist page. It hides the search switch and
		// options, drops " -artist" from the title and fills arraylist with the artist's albums
		// and songs, seven rows here.
		final Singers_Activity page = start(Singers_Activity.class, intent);
		assertEquals(View.GONE, page.searchSwitch.getVisibility());
		assertEquals(View.GONE, page.searchOptions.getVisibility());
		waitFor(() -> page.arraylist.size() == 7);
		assertEquals("Noor Dhillon", page.getTitle());
		assertEquals("Rangla Dil", page.arraylist.get(0).get(Singers_Activity.SONGNAME));
		assertEquals(SITE + "/punjabi/Rangle-Dupatte-song-1041.html", page.arraylist.get(3).get(Singers_Activity.desc1));
	}

	static DownloadManager.Request lastDownload() {
		DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		// The static queueCounter of ShadowDownloadManager is read by reflection and used as the
		// id of the newest queued request, since the ids returned to the app are not visible here.
		long newest = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "queueCounter");
		return shadowOf(downloads).getRequest(newest);
	}

	@Test
	public void webTabShowsTheSearchPageAndHandlesItsLinks() {
		final Singers_Activity screen = start(Singers_Activity.class);
		// The web tab shows the webview and loads the bundled trylazy.html asset.
		screen.googlesearch.performClick();
		WebView web = screen.webview;
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals("file:///android_asset/trylazy.html", shadowOf(web).getLastLoadedUrl());
		WebViewClient links = shadowOf(web).getWebViewClient();

		// The client routes links by kind: this page opens Songs_Activity with the link as url,
		// and an artist page opens Singers_Activity titled "Search -artist".
		links.shouldOverrideUrlLoading(web, BrowseTest.RANGLA_DIL);
		assertEquals(BrowseTest.RANGLA_DIL, started(screen, Songs_Activity.class).getStringExtra("url"));
		links.shouldOverrideUrlLoading(web, SITE + "/artist/Noor-Dhillon.html");
		assertEquals("Search -artist", started(screen, Singers_Activity.class).getStringExtra("titlee"));

		// a song page is resolved to its third quality link, saved under the song's title
		links.shouldOverrideUrlLoading(web, SITE + "/punjabi/Rangle-Dupatte-song-1041.html");
		// The song page is fetched on a background task, so the download is queued only after the
		// queue is drained.
		waitFor(() -> background.isEmpty());
		DownloadManager.Request song = lastDownload();
		assertEquals(SITE + "/files/1041-320.mp3", shadowOf(song).getUri().toString());
		assertEquals("Rangle Dupatte.mp3", shadowOf(song).getTitle().toString());
		assertTrue(shadowOf(song).getDestination().toString().endsWith("/Rangle Dupatte.mp3"));

		// A direct mp3 link is queued at once, with no background wait.
		links.shouldOverrideUrlLoading(web, SITE + "/files/1042-128.mp3");
		assertEquals(SITE + "/files/1042-128.mp3", shadowOf(lastDownload()).getUri().toString());
		// a song page that cannot be fetched starts no download
		links.shouldOverrideUrlLoading(web, SITE + "/punjabi/Gone-song-9999.html");
		waitFor(() -> background.isEmpty());
		// The newest request is still the previous mp3.
		assertEquals(SITE + "/files/1042-128.mp3", shadowOf(lastDownload()).getUri().toString());

		// A load error reported for the site replaces the page with the bundled error.html asset.
		links.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", SITE);
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
	}
}
