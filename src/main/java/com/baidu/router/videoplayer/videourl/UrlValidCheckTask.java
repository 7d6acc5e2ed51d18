/*
 * Checks in the background whether a URL answers with HTTP 200, then reports the boolean to the
 * callback on the main thread in onPostExecute.
 */
package com.baidu.router.videoplayer.videourl;

import android.os.AsyncTask;

import com.baidu.router.util.RouterLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 有效性检测
 */
final class UrlValidCheckTask extends AsyncTask<String, String, Boolean> {
    final VideoUrlValidHelper.IUrlValidCallback callback;

    UrlValidCheckTask(VideoUrlValidHelper.IUrlValidCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean valid = false;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 60000 ms, so an unresponsive host can hold the task for up to a
            // minute per phase before it reports false.
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            // getResponseCode sends the request itself (a GET by default), so no explicit connect
            // call is needed.
            int responseCode = urlConnection.getResponseCode();
            RouterLog.d("VideoUrlValidHelper", "url return code is " + responseCode);
            // Any other code counts as invalid: 206 or 404 gives false, as does any caught
            // exception.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                valid = true;
            }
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
        return valid;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        callback.isValidUrl(result);
    }

}
