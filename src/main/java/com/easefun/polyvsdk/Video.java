/*
 * Immutable video info read from a video JSON object. Every field falls back to a default when its
 * key is missing: an empty duration, 0 for the counts and status, false for the flags, and no file
 * sizes.
 */
package com.easefun.polyvsdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频信息，来自video json
 */
public class Video {
    private final String duration;
    private final int dfNum;
    private final long[] fileSizes;
    private final int status;
    private final boolean outflow;
    private final boolean timeoutFlow;

    /**
     * Package-private, so only code in this package, such as PolyvSDKUtil, builds a Video.
     */
    Video(JSONObject json) {
        duration = json.optString("duration", "");
        dfNum = json.optInt("df_num", 0);
        JSONArray sizes = json.optJSONArray("filesize");
        // A missing filesize array gives an empty array, and entries that are not numbers become
        // -1.
        fileSizes = new long[sizes == null ? 0 : sizes.length()];
        for (int i = 0; i < fileSizes.length; i++) {
            fileSizes[i] = sizes.optLong(i, -1);
        }
        status = json.optInt("status", 0);
        outflow = json.optBoolean("outflow", false);
        timeoutFlow = json.optBoolean("timeoutflow", false);
    }

    /** 时长，"HH:MM:SS" */
    public String getDuration() {
        return duration;
    }

    /** 清晰度个数 */
    public int getDfNum() {
        return dfNum;
    }

    /** 该码率的文件大小，没有时为-1 */
    public long getFileSizeMatchVideoType(int bitRate) {
        // Bit rates are 1-based. With filesize [100, 200, 300], bit rate 2 gives 200, while 0 or 4
        // gives -1.
        if (bitRate < 1 || bitRate > fileSizes.length) {
            return -1;
        }
        return fileSizes[bitRate - 1];
    }

    public int getStatus() {
        return status;
    }

    public boolean isOutflow() {
        return outflow;
    }

    public boolean isTimeoutFlow() {
        return timeoutFlow;
    }
}
