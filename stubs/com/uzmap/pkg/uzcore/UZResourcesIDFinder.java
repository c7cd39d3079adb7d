/*
 * Stand-in for the host engine's resource lookup (the hybrid-app host is not rebuilt here): finds
 * a resource id by name in the app's package.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

public class UZResourcesIDFinder {

    private static Context context;

    static void init(Context appContext) {
        context = appContext;
    }

    public static int getResLayoutID(String name) {
        return getId(name, "layout");
    }

    public static int getResIdID(String name) {
        return getId(name, "id");
    }

    private static int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
