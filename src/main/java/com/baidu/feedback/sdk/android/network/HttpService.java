/*
 * Sends form-encoded POSTs over HttpURLConnection with 10-second connect and read timeouts. Each
 * request is entered in the running map under its tag while in flight and removed in finally.
 * cancelHttpReq can therefore disconnect it from another thread, which makes the blocked post fail
 * and return null.
 */
package com.baidu.feedback.sdk.android.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Form POSTs to the feedback service. Each request carries a tag; cancelHttpReq drops the running
 * request of that tag.
 */
public class HttpService {
    private static final HttpService INSTANCE = new HttpService();
    /**
     * Holds one connection per tag. A newer request under the same tag replaces the entry, so only
     * the latest one can be cancelled. Guarded by its own monitor.
     */
    private final Map<String, HttpURLConnection> running = new HashMap<String, HttpURLConnection>();

    public static HttpService getInstance() {
        return INSTANCE;
    }

    /** Posts params to url and returns the answer body, or null when the request failed. */
    public String post(String url, Map<String, String> params, String tag) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Pairs follow the HashMap's iteration order, and a null value is sent as an empty
                // value.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Registered before any network I/O so that a cancel during connect, write or read can
            // still reach this connection.
            synchronized (running) {
                running.put(tag, connection);
            }
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 yields null. The finally block still deregisters and
            // disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops when read returns -1 at end of stream. The buffer is never empty, so read does
            // not return 0 here.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            synchronized (running) {
                // Removes the entry only if it is still this connection, so a later request under
                // the same tag stays cancellable.
                if (running.get(tag) == connection) {
                    running.remove(tag);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * An unknown or already finished tag does nothing.
     */
    public void cancelHttpReq(String tag) {
        HttpURLConnection connection;
        synchronized (running) {
            connection = running.remove(tag);
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
