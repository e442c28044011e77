/*
 * Builds a notification for a pushed message in two steps. doInBackground downloads and decodes
 * the image at imageUrl, then onPostExecute, on the main thread, posts the notification. A tap
 * opens the intent from target, and the notification is shown under the id from notificationId.
 * Subclasses change only those two hooks to open another screen under another id.
 */
package com.galvoro.musicplayer.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galvoro.musicplayer.R;
import com.galvoro.musicplayer.Songs_Activity;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image of a BIGPIC message and posts it as a big-picture notification that opens the
 * album page; songName carries that page's URL, as the message's fourth part.
 */
public class Direct_alb_bignoti extends AsyncTask<Void, Void, Bitmap> {
	final Context context;
	final String title, albumName, songName, imageUrl;

	public Direct_alb_bignoti(Context context, String title, String albumName, String songName, String imageUrl) {
		this.context = context;
		this.title = title;
		this.albumName = albumName;
		this.songName = songName;
		this.imageUrl = imageUrl;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try (InputStream in = new URL(imageUrl).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download yields null; the notification is still posted, only without the
			// big picture.
			return null;
		}
	}

	/** The screen the notification opens. */
	Intent target() {
		Intent intent = new Intent(context, Songs_Activity.class);
		intent.putExtra("url", songName);
		intent.putExtra("titlee", title);
		return intent;
	}

	int notificationId() {
		return GCMNotificationIntentService.notifyID3;
	}

	@Override
	protected void onPostExecute(Bitmap picture) {
		Intent resultIntent = target();
		// The extra and flags are added after target returns, so they apply to every subclass's
		// screen too.
		resultIntent.putExtra("full", "yes");
		resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per target screen and
		// overwrites its extras, so a tap opens the latest message's page.
		PendingIntent pending = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.p_play)
				.setContentTitle(title)
				.setContentText(albumName)
				.setAutoCancel(true)
				.setContentIntent(pending);
		if (picture != null) {
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(picture).setSummaryText(albumName));
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notificationId(), builder.build());
	}
}
