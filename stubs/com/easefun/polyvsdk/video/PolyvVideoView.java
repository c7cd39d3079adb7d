/*
 * Stand-in for the player SDK's video view (the player is a renderer and is not rebuilt here):
 * plain playback state with no decoding. setVid checks the account, loads the video JSON on a
 * worker thread through PolyvSDKUtil and answers on the main thread; the position moves only by
 * seekTo. Touches are classed into the gestures that the listeners take.
 */
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {

    private static final String TAG = "PolyvVideoView";
    private static final int NO_GESTURE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean prepared;
    private boolean playing;
    private int duration;
    private int position;
    private int levels;
    private int bitRate;
    private int volume = 100;
    private float speed = 1;
    private int seekType;
    private String viewerId = "";
    private final String[] viewLogParams = {"", "", "", "", ""};
    private boolean openMarquee;
    private PolyvMarqueeView marqueeView;
    private PolyvMarqueeItem marqueeItem;
    private View bufferingIndicator;
    private boolean openAd;
    private boolean openTeaser;
    private boolean openQuestion;
    private boolean openSRT;
    private boolean openPreload;
    private int preloadLevel;
    private boolean autoContinue;
    private boolean needGestureDetector;
    private float downX;
    private float downY;
    private int gesture = NO_GESTURE;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(final String vid, final int level) {
        stopPlayback();
        String userId = PolyvSDKClient.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            callOnPlayError(PolyvPlayErrorReason.ACCOUNT_NOT_SET);
            return;
        }
        if (vid.length() < 10 || !userId.equals(vid.substring(0, 10))) {
            callOnPlayError(PolyvPlayErrorReason.VID_OF_OTHER_ACCOUNT);
            return;
        }
        showBuffering(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Video video = null;
                try {
                    video = PolyvSDKUtil.loadVideoJSON2Video(vid);
                } catch (Exception e) {
                    Log.e(TAG, "video json of " + vid + " not loaded: " + e);
                }
                final Video loaded = video;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onVideoLoaded(loaded, level);
                    }
                });
            }
        }).start();
    }

    private void onVideoLoaded(Video video, int level) {
        showBuffering(false);
        if (video == null) {
            callOnPlayError(PolyvPlayErrorReason.VIDEO_INFO_NOT_LOADED);
        } else if (video.isOutflow()) {
            callOnPlayError(PolyvPlayErrorReason.OUT_FLOW);
        } else if (video.isTimeoutFlow()) {
            callOnPlayError(PolyvPlayErrorReason.TIMEOUT_FLOW);
        } else if (video.getStatus() < 60) {
            callOnStatus(video.getStatus());
        } else {
            levels = video.getDfNum();
            // A level that the video lacks (0 included) plays the highest it has.
            bitRate = level >= 1 && level <= levels ? level : levels;
            prepare(parseDuration(video.getDuration()));
        }
    }

    /** "HH:MM:SS" in milliseconds, 0 when it does not parse. */
    private static int parseDuration(String text) {
        int seconds = 0;
        try {
            for (String part : text.split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    /**
     * This stub ignores the path and starts at once with duration 0, so seekTo never completes the
     * video, while the SDK's view plays the media at that path. setVideoURI ignores its URI in the
     * same way.
     */
    public void setVideoPath(String path) {
        stopPlayback();
        prepare(0);
    }

    public void setVideoURI(Uri uri) {
        stopPlayback();
        prepare(0);
    }

    private void prepare(int duration) {
        this.duration = duration;
        position = 0;
        prepared = true;
        callOnPrepared();
        start();
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            callOnPlay();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            callOnPause();
        }
    }

    /** Clamps to 0..duration; reaching the end of a known duration completes the video. */
    public void seekTo(long ms) {
        long to = Math.max(0, ms);
        if (duration > 0) {
            to = Math.min(to, duration);
        }
        position = (int) to;
        if (prepared && duration > 0 && position == duration) {
            playing = false;
            callOnCompletion();
        }
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This stub returns a fixed 100 once prepared, while the SDK's view reports how much has
     * actually buffered.
     */
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    /** @param brightness 0-100 */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    /** @return 0-100, or -1 while the window follows the system's brightness */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? -1 : Math.round(brightness * 100);
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
        if (disable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /** @param volume 0-100 */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getVolume() {
        return volume;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /** Switches to a level that the video has; any other is ignored. */
    public void changeBitRate(int level) {
        if (level >= 1 && level <= levels) {
            bitRate = level;
        }
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setSeekType(int seekType) {
        this.seekType = seekType;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewLogParam1(String param) {
        viewLogParams[0] = param;
    }

    public void setViewLogParam2(String param) {
        viewLogParams[1] = param;
    }

    public void setViewLogParam3(String param) {
        viewLogParams[2] = param;
    }

    public void setViewLogParam4(String param) {
        viewLogParams[3] = param;
    }

    public void setViewLogParam5(String param) {
        viewLogParams[4] = param;
    }

    /** @param number 1-5 */
    public String getViewLogParam(int number) {
        return viewLogParams[number - 1];
    }

    public void setOpenMarquee(boolean openMarquee) {
        this.openMarquee = openMarquee;
    }

    public void setMarqueeView(PolyvMarqueeView marqueeView, PolyvMarqueeItem marqueeItem) {
        this.marqueeView = marqueeView;
        this.marqueeItem = marqueeItem;
    }

    public void setMediaBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setOpenAd(boolean openAd) {
        this.openAd = openAd;
    }

    public void setOpenTeaser(boolean openTeaser) {
        this.openTeaser = openTeaser;
    }

    public void setOpenQuestion(boolean openQuestion) {
        this.openQuestion = openQuestion;
    }

    public void setOpenSRT(boolean openSRT) {
        this.openSRT = openSRT;
    }

    public void setOpenPreload(boolean openPreload, int preloadLevel) {
        this.openPreload = openPreload;
        this.preloadLevel = preloadLevel;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    /**
     * A mostly horizontal move is a swipe; a mostly vertical one is up or down on the half where
     * the finger went down; an up with no move is a click. The gesture's listener gets start on
     * its first move and end on the finger's up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gesture = NO_GESTURE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == NO_GESTURE && (dx != 0 || dy != 0)) {
                    if (Math.abs(dx) > Math.abs(dy)) {
                        gesture = dx < 0 ? GESTURE_SWIPE_LEFT : GESTURE_SWIPE_RIGHT;
                    } else if (downX < getWidth() / 2f) {
                        gesture = dy < 0 ? GESTURE_LEFT_UP : GESTURE_LEFT_DOWN;
                    } else {
                        gesture = dy < 0 ? GESTURE_RIGHT_UP : GESTURE_RIGHT_DOWN;
                    }
                    callOnGesture(gesture, true, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gesture == NO_GESTURE) {
                    callOnGesture(GESTURE_CLICK, true, true);
                } else {
                    callOnGesture(gesture, false, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void stopPlayback() {
        playing = false;
        prepared = false;
        position = 0;
        duration = 0;
    }

    public void destroy() {
        stopPlayback();
        clearListeners();
        marqueeView = null;
        marqueeItem = null;
        bufferingIndicator = null;
    }
}
