/*
 * Passes SDK error messages straight to Android's error log under the caller's tag.
 */
package com.easefun.polyvsdk.log;

import android.util.Log;

/**
 * SDK日志
 */
public class PolyvCommonLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
