/*
 * Caches the height of a 16:9 picture as wide as the screen in a static field, so
 * generateHeight16_9 must run before getHeight16_9, which returns 0 until then.
 */
package com.easefun.polyv.vod.apicloud.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class PolyvScreenUtils {

    private static int height16_9;

    /** 计算与屏幕同宽的16:9画面的高度(像素) */
    public static void generateHeight16_9(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Integer division truncates: a width of 1080 pixels gives 1080 * 9 / 16 = 9720 / 16 =
        // 607, not 607.5.
        height16_9 = metrics.widthPixels * 9 / 16;
    }

    public static int getHeight16_9() {
        return height16_9;
    }
}
