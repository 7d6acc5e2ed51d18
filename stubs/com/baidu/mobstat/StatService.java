package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the usage-statistics SDK: records page visits and events in memory and sends
 * nothing anywhere.
 */
public final class StatService {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static String sChannel;

    private StatService() {
    }

    public static void setAppChannel(Context context, String channel, boolean withPreference) {
        sChannel = channel;
    }

    public static void onResume(Context context) {
        EVENTS.add("resume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        EVENTS.add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, 1);
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        EVENTS.add(eventId + ":" + label + ":" + count);
    }

    /** What was recorded so far, oldest first. */
    public static List<String> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<String>(EVENTS);
        }
    }
}
