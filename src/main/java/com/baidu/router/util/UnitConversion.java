package com.baidu.router.util;

import java.util.Locale;

/**
 * Formats byte counts and byte rates for display: 512B, 1.5KB, 2.0MB, 1.2GB (rates end in /s).
 */
public final class UnitConversion {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private UnitConversion() {
    }

    public static String convertSize(long bytes) {
        if (bytes < 0) {
            bytes = 0;
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0) {
            return bytes + UNITS[0];
        }
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }

    public static String convertSpeed(long bytesPerSecond) {
        return convertSize(bytesPerSecond) + "/s";
    }
}
