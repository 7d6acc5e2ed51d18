/*
 * Receives the mime type a background lookup produced, which may be null.
 */
package com.baidu.router.videoplayer.videourl;

interface MimeTypeCallback {
    void onMimeTypeResult(String mimeType);
}
