/*
 * Holds endpoint URL templates as string constants, grouped by feature: video metadata and secure
 * JSON, HLS tokens, exams, QoS reporting, view logging, channel logs and slide data. Most playback
 * endpoints come as an HTTPS and HTTP pair with the same path. A template containing %s expects
 * one argument through String.format, such as a vid or a channel id.
 */
package com.easefun.polyvsdk.url;

/**
 * 接口API集合
 */
public class ApiUrls {

    /*=================================播放视频===============================**/
    /**
     * 获取video.json的url
     */
    public final static String HTTPS_PLAYER_VIDEO_JSON = "https://player.mediahost.example/videojson/%s.json";
    /**
     * Same path as the HTTPS constant above; only the scheme differs.
     */
    public final static String HTTP_PLAYER_VIDEO_JSON = "http://player.mediahost.example/videojson/%s.json";

    /**
     * 获取secure json的url
     */
    public final static String HTTPS_V3_SECURE_JSON = "https://v3.mediahost.example/secure/%s.json";
    public final static String HTTP_V3_SECURE_JSON = "http://v3.mediahost.example/secure/%s.json";

    /**
     * The same secure path served from the player host instead of the v3 host.
     */
    public final static String HTTPS_PLAYER_SECURE_JSON = "https://player.mediahost.example/secure/%s.json";
    public final static String HTTP_PLAYER_SECURE_JSON = "http://player.mediahost.example/secure/%s.json";
    /**
     * These _ALT constants hold exactly the same strings as the v3 secure pair above.
     */
    public final static String HTTPS_V3_SECURE_JSON_ALT = "https://v3.mediahost.example/secure/%s.json";
    public final static String HTTP_V3_SECURE_JSON_ALT = "http://v3.mediahost.example/secure/%s.json";

    /**
     * 获取hls的token
     */
    public final static String HTTPS_HLS_TOKEN = "https://hls.streamcdn.example/service/v1/token";
    public final static String HTTP_HLS_TOKEN = "http://hls.streamcdn.example/service/v1/token";

    /**
     * The same token path on a second host, again in an HTTPS and HTTP pair.
     */
    public final static String HTTPS_HLS2_TOKEN = "https://hls2.streamcdn.example/service/v1/token";
    public final static String HTTP_HLS2_TOKEN = "http://hls2.streamcdn.example/service/v1/token";

    /**
     * 生成子token
     */
    public final static String HTTPS_HLS_CREATE_CHILD_TOKEN = "https://hls.streamcdn.example/service/v2/token/create-child";
    /**
     * The create-child path uses the v2 service, while the token pairs above use v1.
     */
    public final static String HTTP_HLS_CREATE_CHILD_TOKEN = "http://hls.streamcdn.example/service/v2/token/create-child";

    /**
     * 考试信息获取与考试记录保存
     */
    public final static String EXAM_GET_URL = "https://v.mediahost.example/uc/exam/get?vid=%s";
    /**
     * The exam-get template puts its %s into the vid query parameter, and this save endpoint takes
     * no placeholder.
     */
    public final static String EXAM_LOG_SAVE_URL = "https://v.mediahost.example/uc/examlog/save";

    /**
     * qos上报
     */
    public final static String QOS_URL = "https://prtas.streamcdn.example/qos";

    /*=================================记录学习记录===============================**/
    public final static String VIEW_V2_PRTAS_URL = "https://prtas.streamcdn.example/v2/view";
    /**
     * The same v2/view path as the previous constant, on a different host.
     */
    public final static String VIEW_V2_RTAS_URL = "https://rtas.streamcdn.example/v2/view";
    /**
     * %s fills the path segment just before /store.
     */
    public final static String ELOG_STORE_URL = "https://api.mediahost.example/v2/elog/%s/store";

    /*=================================直播频道日志===============================**/
    public final static String LIVE_CHANNEL_ELOG_URL = "https://api.mediahost.example/live/v2/channels/%s/elog";

    /*=================================ppt集合===============================**/
    public final static String PPT_ZIP_EXIST_URL = "https://api.mediahost.example/v2/video/ppt/zip/exist";
    /**
     * The slide templates end in .js rather than .json, unlike the video JSON templates.
     */
    public final static String HTTPS_PPT_JSON_URL = "https://player.mediahost.example/pptjson/%s.js";
    public final static String HTTP_PPT_JSON_URL = "http://player.mediahost.example/pptjson/%s.js";

    /*=================================本地DNS键===============================**/
    private static final String DNS_KEY_NAME = "LOCAL_DNS_KEY";
    /**
     * The value is the decimal text of String.hashCode of the key name, so it is the same on every
     * run and can be negative.
     */
    public final static String DNS_KEY_HASH = DNS_KEY_NAME.hashCode() + "";

}
