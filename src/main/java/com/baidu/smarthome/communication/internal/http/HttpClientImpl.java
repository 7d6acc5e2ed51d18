/*
 * Sends HttpRequest objects over HttpURLConnection and wraps each reply in an HttpResponseImpl.
 * request opens a connection with fixed timeouts, copies the headers, writes a form-encoded body
 * for POST, then builds the response and rejects any status other than 200. Every failure surfaces
 * as an unchecked HttpException carrying a numeric code. shutdown does nothing.
 */
package com.baidu.smarthome.communication.internal.http;

import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.log.AndroidLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class HttpClientImpl implements HttpClient, HttpResponseCode {

    private HttpURLConnection openConnection(String url) throws IOException {
        URL URL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) URL.openConnection();
        // Timeouts are in milliseconds: 20 s to connect and 12 s per read. A read past the limit
        // raises SocketTimeoutException, which is mapped below to APP_SOCKET_TIMEOUT.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(12000);
        return conn;
    }

    private void addRequestHeaders(HttpRequest req, HttpURLConnection con) {
        // A null header map means no extra headers are added.
        if (req.getRequestHeaders() == null) {
            return;
        }
        Set<String> headerKeys = req.getRequestHeaders().keySet();
        for (String key : headerKeys) {
            // Content-Type and Content-Length are set later for POST with setRequestProperty,
            // which replaces any caller value for those keys.
            con.addRequestProperty(key, req.getRequestHeaders().get(key));
        }
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException neverHappen) {
            // Every Java platform must support UTF-8, so this branch is not reached.
            throw new AssertionError("will never happen");
        }
    }

    @Override
    public HttpResponse request(HttpRequest req) {
        HttpResponse res;
        OutputStream os = null;
        try {
            AndroidLog.d("SMARTHOME", "request url: " + req.getURL());
            HttpURLConnection con = openConnection(req.getURL());

            con.setDoInput(true);
            addRequestHeaders(req, con);
            con.setRequestMethod(req.getMethod().name());
            if (req.getMethod() == RequestMethod.POST) {
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // HttpRequest keeps parameters only for POST; other methods already carry them in
                // the URL.
                String postParam = HttpParameter.encodeParameters(req.getParameters());
                AndroidLog.d("SMARTHOME", req.getURL() + " " + postParam);
                byte[] bytes = postParam.getBytes("UTF-8");
                con.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                con.setDoOutput(true);
                os = con.getOutputStream();
                os.write(bytes);
                os.flush();
                os.close();
            }
            // The response is built before the status check. Any status other than HTTP_OK is then
            // reported as HttpException code -50, and this response is discarded.
            res = new HttpResponseImpl(con);
            int responseCode = con.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                AndroidLog.e("SMARTHOME", "error: ==responseCode is:" + responseCode);
                con.disconnect();
                throw new HttpException("Server Exception", -50, null);
            }

        } catch (SocketTimeoutException e) {
            // This catch must come before the IOException one, because SocketTimeoutException is a
            // subclass and would otherwise be reported as a plain IO error.
            throw new HttpException("socket time out", CommunicationError.APP_SOCKET_TIMEOUT, e);
        } catch (IOException e) {
            throw new HttpException("IO Exception", CommunicationError.APP_IO_EXCEPTION, e);
        } finally {
            // The stream is already closed after a successful write. Closing here covers the case
            // where writing threw before reaching close.
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                AndroidLog.e("SMARTHOME", "exception: " + e.getMessage());
                NetDiskLog.e("HttpClient", "ignore:" + e + "===message:" + e.getMessage());
                throw new HttpException("IO Exception", CommunicationError.APP_IO_EXCEPTION, e);
            }
        }
        return res;
    }

    @Override
    public void shutdown() {
    }
}
