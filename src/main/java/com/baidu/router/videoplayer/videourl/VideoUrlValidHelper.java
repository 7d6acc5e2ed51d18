/*
 * Runs a UrlValidCheckTask on the URL and forwards its verdict to the callback.
 */
package com.baidu.router.videoplayer.videourl;

public class VideoUrlValidHelper {

    public static void checkUrlValid(String url, IUrlValidCallback callback) {
        UrlValidCheckTask urlTask = new UrlValidCheckTask(callback);
        urlTask.execute(url);
    }

    public interface IUrlValidCallback {

        /**
         * Receives true only for an HTTP 200 answer.
         */
        public void isValidUrl(boolean valid);
    }
}
