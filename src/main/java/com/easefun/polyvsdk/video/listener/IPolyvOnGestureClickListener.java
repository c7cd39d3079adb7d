/*
 * Callback for the click gesture, taking start and end flags.
 */
package com.easefun.polyvsdk.video.listener;

/**
 * 手势监听：start为手势开始，end为手指抬起
 */
public interface IPolyvOnGestureClickListener {
    void callback(boolean start, boolean end);
}
