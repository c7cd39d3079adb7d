package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

/**
 * 视频播放错误监听
 */
public interface IPolyvOnVideoPlayErrorListener2 {
    /**
     * @return true when the error was handled
     */
    boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason);
}
