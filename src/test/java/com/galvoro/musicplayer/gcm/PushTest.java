/*
 * Checks that push messages become the right notifications and that each notification opens the
 * right screen. deliver sends a message as an ordered GCM RECEIVE broadcast to this package and
 * asserts it was accepted. It also asserts that GCMNotificationIntentService was started with a
 * wake lock held, runs the service's onHandleIntent directly and checks that the lock was then
 * released. The message sits in the "price" extra as fields joined by ",,": type, title, text,
 * link and, for picture types, an image URL. The other helpers read back the posted notification
 * by id, the text of its custom layout, the intent its tap sends and whether it is ongoing.
 */
package com.galvoro.musicplayer.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvoro.musicplayer.Appswebview;
import com.galvoro.musicplayer.Contactus;
import com.galvoro.musicplayer.R;
import com.galvoro.musicplayer.SiteHost;
import com.galvoro.musicplayer.Singers_Activity;
import com.galvoro.musicplayer.Songs_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** Push messages become notifications that open the right screen. */
public class PushTest extends SiteHost {
	/**
	 * An album page URL; the music update test contrasts it with an artist page to show how the
	 * screen to open is chosen.
	 */
	static final String ALBUM = SITE + "/punjabi/Rangla-Dil-album-104.html";
	/**
	 * Cover image on the site; the tests expect it decoded 200 pixels wide.
	 */
	static final String COVER = SITE + "/covers/104.png";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Delivers a message as GCM would and runs the service the receiver started. */
	static void deliver(Intent message) {
		// A one-element array lets the anonymous receiver write back the code it sees. It starts
		// as RESULT_CANCELED, the same initial code given to the broadcast, so it changes only if
		// a receiver set RESULT_OK.
		int[] result = {Activity.RESULT_CANCELED};
		// Passed as the final receiver of the ordered broadcast, so it runs after any matching
		// receiver and sees the result code that receiver left.
		BroadcastReceiver last = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				result[0] = getResultCode();
			}
		};
		// The GCM receive action, the package name as category and setPackage together address the
		// message to this app only.
		app().sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE")
				.addCategory(app().getPackageName()).setPackage(app().getPackageName()),
				null, last, null, Activity.RESULT_CANCELED, null, null);
		// Ordered broadcasts are delivered on the main looper, so it is idled before the result is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Activity.RESULT_OK, result[0]);
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// create only runs onCreate, so onHandleIntent is called directly with the same intent.
		// The wake lock held before it must be released once it returns.
		Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	static void deliver(String message) {
		// Wraps a plain message string in the "price" extra with no message_type.
		deliver(new Intent().putExtra("price", message));
	}

	static Notification posted(int id) {
		Notification notification = shadowOf(notifications()).getNotification(id);
		assertNotNull(notification);
		return notification;
	}

	static String text(Notification notification, int id) {
		// Inflates the notification's RemoteViews into a spare FrameLayout parent and reads one
		// TextView, since a custom layout keeps its text only in its views.
		View shown = notification.contentView.apply(app(), new FrameLayout(app()));
		return ((TextView) shown.findViewById(id)).getText().toString();
	}

	/** The screen a notification opens, after checking it is the expected one. */
	static Intent opens(Notification notification, Class<?> screen) {
		// getSavedIntent gives the intent inside the notification's PendingIntent. Every screen
		// opened from a push must also carry full=yes.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals("yes", intent.getStringExtra("full"));
		return intent;
	}

	static boolean ongoing(Notification notification) {
		return (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;
	}

	static Notification bigPicture(int id) {
		// Picture notifications are posted only after the image has loaded on a background task,
		// so queued tasks are run until the notification appears.
		waitFor(() -> shadowOf(notifications()).getNotification(id) != null);
		return posted(id);
	}

	static Bitmap picture(Notification notification) {
		// Reads the picture that BigPictureStyle stores in the notification's extras.
		return notification.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap.class);
	}

	@Test
	public void musicUpdateOpensTheAlbumForAnAlbumUrlElseTheArtist() {
		// The link is padded with spaces, and the expected url extra shows it is trimmed. An album
		// page link opens Songs_Activity with the title as titlee.
		deliver("music updates,,Rangla Dil,,New album out,, " + ALBUM + " ");
		Notification album = posted(GCMNotificationIntentService.notifyID);
		assertEquals("Rangla Dil", text(album, R.id.textSongName));
		assertEquals("New album out", text(album, R.id.textAlbumName));
		Intent songs = opens(album, Songs_Activity.class);
		assertEquals(ALBUM, songs.getStringExtra("url"));
		assertEquals("Rangla Dil", songs.getStringExtra("titlee"));

		String artistPage = SITE + "/artist/Jassa-Brar.html";
		// A link that is not an album page opens Singers_Activity instead. uurl is set, titlee is
		// the title with "-artist" appended without a space, and there is no url extra.
		deliver("music updates,,Jassa Brar,,Two new songs,," + artistPage);
		Notification artist = posted(GCMNotificationIntentService.notifyID);
		assertEquals("Jassa Brar", text(artist, R.id.textSongName));
		Intent singer = opens(artist, Singers_Activity.class);
		assertEquals(artistPage, singer.getStringExtra("uurl"));
		assertEquals("Jassa Brar-artist", singer.getStringExtra("titlee"));
		assertNull(singer.getStringExtra("url"));
	}

	@Test
	public void adsUpdateOpensTheWebPageWithHttpAddedWhenMissing() {
		deliver("ads updates,,Galvoro Pro,,No ads for a year,,galvoro.example/pro");
		Notification ad = posted(GCMNotificationIntentService.notifyID2);
		assertEquals("Galvoro Pro", text(ad, R.id.textSongName));
		assertEquals("No ads for a year", text(ad, R.id.textAlbumName));
		Intent page = opens(ad, Appswebview.class);
		assertEquals("http://galvoro.example/pro", page.getStringExtra("stuff"));
		assertEquals("Galvoro", page.getStringExtra("mytitle"));

		deliver("ads updates,,Galvoro Pro,,Still on,,http://galvoro.example/pro2");
		assertEquals("http://galvoro.example/pro2", opens(posted(GCMNotificationIntentService.notifyID2), Appswebview.class).getStringExtra("stuff"));
		deliver("ads updates,,Galvoro Pro,,Secure,,https://galvoro.example/pro3");
		assertEquals("https://galvoro.example/pro3", opens(posted(GCMNotificationIntentService.notifyID2), Appswebview.class).getStringExtra("stuff"));
	}

	@Test
	public void chatUpdatesOpenTheChatAndOnlyChat2CanBeSwipedAway() {
		deliver("chat updates,,Group chat,,Everyone is here,,127.0.0.1:8765/livechat.php");
		Notification group = posted(GCMNotificationIntentService.notifyID2);
		assertEquals("Group chat", text(group, R.id.textSongName));
		assertEquals("Everyone is here", text(group, R.id.textAlbumName));
		assertTrue(ongoing(group));
		Intent chat = opens(group, Contactus.class);
		assertEquals(SITE + "/livechat.php", chat.getStringExtra("stuff"));
		assertEquals("groupchat", chat.getStringExtra("mytitle"));

		// The chat updates2 type posts under the same id, is not ongoing and uses its own fixed
		// mytitle.
		deliver("chat updates2,,Support,,A reply is waiting,," + SITE + "/support.html");
		Notification support = posted(GCMNotificationIntentService.notifyID2);
		assertEquals("Support", text(support, R.id.textSongName));
		assertEquals("A reply is waiting", text(support, R.id.textAlbumName));
		assertFalse(ongoing(support));
		Intent chat2 = opens(support, Contactus.class);
		assertEquals(SITE + "/support.html", chat2.getStringExtra("stuff"));
		assertEquals("Galvoro Chat", chat2.getStringExtra("mytitle"));
	}

	/** Five parts bring an image; four reuse the last one. */
	@Test
	public void bigPictureMessagesLoadTheImageAndOpenTheAlbumOrThePage() {
		// Title and text go to the standard extras with the BigPictureStyle template, and the
		// image is loaded from the fifth part.
		deliver("BIGPIC,,Rangla Dil,,Out now,," + ALBUM + ",," + COVER);
		Notification first = bigPicture(GCMNotificationIntentService.notifyID3);
		assertEquals("Rangla Dil", first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Out now", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Notification.BigPictureStyle.class.getName(), first.extras.getString(Notification.EXTRA_TEMPLATE));
		assertEquals(200, picture(first).getWidth());
		Intent album = opens(first, Songs_Activity.class);
		assertEquals(ALBUM, album.getStringExtra("url"));
		assertEquals("Rangla Dil", album.getStringExtra("titlee"));

		// Cancelling first makes bigPicture wait for a new post instead of finding the old one.
		notifications().cancelAll();
		String second = SITE + "/punjabi/Kachi-Dil-Di-Gal-album-103.html";
		// With no image part, the picture still comes out 200 wide, reusing the last image, and
		// the album link is still opened.
		deliver("BIGPIC,,Kachi Dil Di Gal,,Also out,," + second);
		Notification again = bigPicture(GCMNotificationIntentService.notifyID3);
		assertEquals("Kachi Dil Di Gal", again.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(200, picture(again).getWidth());
		assertEquals(second, opens(again, Songs_Activity.class).getStringExtra("url"));

		// BIGPICAD posts under notifyID24 and opens Appswebview with the message title as mytitle,
		// unlike the fixed title of a plain ads update.
		deliver("BIGPICAD,,Galvoro Pro,,No ads for a year,,http://galvoro.example/pro,," + COVER);
		Notification ad = bigPicture(GCMNotificationIntentService.notifyID24);
		assertEquals("Galvoro Pro", ad.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("No ads for a year", ad.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(picture(ad));
		Intent page = opens(ad, Appswebview.class);
		assertEquals("http://galvoro.example/pro", page.getStringExtra("stuff"));
		assertEquals("Galvoro Pro", page.getStringExtra("mytitle"));
	}

	@Test
	public void messagesWithTooFewPartsPostNothing() {
		// Each message lacks a needed part or has an empty link, and news is not a handled type.
		// None may post a notification or queue an image load.
		deliver("music updates,,Rangla Dil,,New album out");
		deliver("chat updates,,Group chat,,Everyone is here");
		deliver("chat updates2,,Support,,,,");
		deliver("ads updates,,Galvoro Pro,,,,");
		deliver("BIGPIC,,Rangla Dil,,Out now");
		deliver("BIGPICAD,,Galvoro Pro");
		deliver("news,,Rangla Dil,,Out now,," + ALBUM);
		// Idling again and checking the queue shows that no delayed work was left behind.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(background.isEmpty());
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
	}

	@Test
	public void sendErrorAndDeletedMessagesPostNothing() {
		// A send_error or deleted_messages message_type marks a status message, so even a complete
		// payload posts nothing.
		deliver(new Intent().putExtra("price", "music updates,,Rangla Dil,,New album out,," + ALBUM)
				.putExtra("message_type", "send_error"));
		deliver(new Intent().putExtra("price", "BIGPIC,,Rangla Dil,,Out now,," + ALBUM + ",," + COVER)
				.putExtra("message_type", "deleted_messages"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(background.isEmpty());
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
	}
}
