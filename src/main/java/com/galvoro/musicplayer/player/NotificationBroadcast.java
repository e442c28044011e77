/*
 * Handles the broadcasts sent by the player's custom notification buttons. Each button is
 * identified by its action string, and the handler works directly on static state held by
 * MusicPlayer: its MediaPlayer, play button, list view, cursor and notification object. Play and
 * pause toggle playback and swap the button visibility in both notification layouts, then repost
 * the notification. Next and previous pick a row and simulate a click on it in MusicPlayer's list.
 * Delete pauses playback and removes the notification, and gotoplayer opens MusicPlayer and
 * collapses the status bar.
 */
package com.galvoro.musicplayer.player;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.galvoro.musicplayer.R;

import java.lang.reflect.Method;

//This is BroadCast Receiver which is Receive broadcast from Custom Notification
public class NotificationBroadcast extends BroadcastReceiver {

	// pause,play,next,previous action
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("com.wapkingcc.audioplayer.play"))

		{

			try {

				// If playing, pause and show the play button; otherwise start and show the pause
				// button, keeping the app's button and the notification in agreement.
				if (MusicPlayer.mediaPlayer.isPlaying()) {
					// pause the MediaPlayer
					MusicPlayer.mediaPlayer.pause();
					// change button image to play button
					MusicPlayer.play
							.setImageResource(R.drawable.playbuttonanim);

					// Both the collapsed (contentView) and expanded (bigContentView) layouts are
					// changed, so whichever one the shade shows matches the playback state.
					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPause, View.GONE);
					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPlay, View.VISIBLE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPause, View.GONE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPlay, View.VISIBLE);

				} else {

					// start the MediaPlayer
					MusicPlayer.mediaPlayer.start();
					// change button image to pause button
					MusicPlayer.play
							.setImageResource(R.drawable.pausebuttonanim);

					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPause, View.VISIBLE);
					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPlay, View.GONE);

					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPause, View.VISIBLE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPlay, View.GONE);
				}
				// Reposting under the same id 1111 replaces the notification already shown;
				// without it the RemoteViews edits would not appear.
				MusicPlayer.notificationmanager.notify(1111,
						MusicPlayer.builder);

			} catch (Exception e) {

				// Failures, such as a static field not yet set, are only logged, and the broadcast
				// is otherwise ignored.
				e.printStackTrace();

			}

		}

		if (intent.getAction().equals("com.wapkingcc.audioplayer.pause"))

		{

			try {

				// Runs the same toggle as the play action, so it also starts playback when nothing
				// is playing.
				if (MusicPlayer.mediaPlayer.isPlaying()) {
					// pause the MediaPlayer
					MusicPlayer.mediaPlayer.pause();
					// change button image to play button
					MusicPlayer.play
							.setImageResource(R.drawable.playbuttonanim);

					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPause, View.GONE);
					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPlay, View.VISIBLE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPause, View.GONE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPlay, View.VISIBLE);

				} else {

					// start the MediaPlayer
					MusicPlayer.mediaPlayer.start();
					// change button image to pause button
					MusicPlayer.play
							.setImageResource(R.drawable.pausebuttonanim);

					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPause, View.VISIBLE);
					MusicPlayer.builder.bigContentView.setViewVisibility(
							R.id.btnPlay, View.GONE);

					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPause, View.VISIBLE);
					MusicPlayer.builder.contentView.setViewVisibility(
							R.id.btnPlay, View.GONE);
				}
				MusicPlayer.notificationmanager.notify(1111,
						MusicPlayer.builder);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		if (intent.getAction().equals("com.wapkingcc.audioplayer.next")) {

			// Falls back to row 0 when the intent carries no position extra.
			int list = intent.getIntExtra("position", 0);

			try {

				// The bound is checked against MusicPlayer.currentposition, but the step is
				// applied to the extra. For example, with 10 rows and currentposition 9 it wraps
				// to row 0, while with extra 3 and currentposition 3 it moves to row 4.
				if (MusicPlayer.currentposition < MusicPlayer.cursor.getCount() - 1) {
					list = list + 1;

				} else {

					list = 0;

				}

				// Builds that row's view from the adapter and fires the list's item click as if
				// the user had tapped it, passing the row index as both position and id.
				MusicPlayer.listView
						.performItemClick(MusicPlayer.listView.getAdapter()
								.getView(list, null, null), list, list);

			}

			catch (Exception e) {
				// Any failure while switching, such as a row index the adapter cannot supply,
				// stops playback if it is running and resets the duration label.
				if (MusicPlayer.mediaPlayer.isPlaying()) {

					MusicPlayer.mediaPlayer.stop();
					MusicPlayer.totalduration.setText("0:0");

				}

			}

		}

		if (intent.getAction().equals("com.wapkingcc.audioplayer.previous")) {

			int list = intent.getIntExtra("position", 0);

			try {

				// At the first row (currentposition 0) it stays on row 0 instead of wrapping to
				// the end.
				if (MusicPlayer.currentposition > 0) {
					list = list - 1;

				} else {

					list = 0;

				}

				MusicPlayer.listView
						.performItemClick(MusicPlayer.listView.getAdapter()
								.getView(list, null, null), list, list);

			}

			catch (Exception e) {
				if (MusicPlayer.mediaPlayer.isPlaying()) {

					MusicPlayer.mediaPlayer.stop();
					MusicPlayer.totalduration.setText("0:0");

				}

			}

		}

		if (intent.getAction().equals("com.wapkingcc.audioplayer.playb")) {

			Toast.makeText(context, "Please Wait While Song is Loading...",15).show();

		}

		if (intent.getAction().equals("com.wapkingcc.audioplayer.delete")) {
			// Pauses rather than stops, so the MediaPlayer keeps its place in the track.
			if (MusicPlayer.mediaPlayer.isPlaying()) {

				MusicPlayer.mediaPlayer.pause();
				MusicPlayer.play.setImageResource(R.drawable.playbuttonanim);
			}
			// Gets its own NotificationManager from the context instead of using MusicPlayer's
			// static one. Id 1111 matches the one used when posting.
			NotificationManager notificationmanager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationmanager.cancel(1111);

		}

		// THIS IS USED TO OPEN ACTIVITY FROM NOTIFICATION
		if (intent.getAction().equals("com.wapkingcc.audioplayer.gotoplayer")) {

			Intent i = new Intent(context, MusicPlayer.class);
			i.putExtra("POS", "player");
			// NEW_TASK is needed to start an activity from a receiver's non-Activity context.
			// CLEAR_TOP finishes any activities above an existing MusicPlayer in its task rather
			// than stacking another copy on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);

			int currentApiVersion = Build.VERSION.SDK_INT;
			final Object statusbarservice = context
					.getSystemService("statusbar");
			try {

				// collapse the status bar via the hidden StatusBarManager API
				Class<?> statusbarManager = Class
						.forName("android.app.StatusBarManager");
				// Up to API 16 the collapsing method is named collapse; later levels name it
				// collapsePanels.
				if (currentApiVersion <= 16) {
					Method collapse = statusbarManager
							.getMethod("collapse");
					collapse.setAccessible(true);

					collapse.invoke(statusbarservice);
				} else {
					Method collapse = statusbarManager
							.getMethod("collapsePanels");
					collapse.setAccessible(true);

					collapse.invoke(statusbarservice);

				}

			} catch (Exception e) {

				// A lookup or invoke failure is only logged; by this point the activity has
				// already been started.
				e.printStackTrace();

			}

		}

	}

	/**
	 * Returns this receiver's fully qualified class name.
	 */
	public String ComponentName() {
		return this.getClass().getName();
	}
}
