/*
 * Performs one blocking HTTP request per call over `HttpURLConnection`. It opens the connection
 * with fixed timeouts, copies the headers, sets the method and, for POST, writes a form-encoded
 * body. A non-200 status, a timeout or any other I/O failure each becomes an unchecked
 * `HttpException` with code -50, -52 or -51. Logged URLs have their query strings stripped.
 */
package com.baidu.routerapi.internal.http;

import com.baidu.routerapi.log.AndroidLog;
import com.baidu.routerapi.log.NetDiskLog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class HttpClientImpl implements HttpClient, HttpResponseCode {

    /**
     * The connect timeout is 20000 ms and the read timeout 12000 ms. A stall past either ends up
     * as the -52 exception in `request`.
     */
    private HttpURLConnection openConnection2(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setConnectTimeout(20 * 1000);
        conn.setReadTimeout(12 * 1000);
        return conn;
    }

    /**
     * For example, "/path?x=1" becomes "/path", and a URL without '?' is returned whole. This
     * keeps query parameters out of the logs.
     */
    private static String withoutQuery(String url) {
        if (url == null) {
            return null;
        }
        int queryStart = url.indexOf('?');
        return queryStart < 0 ? url : url.substring(0, queryStart);
    }

    /**
     * Uses `addRequestProperty`, which appends to existing values rather than replacing them. A
     * `null` header map sends no extra headers.
     */
    private void addRequestHeaders(HttpRequest req, HttpURLConnection con) {
        if (req.getRequestHeaders() != null) {
            Set<String> requestHeaderKeySet = req.getRequestHeaders().keySet();
            for (String key : requestHeaderKeySet) {
                con.addRequestProperty(key, req.getRequestHeaders().get(key));
            }
        }
    }

    /**
     * The `catch` cannot trigger, because every Java runtime must support UTF-8.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError("will never happen");
        }
    }

    public HttpResponse request(HttpRequest req) {
        HttpResponse response = null;
        HttpURLConnection con = null;
        OutputStream os = null;
        try {
            NetDiskLog.d("httpClient", "request url is:" + withoutQuery(req.getURL()));
            AndroidLog.d("routersdk", "request url: " + withoutQuery(req.getURL()));
            con = openConnection2(req.getURL());
            con.setDoInput(true);
            addRequestHeaders(req, con);
            // The method must be set before `getOutputStream`, which may be called below for POST.
            con.setRequestMethod(req.getMethod().name());
            if (req.getMethod() == RequestMethod.POST) {
                // POST parameters travel in the body. `HttpRequest` has already moved non-POST
                // parameters into the URL.
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String postParam = HttpParameter.encodeParameters(req.getParameters());
                NetDiskLog.d("routersdk", withoutQuery(req.getURL()));

                AndroidLog.d("routersdk", withoutQuery(req.getURL()));
                // Content-Length counts UTF-8 bytes, not characters, to match what is written.
                byte[] bytes = postParam.getBytes("UTF-8");
                con.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                // Output must be enabled before `getOutputStream`, or that call fails.
                con.setDoOutput(true);
                os = con.getOutputStream();
                os.write(bytes);
                os.flush();
                os.close();
            }

            // The response wraps the connection before the status is read, and `getResponseCode`
            // completes the exchange.
            response = new HttpResponseImpl(con);
            int status = con.getResponseCode();
            // Only 200 counts as success, so 201 or 204 also produce -50. This `HttpException` is
            // unchecked and is not an `IOException`, so the `catch` blocks below let it pass as
            // is.
            if (status != HttpURLConnection.HTTP_OK) {
                AndroidLog.e("routersdk", "error: ==responseCode is:" + status);
                NetDiskLog.e("responseCode", "==responseCode is:" + status);
                con.disconnect();
                throw new HttpException("Server Exception", -50, null);
            }
        } catch (SocketTimeoutException ste) {
            throw new HttpException("socket time out", -52, ste);
        } catch (IOException ioe) {
            throw new HttpException("IO Exception", -51, ioe);
        } finally {
            if (con != null) {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    AndroidLog.e("routersdk", "exception: " + e.getMessage());
                    NetDiskLog.e("HttpClient", "ignore:" + e + "===message:" + e.getMessage());
                    throw new HttpException("IO Exception", -51, e);
                }
            }
        }
        return response;
    }

    /**
     * Keeps no state between requests, so there is nothing to release.
     */
    @Override
    public void shutdown() {

    }
}
