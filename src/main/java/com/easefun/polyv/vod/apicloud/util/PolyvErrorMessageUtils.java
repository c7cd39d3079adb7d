/*
 * Maps a player error code from PolyvPlayErrorReason to the Chinese message shown to the user,
 * with one generic message for every other code.
 */
package com.easefun.polyv.vod.apicloud.util;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

/**
 * 播放错误码对应的提示
 */
public class PolyvErrorMessageUtils {

    public static String getPlayErrorMessage(int playErrorReason) {
        switch (playErrorReason) {
            case PolyvPlayErrorReason.VIDEO_INFO_NOT_LOADED:
                return "视频信息加载失败，请尝试切换网络重新播放";
            case PolyvPlayErrorReason.ACCOUNT_NOT_SET:
                return "请先设置播放凭证，再进行播放";
            case PolyvPlayErrorReason.VID_OF_OTHER_ACCOUNT:
                return "非法播放，请向管理员反馈";
            case PolyvPlayErrorReason.OUT_FLOW:
                return "流量超标，请向管理员反馈";
            case PolyvPlayErrorReason.TIMEOUT_FLOW:
                return "账号过期，请向管理员反馈";
            // Any code without its own case falls through to the generic message, so the result is
            // never null.
            default:
                return "视频播放失败，请向管理员反馈";
        }
    }
}
