/*
 * Normalises version strings into dot-separated numeric segments padded with zeros, and compares
 * two versions segment by segment. A version given as a whole number, such as 10203, is split into
 * two-digit groups from the left after padding to an even length, so it becomes 1.2.3.0.
 * compareVersion pads both sides to the same segment count with formatVersion before comparing.
 * The Context methods read the running app's version code and name from PackageManager.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.priviren.xcloud.type.CompareResult;

/**
 * 版本号工具类，用于格式化以及比较版本号
 */
public class VersionUtil {


    /**
     * Default number of segments formatVersion pads to.
     */
    public static final int VERSION_LENGTH = 4;

    /**
     * Returns NONE if either argument is null. Every segment must parse as an int, otherwise
     * Integer.parseInt throws NumberFormatException.
     */
    public static final CompareResult compareVersion(String v1, String v2) {

        CompareResult result = CompareResult.NONE;

        if (v1 == null || v2 == null) {
            return result;
        }

        String[] v1Arr = v1.split("\\.");
        String[] v2Arr = v2.split("\\.");

        int minLen = v1Arr.length;
        if (minLen < v2Arr.length) {
            v1 = formatVersion(v1, v2Arr.length);
            v1Arr = v1.split("\\.");
            minLen = v1Arr.length;
        } else if (minLen > v2Arr.length) {
            v2 = formatVersion(v2, v1Arr.length);
            v2Arr = v2.split("\\.");
        }
        if (v1Arr.length != v2Arr.length) {
            minLen = Math.max(v1Arr.length, v2Arr.length);
            v1Arr = formatVersion(v1, minLen).split("\\.");
            v2Arr = formatVersion(v2, minLen).split("\\.");
        }

        int diff = 0;
        for (int i = 0, len = minLen; i < len; i++) {

            diff = Integer.parseInt(v1Arr[i]) - Integer.parseInt(v2Arr[i]);
            if (diff > 0) {
                result = CompareResult.MORE_THAN;
                break;
            } else if (diff < 0) {
                result = CompareResult.LESS_THAN;
                break;
            }


            // EQUALS is set only after the last segment also matched.
            if (i == len - 1) {
                result = CompareResult.EQUALS;
            }
        }
        return result;
    }

    /**
     * 格式化给定版本号，默认格式化成<major>.<minor>.<dev>.<min>四位版本号
     */
    public static final String formatVersion(int version) {
        return formatVersion(version, VERSION_LENGTH);
    }

    public static final String formatVersion(int version, int minLength) {
        if (version < 0) {
            return null;
        }

        String v = String.valueOf(version);

        if (v.length() % 2 != 0) {
            v = "0" + v;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = v.length(); i < len; i += 2) {
            sb.append(v.substring(i, i + 2));
            if (i + 2 < len) {
                sb.append(".");
            }
        }

        return formatVersion(sb.toString(), minLength);

    }

    public static final String formatVersion(String version) {
        return formatVersion(version, VERSION_LENGTH);
    }

    /**
     * 格式化给定的版本号
     */
    public static final String formatVersion(String version, int minLength) {
        if (version == null) {
            return null;
        }

        try {
            int v = Integer.parseInt(version);
            if (v != 0 && (version.length() != 2)) {
                return formatVersion(v, minLength);
            }
        } catch (Exception e) {
            //ignore
        }

        StringBuilder sb = new StringBuilder();

        String[] versionArr = version.split("\\.");

        // Never drops segments: a version with more parts than minLength keeps them all.
        minLength = versionArr.length >= minLength ? versionArr.length : minLength;

        for (int i = 0, len = minLength; i < len; i++) {

            // Parsing each segment removes leading zeros, so "01" is written as "1"; missing
            // positions are filled with "0".
            sb.append(i < versionArr.length ? String.valueOf(Integer.parseInt(versionArr[i])) : "0");

            if (i != len - 1) {
                sb.append(".");
            }
        }

        return sb.toString();
    }

    /**
     * 获取应用的版本号
     */
    public static int getVersionCode(Context context) {

        // Flag 0 asks for the basic PackageInfo, which holds both versionCode and versionName.
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionCode;
    }


    /**
     * 获取应用的版本名称
     */
    public static String getVersionName(Context context) {

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo.versionName;
    }

}
