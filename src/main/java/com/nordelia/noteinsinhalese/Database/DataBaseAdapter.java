/*
 * Keeps notes in one SQLite table and reads or changes them through an open, use, close cycle. The
 * constructor only builds the helper. openToRead or openToWrite must run before any query, insert,
 * update or delete, because all of those go through the db field that an open call sets. Each
 * change targets one row by its _id, and each update writes only the columns it puts, leaving the
 * others as they were.
 */
package com.nordelia.noteinsinhalese.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the saved notes in one table: strlang1 is the title, strlang2 the note text, taglang1 and
 * taglang2 the text and background colours as decimal strings ("0" for the default colour).
 */
public class DataBaseAdapter {
    private static final String DATABASE_NAME = "notepad.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "speechtable";

    private final DbHelper helper;
    /**
     * Null until openToRead or openToWrite is called; every data method uses it without a check.
     */
    private SQLiteDatabase db;

    public DataBaseAdapter(Context context) {
        helper = new DbHelper(context);
    }

    /**
     * getReadableDatabase gives the same writable connection unless the disk is full, so callers
     * that opened for reading may also delete through it.
     */
    public DataBaseAdapter openToRead() {
        db = helper.getReadableDatabase();
        return this;
    }

    public DataBaseAdapter openToWrite() {
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper closes its connection, but the db field still points at it, so call an
     * open method again before further use.
     */
    public void close() {
        helper.close();
    }

    public Cursor Speechlist() {
        // Null columns select every column with no filter, and rows come ordered by _id ascending,
        // so notes come back in the order they were inserted.
        return db.query(TABLE, null, null, null, null, null, "_id");
    }

    public long insert(String title, String text, String textcolor, String backgroundcolor, String fav) {
        ContentValues values = new ContentValues();
        values.put("strlang1", title);
        values.put("strlang2", text);
        values.put("taglang1", textcolor);
        values.put("taglang2", backgroundcolor);
        values.put("fav", fav);
        // Answers the new row's _id, or -1 when the insert fails.
        return db.insert(TABLE, null, values);
    }

    public int update_ID(int id, String text) {
        ContentValues values = new ContentValues();
        values.put("strlang2", text);
        return update(id, values);
    }

    public int update_ID_textcolor(int id, String text, String textcolor) {
        ContentValues values = new ContentValues();
        values.put("strlang2", text);
        values.put("taglang1", textcolor);
        return update(id, values);
    }

    public int update_ID_textbackgroundcolor(int id, String text, String backgroundcolor) {
        ContentValues values = new ContentValues();
        values.put("strlang2", text);
        values.put("taglang2", backgroundcolor);
        return update(id, values);
    }

    public int update_ID_bothcolor(int id, String text, String textcolor, String backgroundcolor) {
        ContentValues values = new ContentValues();
        values.put("strlang2", text);
        values.put("taglang1", textcolor);
        values.put("taglang2", backgroundcolor);
        return update(id, values);
    }

    public int update_ID_title(int id, String title) {
        ContentValues values = new ContentValues();
        values.put("strlang1", title);
        return update(id, values);
    }

    public int delete_ID(int id) {
        return db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Binds the id as a string argument to the _id = ? filter and answers the number of rows
     * changed, which is 0 when no row has that id.
     */
    private int update(int id, ContentValues values) {
        return db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file does not yet exist; AUTOINCREMENT keeps the ids of
            // deleted notes from being handed out again.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "strlang1 TEXT, strlang2 TEXT, taglang1 TEXT, taglang2 TEXT, fav TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
