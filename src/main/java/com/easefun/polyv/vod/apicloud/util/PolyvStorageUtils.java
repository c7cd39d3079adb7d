package com.easefun.polyv.vod.apicloud.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * 存储工具
 */
public class PolyvStorageUtils {

    /**
     * @return 应用可用的外部存储目录，没有时为空列表
     */
    public static ArrayList<File> getExternalFilesDirs(Context context) {
        // A new list on each call. It is empty when no external dir is present.
        ArrayList<File> dirs = new ArrayList<>();
        // Entries come in the platform's order, with primary storage first.
        for (File dir : context.getExternalFilesDirs(null)) {
            // An entry is null while its storage is not there.
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}
