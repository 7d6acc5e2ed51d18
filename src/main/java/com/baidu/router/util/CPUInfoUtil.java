/*
 * Scans /proc/cpuinfo line by line, ignoring case, and fills a new CPUInfo. mCPUFeature gets the
 * NEON bit when a features line names neon, and mCPUType is set to ARMv7 when any line mentions
 * armv7. If the file cannot be read, the error is logged and both fields keep whatever was set
 * before the failure, which is 0 when nothing matched.
 */
package com.baidu.router.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** What the player needs to know of the processor, read from /proc/cpuinfo. */
public class CPUInfoUtil {

    /** The NEON feature bit of mCPUFeature, and the ARMv7 value of mCPUType. */
    public static final int FEATURE_NEON = 256;
    public static final int TYPE_ARMV7 = 256;

    public static class CPUInfo {
        public int mCPUType;
        public int mCPUFeature;
    }

    public static CPUInfo getCPUInfo() {
        CPUInfo info = new CPUInfo();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                for (String line; (line = reader.readLine()) != null;) {
                    String lower = line.toLowerCase();
                    // Only lines starting with "features" count, so "neon" appearing on some other
                    // line does not set the bit.
                    if (lower.startsWith("features") && lower.contains("neon")) {
                        info.mCPUFeature |= FEATURE_NEON;
                    }
                    if (lower.contains("armv7")) {
                        info.mCPUType = TYPE_ARMV7;
                    }
                }
            } finally {
                // Closed in finally, so the reader is released even when readLine throws partway.
                reader.close();
            }
        } catch (IOException e) {
            RouterLog.d("CPUInfoUtil", "no cpu info: " + e.getMessage());
        }
        return info;
    }
}
