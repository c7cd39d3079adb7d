/*
 * Stand-in for the host engine's web page (the hybrid-app host is not rebuilt here): the page that
 * modules belong to, with its Activity, the container that the modules' views go into and the
 * secure values that the app was packaged with.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class UZWebView {

    private final Activity activity;
    private final RelativeLayout container;
    private final Map<String, String> secureValues = new HashMap<>();

    public UZWebView(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        UZResourcesIDFinder.init(activity.getApplicationContext());
    }

    public Activity getActivity() {
        return activity;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void setSecureValue(String key, String value) {
        secureValues.put(key, value);
    }

    public String getSecureValue(String key) {
        return secureValues.get(key);
    }
}
