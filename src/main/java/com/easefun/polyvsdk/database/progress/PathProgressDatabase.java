/*
 * Keeps playback progress for local video paths in a SQLite database opened at version 1, with
 * rows in path_progress_table holding path, progress and save_date. save writes with replace and
 * stamps the current time as text. The finders read that text back as epoch milliseconds through
 * parseSaveDate. deleteBefore computes a cutoff time, formats it with the same shared date-time
 * format, and compares it with the stored text through SQLite's datetime().
 */
package com.easefun.polyvsdk.database.progress;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.database.DateFormats;
import com.easefun.polyvsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.vo.PolyvPathProgressVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 本地视频路径播放进度数据库
 *
 */
public class PathProgressDatabase {

    /*数据库名称*/
    private static final String DB_NAME = "polyv_sdk_path_progress.db";

    private static final String TAG = "PathProgressDatabaseService";

    /*帮助类*/
    private PathProgressDbHelper dbHelper = null;

    public PathProgressDatabase(Context context) {
        // Only the helper is built here, with a null cursor factory and version 1; the database is
        // opened by the first getReadableDatabase or getWritableDatabase call.
        dbHelper = new PathProgressDbHelper(context, DB_NAME, null, 1);
    }

    /**
     * 数据库操作：查找本地视频路径播放记录
     *
     * @param path 本地视频路径
     * @return 查找结果 视频路径播放记录，没有时返回null
     */
    public PolyvPathProgressVO findByPath(String path) {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] columns = {"path", "progress", "save_date"};
        String sel = "path = ?";
        String[] selArgs = {path};

        try {
            cursor = db.query("path_progress_table", columns, sel, selArgs,
                    null, null, null);
            // No match returns null, and when several rows match the path only the first one is
            // read.
            if (cursor.getCount() == 0) {
                return null;
            }
            cursor.moveToFirst();
            int progress = cursor.getInt(cursor.getColumnIndex("progress"));
            String save_date = cursor.getString(cursor.getColumnIndex("save_date"));
            // The stored date text becomes epoch milliseconds, or 0 when it is empty or cannot be
            // parsed.
            return new PolyvPathProgressVO(path, progress, parseSaveDate(save_date));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 数据库操作：加载全部的视频路径播放记录
     *
     * @return 查找结果 全部的视频路径播放记录
     */
    public ArrayList<PolyvPathProgressVO> loadAll() {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String[] columns = {"path", "progress", "save_date"};
        String sel = null;
        String[] selArgs = null;

        try {
            cursor = db.query("path_progress_table", columns, sel, selArgs,
                    null, null, null);
            int count = cursor.getCount();
            if (count == 0) {
                // An empty table gives an empty list, never null.
                return new ArrayList<>(0);
            }
            cursor.moveToFirst();
            ArrayList<PolyvPathProgressVO> all = new ArrayList<>(count);
            // The do-while is correct here because the cursor is known to be non-empty and already
            // on its first row; each row repeats the three column-index lookups.
            do {
                String path = cursor.getString(cursor.getColumnIndex("path"));
                int progress = cursor.getInt(cursor.getColumnIndex("progress"));
                String save_date = cursor.getString(cursor.getColumnIndex("save_date"));
                all.add(new PolyvPathProgressVO(path, progress, parseSaveDate(save_date)));
            } while (cursor.moveToNext());
            return all;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 数据库操作：保存视频路径播放记录
     *
     * @param pathEntity 视频路径播放记录
     * @return 写入的行ID，出错时为-1
     */
    public long save(@NonNull PolyvPathProgressVO pathEntity) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = -1;
        ContentValues cvs = new ContentValues();
        cvs.put("path", pathEntity.getPath());
        cvs.put("progress", pathEntity.getProgress());
        // The stored date is always the moment of saving; any date carried by pathEntity is
        // ignored.
        cvs.put("save_date", DateFormats.dateTimeFormat().format(new Date()));
        try {
            // Thrown exceptions are swallowed and leave rowId at -1, which is also what replace
            // returns on failure, so -1 is the only failure signal.
            rowId = db.replace("path_progress_table", null, cvs);
        } catch (Exception e) {
        }
        return rowId;
    }

    /**
     * 数据库操作：删除单个视频路径播放记录
     *
     * @param path 视频路径
     * @return 删除的行数，出错时为0
     */
    public int deleteByPath(String path) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "path = ?";
        String[] whereArgs = {path};

        try {
            // A swallowed exception leaves count at 0, which looks the same as finding no row for
            // the path.
            count = db.delete("path_progress_table", whereClause, whereArgs);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * 数据库操作：删除指定时间之前的所有视频路径播放记录
     *
     * @param delMonth 月
     * @param delDay   天
     * @param delHour  小时
     * @return 删除的行数，出错时为0
     */
    public int deleteBefore(int delMonth, int delDay, int delHour) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String whereClause = "save_date < datetime(?)";
        Calendar instance = Calendar.getInstance();
        // Each field is moved back on a lenient Calendar, which rolls over out-of-range values.
        // Example from 5 March 10:00 with delMonth 0, delDay 7, delHour 12: the day becomes -2,
        // which normalizes to 26 February in a non-leap year; the hour then becomes -2, which
        // gives 25 February 22:00.
        instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) - delMonth);
        instance.set(Calendar.DAY_OF_MONTH, instance.get(Calendar.DAY_OF_MONTH) - delDay);
        instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) - delHour);
        // The cutoff is formatted with the same pattern used when saving, so datetime() compares
        // it with save_date text written the same way.
        String[] whereArgs = {DateFormats.dateTimeFormat().format(instance.getTime())};

        try {
            count = db.delete("path_progress_table", whereClause, whereArgs);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Converts stored save_date text to epoch milliseconds with the shared date-time format. Null
     * or empty text, or a parse failure (which is logged), gives 0 instead of throwing.
     */
    private long parseSaveDate(@NonNull String saveDate) {
        long _saveDate = 0;
        if (!TextUtils.isEmpty(saveDate)) {
            Date date;
            try {
                date = DateFormats.dateTimeFormat().parse(saveDate);
            } catch (ParseException e) {
                PolyvCommonLog.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                return _saveDate;
            }
            _saveDate = date.getTime();
        }
        return _saveDate;
    }
}
