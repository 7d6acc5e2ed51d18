package com.baidu.router.ui.component.cloudtv.page;

/**
 * Result of a lookup: episode title, playable URL and guessed MIME type, handed to the player.
 */
public class BaiduCloudTVDetailWebPage$BaiduCloudTVVideoInfo {
    public String getMimeType() {
        return mMimeType;
    }

    final String mTitle;

    final String mPlayUrl;
    final String mMimeType;

    public BaiduCloudTVDetailWebPage$BaiduCloudTVVideoInfo(String title, String playUrl,
            String mimeType) {
        mTitle = title;
        mPlayUrl = playUrl;
        mMimeType = mimeType;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public String getTitle() {
        return mTitle;
    }
}
