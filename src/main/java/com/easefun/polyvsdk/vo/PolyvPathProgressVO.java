/*
 * Immutable record of one local path's saved playback progress and save time, the same three
 * values a path_progress_table row holds.
 */
package com.easefun.polyvsdk.vo;

/**
 * 本地视频路径的播放进度
 */
public class PolyvPathProgressVO {
    private final String path;
    private final int progress;
    private final long saveDate;

    /**
     * Fields are final and set only here, so a record never changes after it is built.
     */
    public PolyvPathProgressVO(String path, int progress, long saveDate) {
        this.path = path;
        this.progress = progress;
        this.saveDate = saveDate;
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    /** 保存时间，毫秒 */
    public long getSaveDate() {
        return saveDate;
    }
}
