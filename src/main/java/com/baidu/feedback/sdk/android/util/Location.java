package com.baidu.feedback.sdk.android.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * The phone's last known position, read when the host asks for it to go with the feedback.
 */
public class Location {
    private static final Location INSTANCE = new Location();
    private android.location.Location last;

    public static Location getInstance() {
        return INSTANCE;
    }

    public void getLocation(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            last = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            last = null;
        }
    }

    public void Destroy() {
        last = null;
    }
}
