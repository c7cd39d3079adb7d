/*
 * Stand-in for the host engine's module base class (the hybrid-app host is not rebuilt here): a
 * module belongs to one UZWebView and puts its views into that page's container.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

public abstract class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public Context context() {
        return webView.getActivity();
    }

    public void runOnUiThread(Runnable runnable) {
        activity().runOnUiThread(runnable);
    }

    /**
     * Ignores fixedOn, fixed and bounce, which the host uses to pick the frame and scrolling.
     */
    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn,
                                      boolean fixed, boolean bounce) {
        webView.getContainer().addView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        webView.getContainer().removeView(view);
    }

    public String getSecureValue(String key) {
        return webView.getSecureValue(key);
    }

    /** fs://x is a file under the app's files dir, widget://x the widget's asset; else unchanged. */
    public String makeRealPath(String path) {
        if (path.startsWith("fs://")) {
            return new File(context().getFilesDir(), path.substring("fs://".length())).getAbsolutePath();
        }
        if (path.startsWith("widget://")) {
            return "file:///android_asset/widget/" + path.substring("widget://".length());
        }
        return path;
    }

    /** The host calls this when the page that holds the module goes away. */
    public final void clean() {
        onClean();
    }

    protected void onClean() {
    }
}
