/*
 * Stand-in for the host engine's call context (the hybrid-app host is not rebuilt here): the JSON
 * of one JS call, and the way back to the host for its results.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONObject;

public class UZModuleContext {

    /** The host's side of a call: receives each result. */
    public interface ResultHandler {
        void onResult(boolean success, JSONObject ret, JSONObject err);
    }

    private final JSONObject json;
    private final Context context;
    private final ResultHandler handler;

    public UZModuleContext(JSONObject json, Context context, ResultHandler handler) {
        this.json = json;
        this.context = context;
        this.handler = handler;
    }

    public String optString(String key, String defaultValue) {
        return json.optString(key, defaultValue);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    public int optInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public long optLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public double optDouble(String key, double defaultValue) {
        return json.optDouble(key, defaultValue);
    }

    public JSONObject optJSONObject(String key) {
        return json.optJSONObject(key);
    }

    /**
     * Ignores delete; the host drops the JS callback after this result only when delete is true.
     */
    public void success(JSONObject ret, boolean delete) {
        handler.onResult(true, ret, null);
    }

    public void error(JSONObject ret, JSONObject err, boolean delete) {
        handler.onResult(false, ret, err);
    }

    /** Ends the call with no result for JS. */
    public void interrupt() {
    }

    public Context getContext() {
        return context;
    }
}
