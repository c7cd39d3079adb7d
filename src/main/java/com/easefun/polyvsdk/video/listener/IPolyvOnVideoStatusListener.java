/*
 * Single callback that receives the video's integer status code.
 */
package com.easefun.polyvsdk.video.listener;

/**
 * 视频状态监听，状态值小于60时视频不可播放
 */
public interface IPolyvOnVideoStatusListener {
    void onStatus(int status);
}
