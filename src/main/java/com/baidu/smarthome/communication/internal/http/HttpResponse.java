/*
 * Wraps an HTTP reply whose subclass fills statusCode and the body stream and owns the connection;
 * asString reads the body once as UTF-8, caches the trimmed text and disconnects in every case, so
 * repeated calls return the cache.
 */
package com.baidu.smarthome.communication.internal.http;

import com.baidu.smarthome.communication.CommunicationError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * A reply of HttpClient: its status and body stream; asString reads the body once as UTF-8.
 */
public abstract class HttpResponse {
    protected int statusCode;
    protected InputStream is;
    private String responseAsString;

    public String asString() {
        if (responseAsString == null && is != null) {
            StringBuilder buf = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    buf.append(line).append("\n");
                }
                // Clearing the stream marks the body as consumed; with the cached text set, later
                // calls skip reading.
                reader.close();
                is = null;
                responseAsString = buf.toString().trim();
            } catch (IOException e) {
                // Read failures surface as an unchecked HttpException carrying the app I/O error
                // code.
                throw new HttpException(e.getMessage(), CommunicationError.APP_IO_EXCEPTION, e);
            } finally {
                disconnect();
            }
        }
        return responseAsString;
    }

    public abstract void disconnect();

    public abstract String getResponseHeader(String name);

    public abstract Map<String, List<String>> getResponseHeaderFields();
}
