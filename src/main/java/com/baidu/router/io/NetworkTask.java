package com.baidu.router.io;

import com.baidu.router.io.parser.IApiResultParseable;

import java.net.ProxySelector;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Sends one request and hands the response to the parser. Failures of the connection and the
 * parser reach the caller as they are; the FileSystemApi methods name the ones each call reports.
 */
public class NetworkTask<T> {

    public T send(HttpUriRequest request, IApiResultParseable<T> parser) {
        DefaultHttpClient client = null;
        try {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, Constants.TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, Constants.TIMEOUT);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", new SSLSocketWithoutCertFactory((KeyStore) null), 443));
            client = new DefaultHttpClient(new SingleClientConnManager(params, registry), params);
            // Requests go through the proxy the system names, as the platform's own connections do.
            client.setRoutePlanner(new ProxySelectorRoutePlanner(registry, ProxySelector.getDefault()));
            HttpResponse response = client.execute(request);
            return parser.parse(response);
        } catch (Throwable t) {
            throw NetworkTask.<RuntimeException>rethrow(t);
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
