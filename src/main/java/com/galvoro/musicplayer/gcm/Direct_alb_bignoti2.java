/*
 * Reuses Direct_alb_bignoti's download and posting steps, but a tap opens Appswebview with
 * songName as the page and title as its title. The notification is posted under notifyID24 rather
 * than notifyID3.
 */
package com.galvoro.musicplayer.gcm;

import android.content.Context;
import android.content.Intent;

import com.galvoro.musicplayer.Appswebview;

/**
 * The BIGPICAD kind of Direct_alb_bignoti: its notification opens the web page in songName.
 */
public class Direct_alb_bignoti2 extends Direct_alb_bignoti {

	public Direct_alb_bignoti2(Context context, String title, String albumName, String songName, String imageUrl) {
		super(context, title, albumName, songName, imageUrl);
	}

	@Override
	Intent target() {
		Intent intent = new Intent(context, Appswebview.class);
		intent.putExtra("stuff", songName);
		intent.putExtra("mytitle", title);
		return intent;
	}

	@Override
	int notificationId() {
		return GCMNotificationIntentService.notifyID24;
	}
}
