/*
 * Stores each slot's alarm settings in a local SQLite table, through an SQLiteOpenHelper that
 * creates the table the first time the database is opened. insertData adds a slot's row,
 * updateName rewrites it in place, and getData reads it back as strings. values() builds the
 * column set that both writers share. Name is UNIQUE, so a slot holds at most one row, and a
 * second insert for the same slot fails instead of duplicating it.
 */
package com.zenvatec.zenvatec;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps one row per saved time, keyed by the slot's name ("Set Pajer Time" ... "Set Jumma Time"),
 * with its hour, minute and status ("ON"/"OFF", the toggle's text).
 */
public class myDbAdapter {
    /**
     * Opening is lazy: the database file and the table come into being through onCreate on the
     * first getWritableDatabase or getReadableDatabase call, not in the constructor.
     */
    myDbHelper myhelper;

    public myDbAdapter(Context context) {
        myhelper = new myDbHelper(context);
    }

    /**
     * Returns the new row's id, or -1 when the slot already has a row.
     */
    public long insertData(String name, String hour, String minute, String status) {
        SQLiteDatabase db = myhelper.getWritableDatabase();
        return db.insert(myDbHelper.TABLE_NAME, null, values(name, hour, minute, status));
    }

    /**
     * Returns {id, hour, minute, status}; {"00", "00", "00", "OFF"} when the slot has no row.
     */
    public String[] getData(String name) {
        SQLiteDatabase db = myhelper.getReadableDatabase();
        String[] columns = {myDbHelper.UID, myDbHelper.HOUR, myDbHelper.MINUTE, myDbHelper.STATUS};
        try (Cursor cursor = db.query(myDbHelper.TABLE_NAME, columns, myDbHelper.NAME + " = ?",
                new String[]{name}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return new String[]{"00", "00", "00", "OFF"};
            }
            // Column indexes follow the columns array: 0 is _id, then hour, minute and status. A
            // missing row puts "00" in the id position, which callers can check to tell an absent
            // slot from a saved one.
            return new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
        }
    }

    /**
     * Finds the row by name and rewrites all four columns, the name with its own value. Returns
     * the number of rows changed, which is 0 when the slot has no row, since update never inserts.
     */
    public int updateName(String name, String hour, String minute, String status) {
        SQLiteDatabase db = myhelper.getWritableDatabase();
        return db.update(myDbHelper.TABLE_NAME, values(name, hour, minute, status),
                myDbHelper.NAME + " = ?", new String[]{name});
    }

    private static ContentValues values(String name, String hour, String minute, String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(myDbHelper.NAME, name);
        contentValues.put(myDbHelper.HOUR, hour);
        contentValues.put(myDbHelper.MINUTE, minute);
        contentValues.put(myDbHelper.STATUS, status);
        return contentValues;
    }

    static class myDbHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "myDatabase";
        private static final String TABLE_NAME = "myTable";
        private static final int DATABASE_VERSION = 1;
        private static final String UID = "_id";
        private static final String NAME = "Name";
        private static final String HOUR = "Hour";
        private static final String MINUTE = "Minute";
        private static final String STATUS = "Status";
        /**
         * Hour and minute are TEXT columns, so they come back exactly as written, e.g. "13" and
         * "30".
         */
        private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + UID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT UNIQUE NOT NULL, " + HOUR
                + " TEXT, " + MINUTE + " TEXT, " + STATUS + " TEXT);";

        myDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
