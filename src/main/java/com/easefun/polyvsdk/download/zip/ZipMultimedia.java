/*
 * Holds one multimedia item of a zip download: play and video identifiers, bitrate, ts fragment
 * count, file suffix, a URL map and the target directory and file name. Every field is final and
 * set once in the constructor. The URL map is stored as the same reference the caller passed, so
 * later changes to that map show through getUrls. The URL map, directory and name getters are
 * package-private, so only classes in this package can read them.
 */
package com.easefun.polyvsdk.download.zip;

import java.util.LinkedHashMap;

/**
 * the multimedia of one zip
 *
 */
public class ZipMultimedia {
    private final String playId;
    private final String videoId;
    private final int bitrate;
    private final int tsFileTotal;
    private final String fileSuffix;
    /**
     * LinkedHashMap iterates in insertion order, so readers see entries in the order they were
     * added.
     */
    private final LinkedHashMap<String, String> urls;
    private final String fileDir;
    private final String fileName;

    /**
     * @param tsFileTotal  ts video fragment count
     * @param fileSuffix   file suffix
     * @param fileDir      file path
     * @param fileName     file name
     */
    public ZipMultimedia(String playId, String videoId, int bitrate, int tsFileTotal, String fileSuffix,
                         LinkedHashMap<String, String> urls, String fileDir, String fileName) {
        this.playId = playId;
        this.videoId = videoId;
        this.bitrate = bitrate;
        this.tsFileTotal = tsFileTotal;
        this.fileSuffix = fileSuffix;
        this.urls = urls;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getPlayId() {
        return playId;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getTsFileTotal() {
        return tsFileTotal;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    LinkedHashMap<String, String> getUrls() {
        return urls;
    }

    String getFileDir() {
        return fileDir;
    }

    String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        // The text starts with the label PolyvZipMultimedia and leaves out fileSuffix.
        return "PolyvZipMultimedia{" +
                "playId='" + playId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", bitrate=" + bitrate +
                ", tsFileTotal=" + tsFileTotal +
                ", urls=" + urls +
                ", fileDir='" + fileDir + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}
