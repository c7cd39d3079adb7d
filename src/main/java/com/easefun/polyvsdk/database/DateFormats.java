package com.easefun.polyvsdk.database;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 数据库中保存日期的格式，SQLite的datetime()可以读取
 */
public class DateFormats {

    /** A new format each call: SimpleDateFormat is not thread safe. */
    public static SimpleDateFormat dateTimeFormat() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
}
