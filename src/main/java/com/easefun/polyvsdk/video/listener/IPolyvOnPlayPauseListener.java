/*
 * Three callbacks: playback paused, playback started, and playback reached its end.
 */
package com.easefun.polyvsdk.video.listener;

/**
 * 播放、暂停、完成监听
 */
public interface IPolyvOnPlayPauseListener {
    void onPause();

    void onPlay();

    void onCompletion();
}
