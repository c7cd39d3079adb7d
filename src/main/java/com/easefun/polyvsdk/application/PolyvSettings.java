/*
 * Reads and writes the render view type in a private SharedPreferences file, so the value lasts
 * across restarts of the process.
 */
package com.easefun.polyvsdk.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK的设置，保存在应用的SharedPreferences中
 */
public class PolyvSettings {

    private static final String PREF_NAME = "polyv_settings";
    private static final String KEY_RENDER_VIEW_TYPE = "render_view_type";

    private final SharedPreferences preferences;

    public PolyvSettings(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 渲染view的类型，未设置时为1 */
    public int getRenderViewType() {
        return preferences.getInt(KEY_RENDER_VIEW_TYPE, 1);
    }

    public void setRenderViewType(int renderViewType) {
        // apply writes to disk in the background but updates memory at once, so a
        // getRenderViewType right after sees the new value.
        preferences.edit().putInt(KEY_RENDER_VIEW_TYPE, renderViewType).apply();
    }
}
