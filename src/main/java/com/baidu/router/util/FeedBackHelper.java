package com.baidu.router.util;

/**
 * Feedback helper held by SettingActivity. The feedback screen does its own work, so the helper
 * holds nothing.
 */
public class FeedBackHelper {
}
