/*
 * Looks up a URL's mime type off the main thread. doInBackground sends an HTTP HEAD request to the
 * first parameter and reads the Content-Type header. onPostExecute then hands that value to the
 * callback on the main thread. A malformed URL or an I/O error is printed and yields null.
 */
package com.baidu.router.videoplayer.videourl;

import android.os.AsyncTask;

import com.baidu.router.util.RouterLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 从url中获取mimetype
 */
final class MimeTypeFetchTask extends AsyncTask<String, String, String> {
    final MimeTypeCallback callback;

    MimeTypeFetchTask(MimeTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        String mimetype = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            // HEAD asks only for headers, so no body is downloaded just to read the content type.
            urlConnection.setRequestMethod("HEAD");
            urlConnection.connect();
            String contentType = urlConnection.getContentType();
            RouterLog.d("VideoMimeTypeHelper", "mimetype is: " + contentType);
            return contentType;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // This line is reached only after an exception was caught, so the result is null.
        return mimetype;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        callback.onMimeTypeResult(result);
    }

}
