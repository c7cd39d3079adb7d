/*
 * Integer codes the player gives for why playback failed or was refused, grouped by the
 * PlayErrorReason annotation so tools can flag other ints where a code is expected.
 */
package com.easefun.polyvsdk.video;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放器给出的播放错误码
 */
public class PolyvPlayErrorReason {
    /** 视频信息加载失败 */
    public static final int VIDEO_INFO_NOT_LOADED = 20001;
    /** 没有设置账号 */
    public static final int ACCOUNT_NOT_SET = 20009;
    /** 视频id不属于当前账号 */
    public static final int VID_OF_OTHER_ACCOUNT = 20010;
    /** 流量超标 */
    public static final int OUT_FLOW = 20011;
    /** 账号过期 */
    public static final int TIMEOUT_FLOW = 20012;

    /**
     * SOURCE retention keeps the annotation for compile-time checks only, so any int can still
     * arrive at run time.
     */
    @IntDef({VIDEO_INFO_NOT_LOADED, ACCOUNT_NOT_SET, VID_OF_OTHER_ACCOUNT, OUT_FLOW, TIMEOUT_FLOW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayErrorReason {
    }
}
