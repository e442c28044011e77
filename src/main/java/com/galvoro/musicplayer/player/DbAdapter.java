/*
 * Wraps an SQLite database holding one playlist table whose songname column is unique. open()
 * builds the SQLiteOpenHelper and keeps a writable handle in mDb, which the insert, fetch and
 * delete-all methods use, so open() must come first. Only delete() makes a helper of its own when
 * none exists. Both fetch methods return a cursor already moved to its first row, and closing it
 * is left to the caller.
 */
package com.galvoro.musicplayer.player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAdapter {
    public static final String KEY_TITLE = "title";
    public static final String KEY_SONGNAME = "songname";


    public static final String KEY_ALBUMNAME = "albumname";
    public static final String KEY_SINGER = "singername";
    public static final String KEY_SONGURL = "songurl";
    public static final String KEY_SONGLYRICS = "songlyrics";

    public static final String KEY_REGION = "region";
    public static final String KEY_ROWID = "_id";
    public static final String KEY_TAGART = "tagart";

    private static final String TAG = "CountriesDbAdapter";

    private DatabaseHelper mDbHelper;

    private SQLiteDatabase mDb;
    /**
     * The helper compares DATABASE_VERSION with the stored version; raising it runs onUpgrade,
     * which drops the table.
     */
    private static final String DATABASE_NAME = "wapkingmusicplayer";
    private static final String SQLITE_TABLE = "playlist";
    private static final int DATABASE_VERSION = 1;

    private final Context mCtx;


    /**
     * Only _id has a declared type, so SQLite accepts any value in the other columns. UNIQUE on
     * songname makes a second row with the same name fail to insert.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
                    KEY_ROWID + " integer PRIMARY KEY autoincrement," +
                    KEY_TITLE + "," +
                    KEY_SONGNAME + "," +
                    KEY_ALBUMNAME + "," +
                    KEY_SINGER + "," +
                    KEY_SONGURL + "," +
                    KEY_SONGLYRICS + "," +
                    KEY_REGION + "," +
                    KEY_TAGART + ", UNIQUE (" + KEY_SONGNAME + "));";

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }

    public DbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * On the first call for a device, getWritableDatabase creates the file and runs onCreate. It
     * throws SQLException if the database can't be opened.
     */
    public DbAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Writes seven columns, leaving title null. insert returns the new row id, or -1 on failure,
     * for example when songname already exists.
     */
    public long createSong(String index, String songname, String albumname,
                              String singer, String songurl, String songlyrics, String region,
                              String tagart) {

        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_SONGNAME, songname);
        initialValues.put(KEY_ALBUMNAME, albumname);
        initialValues.put(KEY_SINGER, singer);
        initialValues.put(KEY_SONGURL, songurl);
        initialValues.put(KEY_SONGLYRICS, songlyrics);
        initialValues.put(KEY_REGION, region);
        initialValues.put(KEY_TAGART, tagart);
        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }

    public boolean deleteAllSongs() {

        int doneDelete = 0;
        // A null where clause removes every row and returns the count removed. An empty table
        // gives 0, so the method returns false.
        doneDelete = mDb.delete(SQLITE_TABLE, null, null);
        Log.w(TAG, Integer.toString(doneDelete));
        return doneDelete > 0;

    }

    /**
     * A null or empty input returns every row. Otherwise it returns distinct rows whose singer
     * contains the input: "ab" matches "xaby".
     */
    public Cursor fetchSongsByName(String inputText) throws SQLException {
        Log.w(TAG, "" + inputText);
        Cursor mCursor = null;
        if (inputText == null || inputText.length() == 0) {
            mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_TITLE, KEY_SONGNAME, KEY_ALBUMNAME, KEY_SINGER, KEY_SONGURL,
                            KEY_SONGLYRICS, KEY_REGION, KEY_TAGART}, null, null, null,
                    null, null);

        } else {
            // SQLite's LIKE ignores case for ASCII letters. A % or _ typed in the input acts as a
            // wildcard.
            mCursor = mDb.query(true, SQLITE_TABLE, new String[]{KEY_ROWID,
                            KEY_TITLE, KEY_SONGNAME, KEY_ALBUMNAME, KEY_SINGER, KEY_SONGURL,
                            KEY_SONGLYRICS, KEY_REGION, KEY_TAGART}, KEY_SINGER
                            + " like ?", new String[]{"%" + inputText + "%"}, null, null, null,
                    null);
        }
        if (mCursor != null) {
            // Returns the cursor on its first row. On an empty result moveToFirst is false and the
            // cursor stays before the start.
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public Cursor fetchAllSongs() {

        // No ORDER BY is given, so rows come in SQLite's own order. CursorAdapter's row positions
        // and MusicPlayer.currentposition count rows in this order.
        Cursor mCursor = mDb.query(SQLITE_TABLE, new String[]{KEY_ROWID,
                        KEY_TITLE, KEY_SONGNAME, KEY_ALBUMNAME, KEY_SINGER, KEY_SONGURL,
                        KEY_SONGLYRICS, KEY_REGION, KEY_TAGART}, null, null, null, null,
                null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Matches id against _id, through the helper open() made; without open() it makes its own,
     * which close() then closes.
     */
    public void delete(String id) {
        if (mDbHelper == null) {
            mDbHelper = new DatabaseHelper(mCtx);
        }

        // This local mDb hides the field. When open() already ran, the helper returns the database
        // it already has open.
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        mDb.beginTransaction();
        // id is matched against _id as a bound argument, so it is not spliced into the SQL.
        mDb.delete(SQLITE_TABLE, KEY_ROWID + "=?", new String[]{id});
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    public void insertSomeSongs() {
        mDb.beginTransaction();
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    /**
     * Calls createSong and drops its result, so a caller can't tell whether the row was stored or
     * refused as a duplicate songname.
     */
    public void AddtoPlaylist(String index, String songname, String albumname,
                              String singer, String songurl, String songlyrics, String region,
                              String tagart) {

        createSong(index, songname, albumname, singer, songurl, songlyrics,
                region, tagart);

    }

    public void Addsomesong() {
        mDb.beginTransaction();
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

}
