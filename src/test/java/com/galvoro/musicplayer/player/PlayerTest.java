/*
 * Exercises the player screen, MusicPlayer, on a playlist of three songs stored through DbAdapter,
 * with file URLs on SITE. MusicPlayer keeps its MediaPlayer, current row, cursor and list adapter
 * in static fields, so the tests read them directly and reset the player and position before each
 * test. open starts the screen with a POS extra: "player" only shows it, while a row number starts
 * that song and waits until it plays with the buffering view hidden. Playback is checked through
 * Robolectric's media player shadow, which SiteHost gives a length of TRACK_MS for every file. The
 * ongoing notification, id 1111, is checked through the notification manager's shadow.
 */
package com.galvoro.musicplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.database.Cursor;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvoro.musicplayer.R;
import com.galvoro.musicplayer.SiteHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The player screen. */
public class PlayerTest extends SiteHost {
	/**
	 * Names and site file ids of the three playlist rows, in order; row i plays
	 * SITE/files/<id>-48.mp3.
	 */
	static final String[] SONGS = {"Rangle Dupatte", "Jugni Nachdi", "Chann Ve"};
	static final int[] IDS = {1041, 1042, 1031};

	@Before
	public void freshProcess() {
		// the player keeps its state in static fields, which live as long as the process
		MusicPlayer.mediaPlayer = new MediaPlayer();
		// Position 0 is a fresh start; without this reset a test could begin on the row the
		// previous test left.
		MusicPlayer.currentposition = 0;
	}

	static void addSongs() {
		DbAdapter playlist = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		for (int i = 0; i < SONGS.length; i++) {
			// Each row gets an album and singer numbered by its index, the 48 file of its id and
			// the same cover; the other fields are empty.
			playlist.AddtoPlaylist("", SONGS[i], "Album " + i, "Singer " + i,
					SITE + "/files/" + IDS[i] + "-48.mp3", "", "", SITE + "/covers/104.png");
		}
	}

