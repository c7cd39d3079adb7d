/*
 * Single callback, invoked once the video is prepared for playback.
 */
package com.easefun.polyvsdk.video.listener;

/**
 * 视频准备完成监听
 */
public interface IPolyvOnPreparedListener2 {
    void onPrepared();
}
