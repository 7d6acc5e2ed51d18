package com.baidu.router.util;

import com.baidu.router.util.config.PersonalConfig;

/**
 * The state of the cloud-disk listing sync, kept per account in PersonalConfig: the cursor of
 * the last diff ("diff_cursor") and whether a full diff has once succeeded ("diff_result").
 */
public final class FileDiffOperator {

    private static final String KEY_CURSOR = "diff_cursor";
    private static final String KEY_RESULT = "diff_result";

    private FileDiffOperator() {
    }

    public static boolean isSuccessful() {
        return PersonalConfig.getBoolean(KEY_RESULT);
    }

    public static String getCursor() {
        return PersonalConfig.getString(KEY_CURSOR);
    }

    /** Starts the sync over: no cursor, no success yet. */
    public static void initDiffConfig() {
        PersonalConfig.putString(KEY_CURSOR, null);
        PersonalConfig.putBoolean(KEY_RESULT, false);
        PersonalConfig.commit();
    }
}