	static MusicPlayer open(String pos) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayer.class).putExtra("POS", pos);
		final MusicPlayer player = start(MusicPlayer.class, intent);
		// Only "player" starts no song, so only the other values wait. The wait also runs the
		// background tasks that prepare the stream.
		if (!pos.equals("player")) {
			waitFor(() -> MusicPlayer.mediaPlayer.isPlaying() && player.findViewById(R.id.buffeeerplayer).getVisibility() == View.GONE);
		}
		return player;
	}

	static Notification shown() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 1111 is the id the player posts its notification under; the result is null once the
		// notification is removed.
		return shadowOf(manager).getNotification(1111);
	}

	/** Whether the player holds the given song's file. */
	static boolean playing(int songId) {
		// Compares the data source the shadow recorded with the URL addSongs gave that id.
		return DataSource.toDataSource(SITE + "/files/" + songId + "-48.mp3").equals(shadowOf(MusicPlayer.mediaPlayer).getDataSource());
	}

	static int visibility(View row, int id) {
		return row.findViewById(id).getVisibility();
	}

	@Test
	public void playerListsThePlaylistAndPlaysTheGivenRow() {
		addSongs();
		// Row 1 is the second song. The title and the volume icon follow it, other rows hide the
		// icon, and the notification flags are exactly FLAG_ONGOING_EVENT.
		MusicPlayer player = open("1");
		ListView list = (ListView) player.findViewById(R.id.listView1);
		assertEquals(3, list.getCount());
		assertEquals("Jugni Nachdi", player.getTitle());
		View playing = MusicPlayer.dataAdapter1.getView(1, null, list);
		assertEquals(View.VISIBLE, visibility(playing, R.id.volumeiconright));
		assertEquals(View.GONE, visibility(MusicPlayer.dataAdapter1.getView(0, null, list), R.id.volumeiconright));
		assertTrue(playing(1042));
		assertEquals(Notification.FLAG_ONGOING_EVENT, shown().flags);
	}

	@Test
	public void posPlayerOnlyOpensTheScreen() {
		addSongs();
		MusicPlayer player = open("player");
		// Since the condition already holds, waitFor idles the main looper once and returns
		// without running queued tasks, so any start of playback would have shown.
		waitFor(() -> true);
		assertFalse(MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(3, ((ListView) player.findViewById(R.id.listView1)).getCount());
	}

	@Test
	public void emptyPlaylistShowsItsMessage() {
		// With no rows added, the empty-list message replaces the list.
		MusicPlayer player = open("player");
		assertEquals(View.VISIBLE, player.findViewById(R.id.notext).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.listView1).getVisibility());
	}

	@Test
	public void tappingARowPlaysIt() {
		addSongs();
		final MusicPlayer player = open("0");
		ListView list = (ListView) player.findViewById(R.id.listView1);
		// Clicking row 2 must move currentposition there, load that song's file and retitle the
		// screen.
		list.performItemClick(list.getChildAt(2), 2, 2);
		waitFor(() -> MusicPlayer.currentposition == 2 && MusicPlayer.mediaPlayer.isPlaying()
				&& playing(1031));
		assertEquals("Chann Ve", player.getTitle());
	}

	@Test
	public void playPauseTogglesAndTheNotificationFollows() {
		addSongs();
		MusicPlayer player = open("0");
		// A click pauses the playing song, and the notification's big layout then shows play and
		// hides pause. A second click resumes.
		player.findViewById(R.id.playbutton).performClick();
		assertFalse(MusicPlayer.mediaPlayer.isPlaying());
		View big = shown().bigContentView.apply(player, null);
		assertEquals(View.VISIBLE, visibility(big, R.id.btnPlay));
		assertEquals(View.GONE, visibility(big, R.id.btnPause));
		player.findViewById(R.id.playbutton).performClick();
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());
		big = shown().bigContentView.apply(player, null);
		assertEquals(View.VISIBLE, visibility(big, R.id.btnPause));
	}

	@Test
	public void nextWrapsToTheFirstRowAndPreviousStopsAtIt() {
		addSongs();
		MusicPlayer player = open("2");
		MediaPlayer paused = MusicPlayer.mediaPlayer;
		// Starting on the last row, pausing and pressing next wraps to row 0. The MediaPlayer held
		// before ends in END, so a change of song replaces the player.
		player.findViewById(R.id.playbutton).performClick();
		player.findViewById(R.id.nextbutton).performClick();
		waitFor(() -> MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(0, MusicPlayer.currentposition);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
		// Previous on row 0 stays on row 0; next then moves to row 1.
		player.findViewById(R.id.previousbutton).performClick();
		waitFor(() -> MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(0, MusicPlayer.currentposition);
		player.findViewById(R.id.nextbutton).performClick();
		waitFor(() -> MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(1, MusicPlayer.currentposition);
	}

	@Test
	public void seekBarAndTimesFollowTheTrackAndSeekingMovesIt() {
		addSongs();
		MusicPlayer player = open("0");
		// Advances the clock 91.5 s into the 180 s track. 91500 / 180000 is about 50.8%, shown as
		// 50 on the bar, and 91 whole seconds read 1:31.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(91500));
		SeekBar seek = (SeekBar) player.findViewById(R.id.songProgressBar);
		assertEquals(50, seek.getProgress());
		assertEquals("3:00", ((TextView) player.findViewById(R.id.totalduration)).getText().toString());
		assertEquals("1:31", ((TextView) player.findViewById(R.id.currentduration)).getText().toString());
		// Setting 75 and ending the touch seeks to 75% of 180000 ms, which is 135000 ms.
		seek.setProgress(75);
		player.onStopTrackingTouch(seek);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(135000, MusicPlayer.mediaPlayer.getCurrentPosition());
	}

	/** The device's part of adjustVolume, which Robolectric leaves out: it steps the music stream. */
	@Implements(AudioManager.class)
	public static class DeviceVolume extends ShadowAudioManager {
		@Implementation
		protected void adjustVolume(int direction, int flags) {
			adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
		}
	}

	@Test
	@Config(shadows = DeviceVolume.class)
	public void volumeButtonRaisesTheVolume() {
		MusicPlayer player = open("player");
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// From 5, one press raises the music stream one step to 6. The test's shadow routes
		// adjustVolume to that stream.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		player.findViewById(R.id.volumebutton).performClick();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void completedTrackStartsTheNextOne() {
		addSongs();
		open("1");
		// Running the clock half a second past the end of row 1 completes it. The player moves to
		// row 2, and CursorAdapter.songpos follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TRACK_MS + 500));
		waitFor(() -> MusicPlayer.currentposition == 2 && MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(2, CursorAdapter.songpos);
	}

	@Test
	public void selectAllAndDeleteRemovesTheRowsButKeepsThePlayingOne() {
		addSongs();
		MusicPlayer player = open("1");
		ListView list = (ListView) player.findViewById(R.id.listView1);
		// The cursor held before selection starts; checking a row must leave it closed.
		Cursor shared = MusicPlayer.cursor;
		list.setItemChecked(0, true);
		assertTrue(shared.isClosed());
		// The ListView keeps its own selection action mode in the private mChoiceActionMode field,
		// which is read by reflection to reach the menu.
		ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
		mode.getMenu().performIdentifierAction(R.id.selectall, 0);
		assertEquals(3, MusicPlayer.dataAdapter1.getSelectedCount());
		mode.getMenu().performIdentifierAction(R.id.item_delete, 0);
		// Confirming deletes every selected row except the playing one and shows a toast. The one
		// remaining row becomes position 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.yesok).performClick();
		assertEquals(" Song is Playing", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MusicPlayer.currentposition);
		Cursor rows = new DbAdapter(player).open().fetchAllSongs();
		assertEquals(1, rows.getCount());
		assertEquals("Jugni Nachdi", rows.getString(rows.getColumnIndexOrThrow(DbAdapter.KEY_SONGNAME)));
	}

	static void tap(View notification, int button) {
		// Clicks a button in an inflated copy of a notification layout, then idles the main looper
		// once so what the click sent is handled.
		notification.findViewById(button).performClick();
		waitFor(() -> true);
	}

	/** The buttons of the ongoing notification, through NotificationBroadcast. */
	@Test
	public void notificationButtonsControlThePlayer() {
		addSongs();
		MusicPlayer player = open("0");
		tap(shown().bigContentView.apply(player, null), R.id.btnPause);
		assertFalse(MusicPlayer.mediaPlayer.isPlaying());
		View big = shown().bigContentView.apply(player, null);
		assertEquals(View.VISIBLE, visibility(big, R.id.btnPlay));
		tap(big, R.id.btnPlay);
		assertTrue(MusicPlayer.mediaPlayer.isPlaying());

		// Next is tapped on the small layout and previous on the big one, so buttons in both
		// layouts are covered; each step waits until the new file plays.
		tap(shown().contentView.apply(player, null), R.id.btnNext);
		waitFor(() -> playing(1042) && MusicPlayer.mediaPlayer.isPlaying());
		tap(shown().bigContentView.apply(player, null), R.id.btnPrevious);
		waitFor(() -> playing(1041) && MusicPlayer.mediaPlayer.isPlaying());

		// This button shows the loading toast here instead of changing playback.
		tap(shown().bigContentView.apply(player, null), R.id.btnPlayb);
		assertEquals("Please Wait While Song is Loading...", ShadowToast.getTextOfLatestToast());

		// The gotoplayer button asks the application to reopen MusicPlayer with POS "player",
		// which shows it without restarting the song.
		tap(shown().bigContentView.apply(player, null), R.id.gotoplayer);
		Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MusicPlayer.class.getName(), reopened.getComponent().getClassName());
		assertEquals("player", reopened.getStringExtra("POS"));

		// Delete stops playback and removes notification 1111.
		tap(shown().bigContentView.apply(player, null), R.id.btnDelete);
		assertFalse(MusicPlayer.mediaPlayer.isPlaying());
		assertEquals(null, shown());
	}
}
