/*
 * Keeps, in a static field, the number of downloads allowed to run at the same time.
 */
package com.easefun.polyvsdk;

/**
 * 下载管理
 */
public class PolyvDownloaderManager {

    private static int downloadQueueCount;

    /** 同时下载的队列大小 */
    public static void setDownloadQueueCount(int count) {
        downloadQueueCount = count;
    }
}
