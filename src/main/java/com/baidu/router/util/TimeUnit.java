package com.baidu.router.util;

/**
 * A span of seconds shown as days, hours and minutes, e.g. 93784 s as "1 d 2 h 3 min"; leading
 * zero parts are left out, and a span under a minute shows as "0 min".
 */
public class TimeUnit {
    private final long seconds;

    private TimeUnit(long seconds) {
        this.seconds = seconds;
    }

    public static TimeUnit create(long seconds) {
        return new TimeUnit(seconds);
    }

    @Override
    public String toString() {
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append(" d ");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append(" h ");
        }
        return text.append(minutes).append(" min").toString();
    }
}
