/*
 * Helpers for the SDK. One fetches a video's info JSON over HTTP and turns it into a Video. One
 * checks the shape of a video id. One renders an exception's stack trace as text, optionally cut
 * to its first lines.
 */
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.url.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * SDK工具方法
 */
public class PolyvSDKUtil {

    /**
     * 加载视频信息(video json)
     *
     * @throws IOException   请求失败
     * @throws JSONException 返回内容不是视频信息
     */
    public static Video loadVideoJSON2Video(String vid) throws IOException, JSONException {
        URL url = new URL(String.format(ApiUrls.HTTP_PLAYER_VIDEO_JSON, vid));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 becomes an IOException, so the body is read only on
            // success.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("video json of " + vid + ": HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            // The body is decoded as UTF-8. A body that is not a JSON object throws JSONException.
            return new Video(new JSONObject(body.toString(StandardCharsets.UTF_8.name())));
        } finally {
            // disconnect runs on every path, including the thrown status error and read or parse
            // failures.
            connection.disconnect();
        }
    }

    /**
     * 视频id：10位用户id，22位小写字母或数字，"_"，1位字母或数字
     */
    public static boolean validateVideoId(String vid) {
        // matches needs the whole string to fit: 10 letters or digits, 22 lowercase letters or
        // digits, an underscore and one last letter or digit, 34 characters in all. A null vid
        // throws NullPointerException.
        return vid.matches("[0-9a-zA-Z]{10}[0-9a-z]{22}_[0-9a-zA-Z]");
    }

    /**
     * @param maxLines 最多的行数，-1为全部
     */
    public static String getExceptionFullMessage(Throwable e, int maxLines) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        String message = writer.toString();
        if (maxLines == -1) {
            return message;
        }
        // With maxLines 2, the exception line and the first frame are kept, each ending in a
        // newline. A maxLines of 0, or any negative value other than -1, gives an empty string.
        String[] lines = message.split("\n");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lines.length && i < maxLines; i++) {
            builder.append(lines[i]).append('\n');
        }
        return builder.toString();
    }

    public static String getExceptionFullMessage(Throwable e) {
        return getExceptionFullMessage(e, -1);
    }
}
