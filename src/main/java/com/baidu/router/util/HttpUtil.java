package com.baidu.router.util;

import com.google.gson.Gson;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.IOException;

/**
 * Runs HTTP requests on one shared client that follows the system's network settings (proxy,
 * timeouts). It speaks plain HTTP only: the platform's own org.apache.http.conn.ssl classes stand
 * before the library's, whose TLS factory then fails to load.
 */
public final class HttpUtil {

    private static CloseableHttpClient sClient;

    private HttpUtil() {
    }

    private static synchronized CloseableHttpClient client() {
        if (sClient == null) {
            sClient = HttpClientBuilder.create().useSystemProperties()
                    .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                    .build();
        }
        return sClient;
    }

    public static <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        return client().execute(request, handler);
    }

    /** The body of a 2xx answer read as JSON into cls; a non-2xx answer throws. */
    public static <T> T executeForJsonObject(HttpUriRequest request, Class<T> cls)
            throws IOException, ClientProtocolException {
        String body = client().execute(request, new BasicResponseHandler());
        return new Gson().fromJson(body, cls);
    }
}
