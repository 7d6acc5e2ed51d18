/*
 * Adapts an HttpURLConnection to HttpResponse. The constructor reads the status code and picks the
 * body stream once, and disconnect and the header lookups all go to that same connection.
 */
package com.baidu.routerapi.internal.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpResponseImpl extends HttpResponse{

    private HttpURLConnection connection;
    /**
     * getResponseCode sends the request if it has not been sent yet. The error stream is tried
     * first because getInputStream throws for 4xx and 5xx replies. A "gzip" Content-Encoding then
     * wraps whichever stream was chosen.
     */
    HttpResponseImpl(HttpURLConnection connection) throws IOException {
        this.connection = connection;
        statusCode = connection.getResponseCode();
        is = connection.getErrorStream();
        if (is == null) {
            is = connection.getInputStream();
        }
        if (is != null && "gzip".equals(connection.getContentEncoding())) {
            is = new GZIPInputStream(is);
        }
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        return connection.getHeaderFields();
    }
}
