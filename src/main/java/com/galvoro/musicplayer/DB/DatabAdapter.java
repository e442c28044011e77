/*
 * Keeps a one-row SQLite table of site URLs and scraping selectors. DatabaseHelper builds the
 * table from COLUMNS and fills its row from a properties asset when the table is first created. A
 * version change drops the table and rebuilds it. Callers construct the adapter, call open before
 * fetchAlldata, and call close when done.
 */
package com.galvoro.musicplayer.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Wraps the "settings" table: one row holding the site's URLs and scraping selectors. The row is
 * loaded from the asset settings.properties when the database is first created.
 */
public class DatabAdapter {
    private static final String DATABASE_NAME = "galvorosettings";
    private static final String SQLITE_TABLE = "settings";
    private static final int DATABASE_VERSION = 1;
    private static final String SETTINGS_ASSET = "settings.properties";
    /**
     * These names set both the table's columns and the property keys read from the asset, in this
     * order; a key missing from the asset makes getProperty return null, so that column is stored
     * as null.
     */
    private static final String[] COLUMNS = {"groupchat", "share", "search", "singer", "filelist",
            "filedownload", "replace", "end1", "end2", "title", "ref1", "ref2", "ref3", "ref4", "ref5",
            "ref6", "middle", "middle2", "middle3", "middle4", "start", "start2", "Desc", "cate",
            "withreplace"};

    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            StringBuilder create = new StringBuilder("CREATE TABLE " + SQLITE_TABLE + " (_id integer PRIMARY KEY autoincrement");
            for (String column : COLUMNS) {
                // Each name is double-quoted, so mixed-case names such as Desc keep their case and
                // an SQL keyword such as replace is still a valid column name.
                create.append(", \"").append(column).append("\" text");
            }
            db.execSQL(create.append(")").toString());
            Properties settings = new Properties();
            try (InputStream in = context.getAssets().open(SETTINGS_ASSET)) {
                settings.load(in);
            } catch (IOException e) {
                // An exception here aborts onCreate inside the helper's transaction, so no
                // half-filled table is kept and the next open tries again.
                throw new SQLException("Cannot read " + SETTINGS_ASSET, e);
            }
            ContentValues row = new ContentValues();
            for (String column : COLUMNS) {
                row.put(column, settings.getProperty(column));
            }
            db.insert(SQLITE_TABLE, null, row);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading throws away the stored row and reloads it from the asset.
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }

    public DatabAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public DatabAdapter open() throws SQLException {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * mDbHelper is only set in open, so open must come first.
     */
    public void close() {
        mDbHelper.close();
    }

    /**
     * Returns the settings cursor already on its row.
     */
    public Cursor fetchAlldata() {
        Cursor cursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, null);
        // On an empty table moveToFirst returns false, and the cursor has no row to read.
        cursor.moveToFirst();
        return cursor;
    }
}
