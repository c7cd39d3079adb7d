/*
 * Creates the table of answer states keyed by the pair of vid and examId. The UNIQUE constraint
 * allows one row per pair.
 */
package com.easefun.polyvsdk.database.question;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 问答记录数据库的帮助类：每个vid和examId一行
 */
public class QuestionAnswerOpenHelper extends SQLiteOpenHelper {

    public QuestionAnswerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS question_answer_table "
                + "(vid TEXT, examId TEXT, answerStatus INTEGER, save_date TEXT, UNIQUE (vid, examId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade loses every saved answer, because the table is recreated empty rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS question_answer_table");
        onCreate(db);
    }
}
