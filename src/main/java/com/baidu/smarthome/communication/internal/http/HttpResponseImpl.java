/*
 * Adapts an open HttpURLConnection to the HttpResponse base type. It reads the status and body
 * stream once at construction and delegates header lookups and disconnect to the connection.
 */
package com.baidu.smarthome.communication.internal.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpResponseImpl extends HttpResponse {
    private HttpURLConnection connection;

    HttpResponseImpl(HttpURLConnection con) throws IOException {
        this.connection = con;
        this.statusCode = connection.getResponseCode();
        // The error stream is non-null only when the server sent an error body. It is tried first
        // because getInputStream throws for error statuses.
        this.is = connection.getErrorStream();
        if (this.is == null) {
            this.is = connection.getInputStream();
        }
        if (null != this.is) {
            if ("gzip".equals(connection.getContentEncoding())) {// Gzip 解码
                this.is = new GZIPInputStream(this.is);
            }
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
