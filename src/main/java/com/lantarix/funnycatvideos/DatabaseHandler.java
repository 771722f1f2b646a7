/*
 * Keeps one small SQLite table of rows holding a video number and a seek value, both stored as
 * text. The open helper creates the table on first use, and a version change drops and recreates
 * it. add, getVideo and update each open the database for their own call, and rows are addressed
 * by their autoincrement id.
 */
package com.lantarix.funnycatvideos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DatabaseHandler class
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Database Version
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Database name
     */
    private static final String DATABASE_NAME = "CatVideos";

    /**
     * Tabe name
     */
    private static final String TABLE_CatVideos = "CatVideos";

    /**
     * Table Columns
     */
    private static final String KEY_ID = "id";
    private static final String VIDEO_NO = "video_no";
    private static final String VIDEO_SEEK = "video_seek";


    /**
     * DatabaseHandler constructor
     * @param context - Application Context
     */
    public DatabaseHandler(Context context){
        // No cursor factory is passed. Raising DATABASE_VERSION makes onUpgrade run on existing
        // installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creating Database Table
     * @param db - SQLiteDatabase db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_CatVideos +"("+KEY_ID+" integer primary key autoincrement, " + VIDEO_NO + " text not null, "+ VIDEO_SEEK + " text not null);");
    }

    /**
     * Recreating Database Table
     * @param db - SQLiteDatabase db
     * @param oldVersion  int oldVersion
     * @param newVersion  int newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop and create tables again
        db.execSQL("drop table if exists " + TABLE_CatVideos);
        // Dropping before recreating discards every saved row, including the remembered video
        // number.
        onCreate(db);
    }


    /**
     * The object's id is not written, so SQLite assigns it; on an empty table the first row gets
     * id 1.
     */
    void add(videos Video){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEO_NO, Video.getVideo_no());
        values.put(VIDEO_SEEK, Video.getVideo_seek());
        db.insert(TABLE_CatVideos, null, values);
        db.close();
    }

    videos getVideo(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Selects the single row whose id matches, with the id bound as a string argument.
        Cursor cursor = db.query(TABLE_CatVideos, new String[] { KEY_ID, VIDEO_NO, VIDEO_SEEK }, KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null, null, null);
        if (cursor != null) {cursor.moveToFirst();}
        // If no row matched, the cursor has no current row and reading column 0 throws, which is
        // why MainActivity wraps calls to this method in try/catch.
        videos Video = new videos(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        cursor.close();
        return Video;
    }

    public int update(videos Video)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(VIDEO_NO, Video.getVideo_no());
        values.put(VIDEO_SEEK,Video.getVideo_seek());
        // Returns the count of rows changed, which is 0 when no row has the object's id.
        return db.update(TABLE_CatVideos, values, KEY_ID + " = ?",
                new String[] { String.valueOf(Video.getId()) });
    }

}
