/*
 * Stand-in for the host engine's utilities (the hybrid-app host is not rebuilt here).
 */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

    /** Pixels to dip by the display density. */
    public static int pixToDip(int pix) {
        return Math.round(pix / Resources.getSystem().getDisplayMetrics().density);
    }
}
