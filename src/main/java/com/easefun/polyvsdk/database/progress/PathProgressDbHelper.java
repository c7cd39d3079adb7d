/*
 * Creates the table of playback progress per local file path, with progress and save date. The
 * UNIQUE path keeps one row per path.
 */
package com.easefun.polyvsdk.database.progress;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地视频路径播放进度数据库的帮助类
 */
public class PathProgressDbHelper extends SQLiteOpenHelper {

    public PathProgressDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS path_progress_table "
                + "(path TEXT UNIQUE, progress INTEGER, save_date TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and all saved progress, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS path_progress_table");
        onCreate(db);
    }
}
