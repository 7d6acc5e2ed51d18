package com.baidu.router.ui.component.cloudtv.page;

import android.text.TextUtils;

/**
 * URL helpers for comparing addresses and trimming a resource name suffix.
 */
public class WebUtils {
    /**
     * Two null or empty URLs count as the same, exactly one empty counts as different, and
     * otherwise the comparison ignores case.
     */
    public static boolean isSameUrl(String url1, String url2) {
        boolean isSame = true;
        if (!TextUtils.isEmpty(url1) || !TextUtils.isEmpty(url2)) {
            if (!TextUtils.isEmpty(url1) && !TextUtils.isEmpty(url2)) {
                isSame = url1.equalsIgnoreCase(url2);
            } else {
                isSame = false;
            }
        }
        return isSame;
    }

    public static String parseHotResourceOriginalUrl(String url) {
        String originalUrl = url;
        if (!TextUtils.isEmpty(originalUrl)) {
            int index = originalUrl.indexOf("&__name=");
            if (index != -1) {
                originalUrl = originalUrl.substring(0, index);
            }
        }
        return originalUrl;
    }
}
