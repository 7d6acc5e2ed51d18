/*
 * Returns the response entity's declared content length when the status is 200 OK and -1
 * otherwise, without reading the body.
 */
package com.baidu.router.io.parser;

import com.baidu.router.util.RouterLog;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class GetVideoFileSizePaser implements IApiResultParseable<Long> {

    private static final String TAG = "GetVideoFileSizePaser";

    @Override
    public Long parse(HttpResponse response) {
        // A 200 response whose length is unknown can also yield a negative value, so callers can't
        // tell the two cases apart.
        long fileSize = -1;
        int statusCode = response.getStatusLine().getStatusCode();
        if (statusCode == HttpStatus.SC_OK) {
            fileSize = response.getEntity().getContentLength();
        }

        RouterLog.d(TAG, "fileSize is " + fileSize);
        return fileSize;
    }
}
