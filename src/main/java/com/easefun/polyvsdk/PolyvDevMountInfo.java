/*
 * Finds the root directories of built-in and removable storage and keeps them in one shared
 * instance. init runs the search and then the callback, either on the caller's thread or on a new
 * thread. The paths are volatile, so another thread reads the values the search thread wrote. Both
 * getters return null until a search has run, and the callback marks the moment the values are
 * ready.
 */
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储卡信息：内置sd卡和可移除的外置sd卡的根目录
 */
public class PolyvDevMountInfo {

    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    private volatile String internalSDCardPath;
    private volatile String externalSDCardPath;

    public interface OnLoadCallback {
        void callback();
    }

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    /**
     * 查找存储卡，完成后回调
     *
     * @param async 为true时在新线程中查找并回调
     */
    public void init(final Context context, final OnLoadCallback callback, boolean async) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                // load runs before the callback, so the callback sees the paths this search found.
                load(context);
                callback.callback();
            }
        };
        if (async) {
            new Thread(load).start();
        } else {
            load.run();
        }
    }

    private void load(Context context) {
        // The built-in path is set only while external storage is mounted, otherwise it is null
        // and isSDCardAvaiable reports false.
        internalSDCardPath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
        // Reset before the loop, so a card that is gone since the last search is no longer
        // reported.
        externalSDCardPath = null;
        // A removable card's app dir is <root>/Android/data/<package>/files.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                String path = dir.getAbsolutePath();
                int index = path.indexOf(File.separator + "Android" + File.separator);
                // For example /storage/AB12-CD34/Android/data/pkg/files becomes
                // /storage/AB12-CD34. If the Android segment is missing or starts the path, the
                // whole path is kept. When several removable dirs exist, the last one wins.
                externalSDCardPath = index > 0 ? path.substring(0, index) : path;
            }
        }
    }

    public boolean isSDCardAvaiable() {
        return internalSDCardPath != null;
    }

    public String getInternalSDCardPath() {
        return internalSDCardPath;
    }

    /** 外置sd卡的根目录，没有时为null */
    public String getExternalSDCardPath() {
        return externalSDCardPath;
    }
}
