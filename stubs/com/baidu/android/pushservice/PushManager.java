package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the outside push service client: it only remembers whether push work was started
 * and which notification builders were set; nothing is sent or received.
 */
public class PushManager {

    private static String sApiKey;
    private static final java.util.Map<Integer, CustomPushNotificationBuilder> sBuilders =
            new java.util.HashMap<Integer, CustomPushNotificationBuilder>();

    public static synchronized void startWork(Context context, String apiKey, String token) {
        sApiKey = apiKey;
    }

    public static synchronized void stopWork(Context context) {
        sApiKey = null;
    }

    public static synchronized boolean isPushEnabled(Context context) {
        return sApiKey != null;
    }

    public static synchronized void setNotificationBuilder(Context context, int id,
            CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }
}
