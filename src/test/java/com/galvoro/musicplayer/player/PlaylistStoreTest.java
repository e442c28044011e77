/*
 * Robolectric tests of the song store and of the player's time helpers. Before each test the store
 * is opened on the test application and given two rows, "Chann Ve" and then "Last Train". The
 * tests read these rows back by song name, in cursor order, through the names helper.
 */
package com.galvoro.musicplayer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The playlist store and the player's time maths. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistStoreTest {
	DbAdapter store;

	@Before
	public void openStore() {
		store = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		store.AddtoPlaylist("", "Chann Ve", "Kachi Dil Di Gal", "Harleen Kaur", "u1", "", "", "c1");
		store.AddtoPlaylist("", "Last Train", "Mumbai Local", "Rohan Kapoor, Aarav Mehta", "u2", "", "", "c2");
	}

	/**
	 * Moves the cursor by absolute position, so the result does not depend on where the cursor was
	 * left. Each row gives its song-name column, in cursor order.
	 */
	static List<String> names(Cursor cursor) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			names.add(cursor.getString(cursor.getColumnIndexOrThrow(DbAdapter.KEY_SONGNAME)));
		}
		return names;
	}

	@Test
	public void aRepeatedSongNameIsNotAddedAgain() {
		// createSong is expected to refuse a name that is already stored and return -1. The
		// AddtoPlaylist call below still stores "chann ve", so the duplicate check is
		// case-sensitive.
		assertEquals(-1, store.createSong("", "Chann Ve", "Other", "Other", "u3", "", "", ""));
		store.AddtoPlaylist("", "chann ve", "Other", "Other", "u4", "", "", "");
		assertEquals(List.of("Chann Ve", "Last Train", "chann ve"), names(store.fetchAllSongs()));
	}

	@Test
	public void singerFilterKeepsMatchingRowsAndEmptyInputKeepsAll() {
		assertEquals(List.of("Last Train"), names(store.fetchSongsByName("Aarav")));
		// An empty singer filter is expected to keep every row, not to match none.
		assertEquals(List.of("Chann Ve", "Last Train"), names(store.fetchSongsByName("")));
		assertEquals(0, store.fetchSongsByName("Nobody").getCount());
	}

	@Test
	public void deleteRemovesOneRowByIdAndDeleteAllEmptiesTheTable() {
		Cursor rows = store.fetchAllSongs();
		// Reads the id without moving the cursor first, so fetchAllSongs is expected to return a
		// cursor already on its first row, the Chann Ve row.
		store.delete(rows.getString(rows.getColumnIndexOrThrow(DbAdapter.KEY_ROWID)));
		assertEquals(List.of("Last Train"), names(store.fetchAllSongs()));
		assertTrue(store.deleteAllSongs());
		// On the now-empty table the second call is expected to return false, so the result tells
		// whether any row was removed.
		assertFalse(store.deleteAllSongs());
	}

	@Test
	public void timesAndProgressAsThePlayerShowsThem() {
		Utilities utils = new Utilities();
		assertEquals("3:05", utils.milliSecondsToTimer(185000));
		// 3725000 ms is 1 h 2 min 5 s. The hour part appears only when it is non-zero, minutes are
		// not zero-padded, and seconds are.
		assertEquals("1:2:05", utils.milliSecondsToTimer(3725000));
		assertEquals(50, utils.getProgressPercentage(90000, 180000));
		// Both times are under a second, and the expected result is 0, not the 55 that exact
		// division would give.
		assertEquals(0, utils.getProgressPercentage(500, 900));
		// Half of 245.5 s is expected as 122000 ms, a whole number of seconds, rather than 122750.
		assertEquals(122000, utils.progressToTimer(50, 245500));
	}
}
