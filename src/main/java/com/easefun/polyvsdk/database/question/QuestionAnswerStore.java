/*
 * Records per-video question answer results in a local SQLite database and reads them back. One
 * open helper, created in the constructor for a fixed database file at schema version 1, backs
 * every method. Reads use a readable handle and writes use a writable one. save stamps each row
 * with the current time, queryByVid turns matching rows into value objects, and deleteOlderThan
 * removes rows whose stamp falls before a computed cutoff.
 */
package com.easefun.polyvsdk.database.question;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.easefun.polyvsdk.database.DateFormats;
import com.easefun.polyvsdk.vo.PolyvQuestionAnswerVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Database store to record answered question.
 *
 * @see PolyvQuestionAnswerVO
 */
public class QuestionAnswerStore {
    private static final String dbName = "polyv_sdk_question_answer.db";
    private QuestionAnswerOpenHelper helper = null;

    /**
     * @param context required
     */
    public QuestionAnswerStore(Context context) {
        helper = new QuestionAnswerOpenHelper(context, dbName, null, 1);
    }

    /**
     * @param vid Video ID
     * @return question answer vo list
     */
    @NonNull
    public List<PolyvQuestionAnswerVO> queryByVid(@NonNull String vid) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = {"vid", "examId", "answerStatus"};
        String[] selectionArgs = {vid};

        Cursor cursor = null;
        try {
            cursor = db.query("question_answer_table", columns, "vid = ?", selectionArgs, null, null, null);
            int recordNum = cursor.getCount();
            // An empty result gives a new empty list, not null, so callers can iterate without a
            // check.
            if (recordNum == 0) {
                return new ArrayList<>(0);
            }
            // The count above is greater than zero here, so the cursor is on a real row before the
            // do-while reads it.
            cursor.moveToFirst();
            List<PolyvQuestionAnswerVO> list = new ArrayList<>(recordNum);
            do {
                String paramVid = cursor.getString(cursor.getColumnIndex("vid"));
                String examId = cursor.getString(cursor.getColumnIndex("examId"));
                int answerStatus = cursor.getInt(cursor.getColumnIndex("answerStatus"));

                list.add(new PolyvQuestionAnswerVO(paramVid, examId, answerStatus));
            } while (cursor.moveToNext());
            return list;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * insert question answer vo record in database
     *
     * @return row id
     */
    public long save(@NonNull PolyvQuestionAnswerVO vo) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("vid", vo.getVid());
        cv.put("examId", vo.getExamId());
        cv.put("answerStatus", vo.getAnswerStatus());
        // Uses the same formatter that builds the cutoff in deleteOlderThan, so stored stamps and
        // the cutoff have one text layout.
        cv.put("save_date", DateFormats.dateTimeFormat().format(new Date()));
        long rowId = -1;
        try {
            // replace returns -1 when the row cannot be written, and any thrown exception is
            // swallowed, so the caller sees -1 either way.
            rowId = db.replace("question_answer_table", null, cv);
        } catch (Exception e) {
        }
        return rowId;
    }

    /**
     * Clears records saved before the current time minus the given offsets.
     *
     * @param month offset
     * @param day   offset
     * @param hour  offset
     * @return affected row number
     */
    public int deleteOlderThan(int month, int day, int hour) {
        int ret = 0;
        SQLiteDatabase db = helper.getWritableDatabase();

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so a field below its range borrows from the next larger
        // one: in February, a month offset of 3 gives November of the year before.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - month);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - day);
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) - hour);

        // Wraps the bound argument in SQLite datetime() before it is compared with the stored
        // save_date text.
        String whereClause = "save_date < datetime(?)";
        String[] whereArgs = {DateFormats.dateTimeFormat().format(calendar.getTime())};
        try {
            // Failures are swallowed and leave ret at 0, the same value as deleting nothing.
            ret = db.delete("question_answer_table", whereClause, whereArgs);
        } catch (Exception e) {
        }
        return ret;
    }
}
