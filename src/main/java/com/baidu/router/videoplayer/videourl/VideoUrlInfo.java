/*
 * Plain holder for the origin, smooth and subtitle URLs of a video and their mime types; every
 * field is public and null until assigned.
 */
package com.baidu.router.videoplayer.videourl;

public class VideoUrlInfo {

    public String mOriginUrl = null;
    public String mSmoothUrl = null;
    public String mSubtitleUrl = null;
    public String mOriginMimeType = null;
    public String mSmoothMimeType = null;
    public String mSubtitleMimeType = null;

    /**
     * Null fields print as "null".
     */
    public String toString() {
        return "VideoUrlInfo [" + "mOriginUrl =" + mOriginUrl
                + ", mOriginMimeType =" + mOriginMimeType
                + "mSmoothUrl =" + mSmoothUrl
                + ", mSmoothMimeType =" + mSmoothMimeType
                + "mSubtitleUrl =" + mSubtitleUrl
                + ", mSubtitleMimeType =" + mSubtitleMimeType
                + "]";
    }
}
