/*
 * Exposes a Polyv video player to script code as an APICloud module: each public jsmethod_ method
 * is called from the page with a UZModuleContext, reads its arguments, drives the shared
 * PolyvVideoView and answers through that context. jsmethod_open must run first; it inflates the
 * player layout, attaches it to the current window and keeps its context so later calls can push
 * events such as show, resetPath, stop, start, pause and complete to the open caller. Until open
 * has built the view, and after close or onClean clears it, most methods only interrupt the call.
 * When autoPlay is off, a source given to open, setVid or setPath is only recorded, and
 * jsmethod_start loads it later. Full-screen switches re-insert the same layout with new layout
 * params and re-add the marquee item.
 */
package com.easefun.polyv.vod.apicloud.module;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easefun.polyv.vod.apicloud.activity.PolyvVideoViewLayout;
import com.easefun.polyv.vod.apicloud.util.PolyvErrorMessageUtils;
import com.easefun.polyv.vod.apicloud.util.PolyvScreenUtils;
import com.easefun.polyvsdk.marquee.PolyvMarqueeItem;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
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
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PolyvVideoModule extends UZModule {

    private final static String TAG = "PolyvVideoModule";

    /**
     * Null until the first jsmethod_open builds it; close and onClean set it back to null, and
     * that null is what nearly every jsmethod checks before touching the player.
     */
    private PolyvVideoViewLayout videoLayout = null;
    private PolyvVideoView videoView = null;
    /**
     * Marquee view and the one item shown in it; the same item object is edited by showMarquee and
     * re-added by resetMarquee.
     */
    private PolyvMarqueeView marqueeView = null;
    private PolyvMarqueeItem marqueeItem = null;
    /**
     * Context of the most recent open call, kept so other calls (setVid, setPath, stop, start) can
     * send events or errors to the listener registered by open, which stays alive because open
     * answers with success(..., false).
     */
    private UZModuleContext openModuleContext = null;

    /**
     * Small-window geometry from open's rect; cancelFullScreen reuses these values to put the
     * layout back where it was.
     */
    private int marginX = 0;
    private int marginY = 0;
    private int smallWidth = 0;
    private int smallHeight = 0;
    /**
     * Passed to insertViewToCurWindow on every insert; fixed also lets gesture events through when
     * the player is not full screen.
     */
    private String fixedOn = "";
    private boolean fixed = false;
    /**
     * Pending source: start loads vid if it is non-empty, otherwise path.
     */
    private String vid = "";
    private String path = "";
    private boolean autoPlay = true;
    /**
     * True when a source was accepted with autoPlay off; jsmethod_start checks it, clears it and
     * loads the recorded source instead of resuming.
     */
    private boolean setPlay = false;
    private boolean fullScreen = false;
    /**
     * Set by stop so the onPause callback does not also report a pause; cleared only by
     * jsmethod_pause.
     */
    private boolean pauseIsFromStop = false;
    /**
     * Whether the full-screen switches re-add the marquee item after the layout is re-inserted.
     */
    private boolean showMarquee = true;
    /**
     * Level passed with vid to setVid; read from "level" by open and setVid, 0 when absent.
     */
    private int bitrate = 0;

    public PolyvVideoModule(UZWebView webView) {
        super(webView);
    }

    /**
     * 打开视频模块，创建并初始化
     *
     * @param moduleContext
     */
    public void jsmethod_open(final UZModuleContext moduleContext) {
        Log.d(TAG, "open");
        openModuleContext = moduleContext;

        // With no rect object every value is zero, and the zero width and height are replaced just
        // below.
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect == null) {
            marginX = 0;
            marginY = 0;
            smallWidth = 0;
            smallHeight = 0;
        } else {
            marginX = rect.optInt("x", 0);
            marginY = rect.optInt("y", 0);
            smallWidth = rect.optInt("w", 0);
            smallHeight = rect.optInt("h", 0);
        }
        vid = moduleContext.optString("vid", "");
        path = moduleContext.optString("path", "");
        autoPlay = moduleContext.optBoolean("autoPlay", true);
        fixedOn = moduleContext.optString("fixedOn", "");
        fixed = moduleContext.optBoolean("fixed", false);
        bitrate = moduleContext.optInt("level", 0);

        // A width of 0 becomes -1, the value of LayoutParams.MATCH_PARENT, so the small window
        // spans its parent's width.
        if (smallWidth == 0)
            smallWidth = -1;
        // A height of 0 becomes the screen's 16:9 height; generateHeight16_9 is called before
        // getHeight16_9 so the value read is computed for this activity, then it is converted with
        // pixToDip.
        if (smallHeight == 0) {
            PolyvScreenUtils.generateHeight16_9(activity());
            int pixlsHeight = PolyvScreenUtils.getHeight16_9(); //获取16:9的高度
            smallHeight = UZCoreUtil.pixToDip(pixlsHeight);     //转换成dip
        }

        // The layout is created only once; a second open keeps the existing view and its window
        // position and only re-reads the source and the settings below.
        if (videoLayout == null) {
            findIdAndNew();
            // Listeners are bound to this first open context, so player events keep going to it
            // even if open is called again later with another context.
            initView(moduleContext);

            //smallWidth和smallHeight是dip
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(smallWidth, smallHeight);
            rlp.leftMargin = marginX;
            rlp.topMargin = marginY;

            // Black background so the area around the video is filled while loading or when aspect
            // ratios differ.
            videoLayout.setBackgroundColor(Color.parseColor("#000000"));
            insertViewToCurWindow(videoLayout, rlp, fixedOn, fixed, false);
        }

		/* 拖动模式，默认值为：0 */
        int seekType = moduleContext.optInt("seekType", 0);
        videoView.setSeekType(seekType);

		/* 是否禁用截屏,默认值为false */
        boolean disableScreenCAP = moduleContext.optBoolean("disableScreenCAP", false);
        videoView.disableScreenCAP(activity(), disableScreenCAP);


        // A vid takes precedence over a path; with autoPlay the vid starts loading now, otherwise
        // setPlay makes start load it later.
        if (!TextUtils.isEmpty(vid)) {
            if (autoPlay)
                videoView.setVid(vid, bitrate);
            else
                setPlay = true;
        } else if (!TextUtils.isEmpty(path)) {
            // validatePath reports its own error to the context and, with autoPlay, already starts
            // the path; on failure open returns without the show event.
            if (!validatePath(moduleContext, path, autoPlay))
                return;
            if (!autoPlay)
                setPlay = true;
        }

        // The show event is sent with false so the open callback is not released and can receive
        // later events.
        JSONObject result = new JSONObject();
        try {
            result.put("eventType", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(result, false);
    }

    /**
     * 播放在线视频，加载Vid视频
     *
     * @param moduleContext
     */
    public void jsmethod_setVid(UZModuleContext moduleContext) {
        // Switches to a new online video; the call is interrupted without effect when the player
        // is not open or vid is empty.
        Log.d(TAG, "setVid");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            String videoId = moduleContext.optString("vid", "");
            if (TextUtils.isEmpty(videoId)) {
                moduleContext.interrupt();
            } else {
                // Level defaults to 0 when the call omits it, and both values are stored so a
                // deferred start uses them.
                bitrate = moduleContext.optInt("level", 0);
                vid = videoId;
                if (autoPlay) {
                    videoView.setVid(videoId, bitrate);
                } else {
                    setPlay = true;
                }

                // Notifies the open listener that the source changed, separate from this call's
                // own interrupt.
                if (openModuleContext != null) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("eventType", "resetPath");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    openModuleContext.success(result, false);
                }
                moduleContext.interrupt();
            }
        }
    }

    /**
     * 播放视频，按路径加载视频
     *
     * @param moduleContext
     */
    public void jsmethod_setPath(UZModuleContext moduleContext) {
        // Switches to a new path; the path field is overwritten before validation, so it keeps a
        // rejected value too.
        Log.d(TAG, "setPath");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            path = moduleContext.optString("path", "");
            if (TextUtils.isEmpty(path)) {
                moduleContext.interrupt();
            } else {
                if (!validatePath(moduleContext, path, autoPlay)) {
                    moduleContext.interrupt();
                } else {
                    // When playback is deferred, vid is cleared so that start, which prefers vid,
                    // loads this path instead of an earlier video.
                    if (!autoPlay) {
                        setPlay = true;
                        vid = "";
                    }

                    if (openModuleContext != null) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put("eventType", "resetPath");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        openModuleContext.success(result, false);
                    }
                    moduleContext.interrupt();
                }
            }
        }
    }

    /**
     * 将模块及其所有成员从内存中销毁
     *
     * @param moduleContext
     */
    public void jsmethod_close(UZModuleContext moduleContext) {
        // Detaches the layout from the window, stops and destroys the player, and nulls both
        // fields so later calls interrupt until open rebuilds everything.
        Log.d(TAG, "close");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            removeViewFromCurWindow(videoLayout);
            /*结束播放视频*/
            videoView.stopPlayback();
            /*销毁内部资源*/
            videoView.destroy();
            videoView = null;
            videoLayout = null;
        }
    }

    /**
     * 将模块视图显示出来
     *
     * @param moduleContext
     */
    public void jsmethod_show(UZModuleContext moduleContext) {
        // Only changes visibility; playback and window position are untouched.
        Log.d(TAG, "show");
        if (videoLayout != null) {
            videoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将模块视图隐藏
     *
     * @param moduleContext
     */
    public void jsmethod_hide(UZModuleContext moduleContext) {
        // INVISIBLE hides the view while keeping it attached, so playback and the layout params
        // stay as they were.
        Log.d(TAG, "hide");
        if (videoLayout != null) {
            videoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 全屏模式（播放窗口跟屏幕一样大）
     *
     * @param moduleContext
     */
    public void jsmethod_fullScreen(UZModuleContext moduleContext) {
        // Re-inserts the same layout with MATCH_PARENT in both directions; the saved small
        // geometry is kept for cancelFullScreen.
        Log.d(TAG, "fullScreen");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            removeViewFromCurWindow(videoLayout);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            insertViewToCurWindow(videoLayout, rlp, fixedOn, fixed, false);

            // The marquee item is removed and re-added on the UI thread after the layout changes
            // size.
            if (showMarquee) {
                /*重新设置跑马灯*/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetMarquee();
                    }
                });
            }

            // This flag is read by the gesture callbacks, so events start reaching the script once
            // full screen is on.
            fullScreen = true;
            moduleContext.interrupt();
        }
    }

    /**
     * 取消全屏模式（恢复为小窗口大小）
     *
     * @param moduleContext
     */
    public void jsmethod_cancelFullScreen(UZModuleContext moduleContext) {
        // Rebuilds layout params from the saved small width, height and margins and re-inserts the
        // layout, mirroring jsmethod_fullScreen.
        Log.d(TAG, "cancelFullScreen");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            removeViewFromCurWindow(videoLayout);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    smallWidth,
                    smallHeight);
            rlp.leftMargin = marginX;
            rlp.topMargin = marginY;
            insertViewToCurWindow(videoLayout, rlp, fixedOn, fixed, false);

            if (showMarquee) {
                /*重新设置跑马灯*/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetMarquee();
                    }
                });
            }

            fullScreen = false;
            moduleContext.interrupt();
        }
    }

    /**
     * 开始或恢复暂停播放视频
     *
     * @param moduleContext
     */
    public void jsmethod_start(final UZModuleContext moduleContext) {
        // Either loads a deferred source or resumes the current one.
        Log.d(TAG, "start");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // The flag is cleared before loading; vid wins over path, and the path is validated
            // again with autoPlay true so it is actually set on the view, with errors sent to the
            // open context.
            if (setPlay) {
                setPlay = false;
                if (!TextUtils.isEmpty(vid))
                    videoView.setVid(vid, bitrate);
                else if (!TextUtils.isEmpty(path)) {
                    if (!validatePath(openModuleContext, path, true)) {
                        return;
                    }
                }
                moduleContext.interrupt();
            } else {
                // No deferred source, so this resumes or starts whatever is already loaded.
                videoView.start();
                moduleContext.interrupt();
            }
        }
    }

    /**
     * 暂停播放视频
     *
     * @param moduleContext
     */
    public void jsmethod_pause(UZModuleContext moduleContext) {
        Log.d(TAG, "pause");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Clears the stop marker so the onPause callback reports this pause as a "pause"
            // event.
            pauseIsFromStop = false;
            videoView.pause();//暂停播放
            moduleContext.interrupt();
        }
    }

    /**
     * 停止播放视频（回到开头并暂停）
     *
     * @param moduleContext
     */
    public void jsmethod_stop(UZModuleContext moduleContext) {
        Log.d(TAG, "stop");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // The marker is set before pause so the onPause listener skips its "pause" event, and
            // a "stop" event is sent instead; it stays set until jsmethod_pause, so other pauses
            // in between are not reported either.
            pauseIsFromStop = true;
            videoView.seekTo(0);//设置当前视频播放位置为0
            videoView.pause();//暂停播放
            if (openModuleContext != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("eventType", "stop");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openModuleContext.success(result, false);
            }
            moduleContext.interrupt();
        }
    }

    /**
     * 快进视频
     *
     * @param moduleContext
     */
    public void jsmethod_forward(UZModuleContext moduleContext) {
        Log.d(TAG, "forward");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Seconds are turned into milliseconds and added to the current position, clamped to
            // the duration: at 58000 ms with duration 60000 and seconds 5, 63000 becomes 60000;
            // negative seconds move back with no lower clamp here.
            int sec = moduleContext.optInt("seconds", 0);
            int current = videoView.getCurrentPosition() + sec * 1000;
            if (current > videoView.getDuration()) {
                current = videoView.getDuration();
            }
            videoView.seekTo(current);
        }
    }

    /**
     * 快退视频
     *
     * @param moduleContext
     */
    public void jsmethod_rewind(UZModuleContext moduleContext) {
        Log.d(TAG, "rewind");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            int sec = moduleContext.optInt("seconds", 0);
            // Same in the other direction, clamped at 0: position 3000 ms with seconds 5 gives
            // -2000, which becomes 0.
            int current = videoView.getCurrentPosition() - sec * 1000;
            if (current < 0) current = 0;
            videoView.seekTo(current);
        }
    }

    /**
     * 获取视频时长（以秒为单位）
     *
     * @param moduleContext
     */
    public void jsmethod_getDuration(UZModuleContext moduleContext) {
        Log.d(TAG, "duration");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            JSONObject result = new JSONObject();
            try {
                // Milliseconds to whole seconds by integer division, so 125900 ms is reported as
                // 125.
                result.put("duration", videoView.getDuration() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 获取当前播放的视频位置（以秒为单位）
     *
     * @param moduleContext
     */
    public void jsmethod_getCurrentPosition(UZModuleContext moduleContext) {
        Log.d(TAG, "getCurrentPosition");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("currentPosition", videoView.getCurrentPosition() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 选择要播放的位置（以秒为单位）
     *
     * @param moduleContext
     */
    public void jsmethod_seekTo(UZModuleContext moduleContext) {
        Log.d(TAG, "seekTo");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Read as long so sec * 1000 is computed in long arithmetic; negative values seek to
            // the start.
            long sec = moduleContext.optLong("seconds", 0);
            if (sec < 0) sec = 0;
            videoView.seekTo(sec * 1000);
            moduleContext.interrupt();
        }
    }

    /**
     * 设置视频亮度（0-100）
     *
     * @param moduleContext
     */
    public void jsmethod_setBrightness(UZModuleContext moduleContext) {
        Log.d(TAG, "setBrightness");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // A missing value means 80, and anything outside 0 to 100 is clamped, so 150 becomes
            // 100.
            int brightness = moduleContext.optInt("brightness", 80);
            if (brightness < 0) {
                brightness = 0;
            } else if (brightness > 100) {
                brightness = 100;
            }
            videoView.setBrightness(activity(), brightness);
            moduleContext.interrupt();
        }
    }

    /**
     * 获取亮度值
     *
     * @param moduleContext
     */
    public void jsmethod_getBrightness(UZModuleContext moduleContext) {
        Log.d(TAG, "getBrightness");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            int brightness = videoView.getBrightness(activity());
            JSONObject result = new JSONObject();
            try {
                result.put("brightness", brightness);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 设置视频的音量
     *
     * @param moduleContext
     */
    public void jsmethod_setVolume(UZModuleContext moduleContext) {
        Log.d(TAG, "setVolume");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // A missing value means 0, which mutes; the 0 to 1 range is clamped and scaled to 0 to
            // 100 with truncation, so 0.456 becomes 45.
            double volume = moduleContext.optDouble("volume", 0);
            if (volume < 0) {
                volume = 0;
            } else if (volume > 1.0) {
                volume = 1.0;
            }
            int vol = (int) (volume * 100);
            videoView.setVolume(vol);
            moduleContext.interrupt();
        }
    }

    /**
     * 获取当前视频的音量（0-1）
     *
     * @param moduleContext
     */
    public void jsmethod_getVolume(UZModuleContext moduleContext) {
        Log.d(TAG, "getVolume");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            int vol = videoView.getVolume();
            // The view's 0 to 100 volume is divided by 100 and formatted with at most two
            // decimals; the US symbols guarantee a '.' separator, which Float.valueOf needs, e.g.
            // 45 becomes "0.45" and then 0.45.
            DecimalFormat fnum = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            String volume = fnum.format((float) vol / 100.0f);
            JSONObject result = new JSONObject();
            try {
                result.put("volume", Float.valueOf(volume));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 添加手势事件监听，全屏或固定时回调
     *
     * @param moduleContext
     */
    public void jsmethod_addEventListener(final UZModuleContext moduleContext) {
        Log.d(TAG, "addEventListener");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            String name = moduleContext.optString("name", "");
            if (TextUtils.isEmpty(name)) {
                moduleContext.interrupt();
            } else {
                /*必须先把NeedGestureDetector打开，手势才能监听*/
                videoView.setNeedGestureDetector(true);

                if ("leftUp".equals(name)) {
                    videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            // fullScreen and fixed are read when the gesture happens, so toggling
                            // full screen later changes whether events reach the script; the
                            // callback context stays alive through success(..., false).
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("leftUp starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("leftDown".equals(name)) {
                    videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("leftDown starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("rightUp".equals(name)) {
                    videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("rightUp starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("rightDown".equals(name)) {
                    videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("rightDown starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("swipeLeft".equals(name)) {
                    videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("swipeLeft starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("swipeRight".equals(name)) {
                    videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("swipeRight starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                } else if ("click".equals(name)) {
                    videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
                        @Override
                        public void callback(boolean start, boolean end) {
                            if (fullScreen || fixed) {
                                Log.d(TAG, String.format("click starrt:%b end:%b", start, end));
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("start", start);
                                    result.put("end", end);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                moduleContext.success(result, false);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 移除事件监听
     *
     * @param moduleContext
     */
    public void jsmethod_removeEventListener(UZModuleContext moduleContext) {
        Log.d(TAG, "removeEventListener");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            String name = moduleContext.optString("name", "");
            if (TextUtils.isEmpty(name)) {
                moduleContext.interrupt();
            } else {
                // Detection is switched off for the whole view, which also stops any other gesture
                // listeners still registered, before the named listener is cleared.
                videoView.setNeedGestureDetector(false);

                if ("leftUp".equals(name)) {
                    videoView.setOnGestureLeftUpListener(null);
                } else if ("leftDown".equals(name)) {
                    videoView.setOnGestureLeftDownListener(null);
                } else if ("rightUp".equals(name)) {
                    videoView.setOnGestureRightUpListener(null);
                } else if ("rightDown".equals(name)) {
                    videoView.setOnGestureRightDownListener(null);
                } else if ("swipeLeft".equals(name)) {
                    videoView.setOnGestureSwipeLeftListener(null);
                } else if ("swipeRight".equals(name)) {
                    videoView.setOnGestureSwipeRightListener(null);
                } else if ("click".equals(name)) {
                    videoView.setOnGestureClickListener(null);
                }
                moduleContext.interrupt();
            }
        }
    }

    /**
     * 获取是否正在播放视频
     *
     * @param moduleContext
     */
    public void jsmethod_isPlaying(UZModuleContext moduleContext) {
        Log.d(TAG, "isPlaying");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            JSONObject result = new JSONObject();
            try {
                // Reported straight from the view at the time of the call.
                result.put("isPlaying", videoView.isPlaying());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 获取视频缓冲百分比（0-100）
     *
     * @param moduleContext
     */
    public void jsmethod_getBufferPercentage(UZModuleContext moduleContext) {
        Log.d(TAG, "getBufferPercentage");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            JSONObject result = new JSONObject();
            try {
                // Passed through as the view reports it.
                result.put("bufferPercentage", videoView.getBufferPercentage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 设置视频播放速度
     *
     * @param moduleContext
     */
    public void jsmethod_setSpeed(UZModuleContext moduleContext) {
        Log.d(TAG, "setSpeed");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // A missing speed means 1.0; the value is narrowed to float and passed on without a
            // range check.
            double speed = moduleContext.optDouble("speed", 1.0);
            Log.d(TAG, "setSpeed " + speed);
            videoView.setSpeed((float) speed);
            moduleContext.interrupt();
        }
    }

    /**
     * 获取视频播放速度
     *
     * @param moduleContext
     */
    public void jsmethod_getSpeed(UZModuleContext moduleContext) {
        Log.d(TAG, "getSpeed");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("speed", videoView.getSpeed());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }

    /**
     * 显示跑马灯
     *
     * @param moduleContext
     */
    public void jsmethod_showMarquee(UZModuleContext moduleContext) {
        Log.d(TAG, "showMarquee");
        // Works even before open: the view and marquee item are only touched when present, so
        // settings sent before open are dropped.
        if (videoView != null)
            videoView.setOpenMarquee(true);

        String marquee = moduleContext.optString("marquee", "");
        // Duration and interval arrive in seconds and are multiplied by 1000 below.
        int duration = moduleContext.optInt("duration", 5);  /*跑马灯的显示时长*/
        int interval = moduleContext.optInt("interval", 1);  /*跑马灯间隔时间*/
        int textSize = moduleContext.optInt("font", 16);     /*字体大小*/

        /*跑马灯的字体大小*/
        if (textSize < 5)
            textSize = 5;
        else if (textSize > 72)
            textSize = 72;

        /*跑马灯字体的透明度*/
        double alphaValue = moduleContext.optDouble("alpha", 1.0);    /*透明度（0-1）*/
        int alpha;
        // Alpha in 0 to 1 becomes 0 to 255: 0.5 gives 127, values at or below 0 give 1 rather than
        // 0, and values above 1 give 255.
        if (alphaValue <= 0)
            alpha = 1;
        else if (alphaValue > 1)
            alpha = 255;
        else
            alpha = (int) (255 * alphaValue);

        /*跑马灯字体颜色*/
        int textColor;
        // "0x" is swapped for "#" so "0xFFE900" parses as "#FFE900"; any parse failure falls back
        // to that default color.
        String color = moduleContext.optString("color", "0xFFE900");
        try {
            textColor = Color.parseColor(color.replace("0x", "#"));
        } catch (Exception e) {
            e.printStackTrace();
            textColor = Color.parseColor("#FFE900");
        }

        Log.d(TAG, marquee + " " + duration);
        if (marqueeItem != null) {
            // Life time is set equal to duration, both in milliseconds, so duration 5 gives 5000
            // ms for each.
            marqueeItem.setDuration(duration * 1000)
                    .setLifeTime(duration * 1000)
                    .setText(marquee)
                    .setSize(textSize)
                    .setColor(textColor)
                    .setTextAlpha(alpha)
                    .setInterval(interval * 1000);
        }

        showMarquee = true;
        // Re-adding the item makes the marquee view show the edited settings.
        resetMarquee();

        moduleContext.interrupt();
    }

    /**
     * 隐藏跑马灯
     *
     * @param moduleContext
     */
    public void jsmethod_hideMarquee(UZModuleContext moduleContext) {
        Log.d(TAG, "hideMarquee");
        if (videoView != null) {
			/*关闭跑马灯*/
            videoView.setOpenMarquee(false);
        }
        // Removing all items clears the text now; showMarquee false stops the full-screen switches
        // from re-adding it.
        if (marqueeView != null)
            marqueeView.removeAllItem();
        showMarquee = false;
        moduleContext.interrupt();
    }

    /**
     * 设置viewerId字段
     *
     * @param moduleContext
     */
    public void jsmethod_setViewerId(UZModuleContext moduleContext) {
        Log.d(TAG, "setViewerId");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // A missing viewerId is passed on as an empty string.
            String viewerId = moduleContext.optString("viewerId", "");
            Log.d(TAG, "setViewerId " + viewerId);
            videoView.setViewerId(viewerId);
            moduleContext.interrupt();
        }
    }

    /**
     * 设置viewerName字段（写入业务参数param2）
     *
     * @param moduleContext
     */
    public void jsmethod_setViewerName(UZModuleContext moduleContext) {
        Log.d(TAG, "setViewerName");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Stored as log parameter 2, the same slot jsmethod_setParam writes as param2, so
            // whichever call runs last wins.
            String viewerName = moduleContext.optString("viewerName", "");
            Log.d(TAG, "setViewerName " + viewerName);
            videoView.setViewLogParam2(viewerName);
            moduleContext.interrupt();
        }
    }

    /**
     * 设置业务参数，"param1"-"param5"是自定义的业务参数
     *
     * @param moduleContext
     */
    public void jsmethod_setParam(UZModuleContext moduleContext) {
        Log.d(TAG, "setParam");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // All five parameters are written on every call; a missing key overwrites the earlier
            // value with an empty string.
            String param1 = moduleContext.optString("param1", "");
            Log.d(TAG, "param1 = " + param1);
            videoView.setViewLogParam1(param1);

            String param2 = moduleContext.optString("param2", "");
            Log.d(TAG, "param2 = " + param2);
            videoView.setViewLogParam2(param2);

            String param3 = moduleContext.optString("param3", "");
            Log.d(TAG, "param3 = " + param3);
            videoView.setViewLogParam3(param3);

            String param4 = moduleContext.optString("param4", "");
            Log.d(TAG, "param4 = " + param4);
            videoView.setViewLogParam4(param4);

            String param5 = moduleContext.optString("param5", "");
            Log.d(TAG, "param5 = " + param5);
            videoView.setViewLogParam5(param5);

            moduleContext.interrupt();
        }
    }

    /**
     * 模块被销毁时的回调
     */
    @Override
    protected void onClean() {
        // Releases the player when the module is cleaned up and nulls the fields so no later call
        // reaches the destroyed view.
        Log.d(TAG, "onClean");
        /*销毁内部资源*/
        if (videoView != null) {
            videoView.destroy();
            videoView = null;
        }
        if (videoLayout != null)
            videoLayout = null;
    }

    /**
     * 查找控件
     */
    private void findIdAndNew() {
        // The layout is inflated by resource name and cast to PolyvVideoViewLayout, so the root of
        // that layout must be that type; child views are then looked up by their resource names.
        videoLayout = (PolyvVideoViewLayout) View.inflate(
                context(),
                UZResourcesIDFinder.getResLayoutID("polyv_vod_activity_player"), //布局xml文件
                null);
        videoView = videoLayout.findViewById(UZResourcesIDFinder.getResIdID("polyv_video_view"));
        marqueeView = videoLayout.findViewById(UZResourcesIDFinder.getResIdID("polyv_marquee_view"));
        ProgressBar progressBar = videoLayout.findViewById(UZResourcesIDFinder.getResIdID("loading_progress"));

        /* 绑定可选的视频播放过程中的加载提示控件 */
        videoView.setMediaBufferingIndicator(progressBar);
        // The marquee item is created and stored in the field in the same expression that hands it
        // to the view, so showMarquee and resetMarquee edit and re-add the object the view uses.
        videoView.setMarqueeView(marqueeView,
                marqueeItem = new PolyvMarqueeItem()
                        .setStyle(2)                            /*跑马灯样式*/
                        .setDuration(5 * 1000)                  /*跑马灯显示时长*/
                        .setText("POLYV Android APICloud Module") /*跑马灯视频标题*/
                        .setSize(16)                            /*跑马灯的字体大小*/
                        .setColor(0xffffe900)                   /*跑马灯字体颜色*/
                        .setTextAlpha(255)                      /*跑马灯字体的透明度*/
                        .setInterval(1000)                      /*跑马灯间隔时间*/
                        .setLifeTime(5 * 1000)                  /*跑马灯显示类型1的时间*/
                        .setTweenTime(1000)                     /*跑马灯样式1的渐变显示时间*/
                        .setHasStroke(false)                    /*跑马灯样式1字体是否有描边*/
                        .setStrokeColor(0xffffffff)             /*跑马灯样式1字体描边颜色*/
                        .setStrokeAlpha(70)                     /*跑马灯样式1字体描边透明度0-255*/
        );
    }

    /**
     * 初始化view各监听器
     *
     * @param moduleContext
     */
    private void initView(final UZModuleContext moduleContext) {
        // Turns off the player's extra features, keeps the marquee and auto-continue on, and
        // enables gestures; every listener below reports to the given open context.
        videoView.setOpenAd(false);
        videoView.setOpenTeaser(false);
        videoView.setOpenQuestion(false);
        videoView.setOpenSRT(false);
        videoView.setOpenPreload(false, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true); /*开启手势监听*/

        // Registered with an empty body, so being prepared sends no event.
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
            }
        });

        /* 视频状态监听器，状态值小于60时回调错误 */
        videoView.setOnVideoStatusListener(new IPolyvOnVideoStatusListener() {
            @Override
            public void onStatus(int state) {
                // Only states below 60 are reported, as an error whose message includes the state
                // number.
                if (state < 60) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("msg", "状态错误( " + state + ")，请向管理员反馈");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.error(null, error, false);
                }
            }
        });

        /* 视频播放过程中的错误回调 */
        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int errorReason) {
                // Two account problems become a "config_invalid" result, missing video info
                // becomes "video_load_fail", and every other reason becomes an error message from
                // PolyvErrorMessageUtils with the numeric code appended.
                if (errorReason == PolyvPlayErrorReason.VID_OF_OTHER_ACCOUNT
                        || errorReason == PolyvPlayErrorReason.ACCOUNT_NOT_SET) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("eventType", "config_invalid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.error(result, null, false);
                } else if (errorReason == PolyvPlayErrorReason.VIDEO_INFO_NOT_LOADED) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("eventType", "video_load_fail");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.error(result, null, false);
                } else {
                    String errorMsg = PolyvErrorMessageUtils.getPlayErrorMessage(errorReason);
                    errorMsg += "(error code " + errorReason + ")";
                    JSONObject error = new JSONObject();
                    try {
                        error.put("msg", errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.error(null, error, false);
                }
                // Returns true for every reason after reporting it.
                return true;
            }
        });

        /* 设置播放状态监听器，当调用播放、暂停、完成事件时会回调该接口 */
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                // A pause caused by jsmethod_stop is not reported, since stop already sent its own
                // "stop" event.
                if (!pauseIsFromStop) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("eventType", "pause");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.success(result, false);
                }
            }

            @Override
            public void onPlay() {
                // Start and completion are always reported, with no marker check.
                JSONObject result = new JSONObject();
                try {
                    result.put("eventType", "start");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(result, false);
            }

            @Override
            public void onCompletion() {
                JSONObject result = new JSONObject();
                try {
                    result.put("eventType", "complete");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                moduleContext.success(result, false);
            }
        });
    }

    /************************************************************************************************
     * 辅助方法
     ***********************************************************************************************/

    private boolean validatePath(UZModuleContext moduleContext, String path, boolean autoPlay) {
        boolean flag = false;
        // 只支持mp4或者flv视频
        if (!path.endsWith(".mp4") && !path.endsWith(".MP4")
                && !path.endsWith(".flv") && !path.endsWith(".FLV")) {
            JSONObject error = new JSONObject();
            try {
                error.put("msg", "只能播放MP4或者FLV的视频");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.error(null, error, false);
        } else {
            // Only the local parameter is replaced by makeRealPath; the path field keeps the value
            // given by the script, so a deferred start resolves it again.
            path = makeRealPath(path);
            Log.d(TAG, path);
            Pattern urlRegex = Pattern.compile("^https?://");
            Matcher urlMatcher = urlRegex.matcher(path);
            // http and https addresses are accepted without further checks and set on the view
            // only when autoPlay is true.
            if (urlMatcher.find()) {
                if (autoPlay)
                    videoView.setVideoPath(path);
                flag = true;
            } else {
                Pattern fileRegex = Pattern.compile("^file://");
                Matcher fileMatcher = fileRegex.matcher(path);
                if (fileMatcher.find()) {
                    JSONObject error = new JSONObject();
                    try {
                        error.put("msg", "暂不支持widget");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    moduleContext.error(null, error, false);
                } else {
                    // Anything else is treated as a local file path and must exist; with autoPlay
                    // it is set as a URI, otherwise it is only checked.
                    File file = new File(path);
                    if (!file.exists()) {
                        JSONObject error = new JSONObject();
                        try {
                            error.put("msg", "本地缓存视频不存在");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        moduleContext.error(null, error, false);
                    } else {
                        if (autoPlay)
                            videoView.setVideoURI(Uri.parse(path));
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Clears the marquee view and adds the shared item back; does nothing before open has created
     * the view.
     */
    private void resetMarquee() {
        if (marqueeView != null) {
            marqueeView.removeAllItem();
            marqueeView.addItem(marqueeItem);
        }
    }

    /**
     * 切换当前视频的码率
     *
     * @param moduleContext
     */
    public void jsmethod_changeLevel(UZModuleContext moduleContext) {
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Changes the level of the current video only; the bitrate field used by setVid and a
            // deferred start is not updated.
            int bitRate = moduleContext.optInt("level", 0);
            videoView.changeBitRate(bitRate);
            Log.d(TAG, "changeBitRate:" + bitRate);
            moduleContext.interrupt();
        }
    }

    /**
     * 获取码率
     *
     * @param moduleContext
     */
    public void jsmethod_getCurrentLevel(UZModuleContext moduleContext) {
        Log.d(TAG, "getCurrentLevel");
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Read from the view, so it reflects the level actually in use.
            int currentLevel = videoView.getBitRate();
            JSONObject result = new JSONObject();
            try {
                result.put("currentLevel", currentLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            moduleContext.success(result, false);
        }
    }
    /**
     * 是否禁用截屏
     * @param moduleContext
     */
    public void jsmethod_disableScreenCAP(UZModuleContext moduleContext) {
        if (videoView == null) {
            moduleContext.interrupt();
        } else {
            // Same setting that open applies, adjustable after opening; a missing value turns
            // blocking off.
            boolean disableScreenCAP = moduleContext.optBoolean("disableScreenCAP", false);
            videoView.disableScreenCAP(activity(),disableScreenCAP);
            Log.d(TAG, "disableScreenCAP:" + disableScreenCAP);
            moduleContext.interrupt();
        }
    }
}
