/*
 * Stand-in for the host engine's application delegate (the hybrid-app host is not rebuilt here):
 * the host calls it when the app starts and on its activities' life cycle.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {

    public abstract void onApplicationCreate(Context context, AppInfo info);

    public abstract void onActivityResume(Activity activity, AppInfo info);

    public abstract void onActivityPause(Activity activity, AppInfo info);

    public abstract void onActivityFinish(Activity activity, AppInfo info);

    public abstract boolean supportMulti();
}
