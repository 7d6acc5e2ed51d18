/*
 * Keeps an activity's display metrics in static fields, so code without an activity can read the
 * screen size and convert dp to pixels.
 */
package com.baidu.router.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once from the first activity (BaseActivity calls initDenisity).
 */
public final class DeviceDisplayUtils {

    private static int sScreenWidth;
    private static int sScreenHeight;
    /**
     * Until initDenisity runs, width and height read 0 and getPx uses density 1, so dp equals
     * pixels.
     */
    private static float sDensity = 1.0f;
    private static DisplayMetrics sMetrics = new DisplayMetrics();

    private DeviceDisplayUtils() {
    }

    public static void initDenisity(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        sMetrics = metrics;
        sScreenWidth = metrics.widthPixels;
        sScreenHeight = metrics.heightPixels;
        sDensity = metrics.density;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return sMetrics;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }

    public static int getScreenHeight() {
        return sScreenHeight;
    }

    /** dp to pixels, rounded. */
    public static int getPx(int dp) {
        // Adding 0.5 before the cast rounds half up. For example, 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, which becomes 5 pixels.
        return (int) (dp * sDensity + 0.5f);
    }
}
