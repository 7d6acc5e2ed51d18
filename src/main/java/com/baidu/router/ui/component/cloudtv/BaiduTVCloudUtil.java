package com.baidu.router.ui.component.cloudtv;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.router.ui.component.cloudtv.page.BaiduCloudTVData;

/** Reads the cloud TV pages' addresses. */
public class BaiduTVCloudUtil {

    private static final String DETAIL = "video/detail/";

    /**
     * A detail page's address ends "#video/detail/SID/TYPE/EP"; a missing type is 0 and a missing
     * episode is BaiduCloudTVData.INVALIDATE_EP.
     */
    public static BaiduCloudTVData getDataFromDetail(String detailUrl) {
        String fragment = Uri.parse(detailUrl).getFragment();
        String[] parts = fragment != null && fragment.startsWith(DETAIL)
                ? fragment.substring(DETAIL.length()).split("/") : new String[] {""};
        int type = parts.length > 1 && TextUtils.isDigitsOnly(parts[1]) && parts[1].length() > 0
                ? Integer.parseInt(parts[1]) : 0;
        int ep = parts.length > 2 && TextUtils.isDigitsOnly(parts[2]) && parts[2].length() > 0
                ? Integer.parseInt(parts[2]) : Integer.parseInt(BaiduCloudTVData.INVALIDATE_EP);
        return new BaiduCloudTVData(detailUrl, parts[0], type, ep);
    }

    /** How good a source is to play: -1 for none, 1 for a file the player plays at once, else 0. */
    public static int getVideoPriority(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return -1;
        }
        return sourceUrl.toLowerCase().endsWith(".mp4") ? 1 : 0;
    }
}
