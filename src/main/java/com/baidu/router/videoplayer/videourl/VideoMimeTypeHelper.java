/*
 * Starts a MimeTypeFetchTask for the URL; the callback later receives its Content-Type or null.
 */
package com.baidu.router.videoplayer.videourl;

public class VideoMimeTypeHelper {

    /*
     *  get the mimetype by url
     */
    public static void doByContentType(String finalUrl, MimeTypeCallback callback) {
        MimeTypeFetchTask mimeTypeFetchTask = new MimeTypeFetchTask(callback);
        mimeTypeFetchTask.execute(finalUrl);
    }
}
