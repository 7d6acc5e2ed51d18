package com.baidu.router.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/** The screen's brightness on a 0 to 100 scale: read from the system, set for one window. */
public class ScreenBrightness {

    public static int getScreenBrightness(Activity activity) {
        int value = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        return value * 100 / 255;
    }

    public static void setScreenBritness(int brightness, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(brightness, 1) / 100f;
        activity.getWindow().setAttributes(params);
    }
}
