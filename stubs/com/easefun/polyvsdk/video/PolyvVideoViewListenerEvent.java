/*
 * Stand-in for the player SDK's listener holder (the player is a renderer and is not rebuilt
 * here): holds the player's listeners and calls them.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;

public class PolyvVideoViewListenerEvent extends FrameLayout {

    protected static final int GESTURE_CLICK = 0;
    protected static final int GESTURE_SWIPE_LEFT = 1;
    protected static final int GESTURE_SWIPE_RIGHT = 2;
    protected static final int GESTURE_LEFT_UP = 3;
    protected static final int GESTURE_LEFT_DOWN = 4;
    protected static final int GESTURE_RIGHT_UP = 5;
    protected static final int GESTURE_RIGHT_DOWN = 6;

    private IPolyvOnPreparedListener2 onPreparedListener;
    private IPolyvOnVideoStatusListener onVideoStatusListener;
    private IPolyvOnVideoPlayErrorListener2 onVideoPlayErrorListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;
    private IPolyvOnGestureClickListener onGestureClickListener;
    private IPolyvOnGestureSwipeLeftListener onGestureSwipeLeftListener;
    private IPolyvOnGestureSwipeRightListener onGestureSwipeRightListener;
    private IPolyvOnGestureLeftUpListener onGestureLeftUpListener;
    private IPolyvOnGestureLeftDownListener onGestureLeftDownListener;
    private IPolyvOnGestureRightUpListener onGestureRightUpListener;
    private IPolyvOnGestureRightDownListener onGestureRightDownListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener listener) {
        onVideoStatusListener = listener;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
        onVideoPlayErrorListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        onPlayPauseListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        onGestureClickListener = listener;
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
        onGestureSwipeLeftListener = listener;
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
        onGestureSwipeRightListener = listener;
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
        onGestureLeftUpListener = listener;
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
        onGestureLeftDownListener = listener;
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
        onGestureRightUpListener = listener;
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
        onGestureRightDownListener = listener;
    }

    protected void callOnPrepared() {
        if (onPreparedListener != null) onPreparedListener.onPrepared();
    }

    protected void callOnStatus(int status) {
        if (onVideoStatusListener != null) onVideoStatusListener.onStatus(status);
    }

    protected void callOnPlayError(int errorReason) {
        if (onVideoPlayErrorListener != null) onVideoPlayErrorListener.onVideoPlayError(errorReason);
    }

    protected void callOnPlay() {
        if (onPlayPauseListener != null) onPlayPauseListener.onPlay();
    }

    protected void callOnPause() {
        if (onPlayPauseListener != null) onPlayPauseListener.onPause();
    }

    protected void callOnCompletion() {
        if (onPlayPauseListener != null) onPlayPauseListener.onCompletion();
    }

    protected void callOnGesture(int gesture, boolean start, boolean end) {
        if (gesture == GESTURE_CLICK && onGestureClickListener != null) {
            onGestureClickListener.callback(start, end);
        } else if (gesture == GESTURE_SWIPE_LEFT && onGestureSwipeLeftListener != null) {
            onGestureSwipeLeftListener.callback(start, end);
        } else if (gesture == GESTURE_SWIPE_RIGHT && onGestureSwipeRightListener != null) {
            onGestureSwipeRightListener.callback(start, end);
        } else if (gesture == GESTURE_LEFT_UP && onGestureLeftUpListener != null) {
            onGestureLeftUpListener.callback(start, end);
        } else if (gesture == GESTURE_LEFT_DOWN && onGestureLeftDownListener != null) {
            onGestureLeftDownListener.callback(start, end);
        } else if (gesture == GESTURE_RIGHT_UP && onGestureRightUpListener != null) {
            onGestureRightUpListener.callback(start, end);
        } else if (gesture == GESTURE_RIGHT_DOWN && onGestureRightDownListener != null) {
            onGestureRightDownListener.callback(start, end);
        }
    }

    /** Drops every listener. */
    protected void clearListeners() {
        onPreparedListener = null;
        onVideoStatusListener = null;
        onVideoPlayErrorListener = null;
        onPlayPauseListener = null;
        onGestureClickListener = null;
        onGestureSwipeLeftListener = null;
        onGestureSwipeRightListener = null;
        onGestureLeftUpListener = null;
        onGestureLeftDownListener = null;
        onGestureRightUpListener = null;
        onGestureRightDownListener = null;
    }
}
