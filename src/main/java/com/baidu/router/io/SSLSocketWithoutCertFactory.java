/*
 * Socket factory for Apache HttpClient that makes TLS sockets from its own SSLContext instead of
 * the parent's. The first constructor passes the truststore only to the parent and initialises the
 * context with the platform's default trust managers. The second constructor adopts a caller's
 * context as it is. Layered sockets are checked against the host name with the inherited verifier
 * before they are returned.
 */
package com.baidu.router.io;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SSLSocketWithoutCertFactory extends SSLSocketFactory {

    /**
     * Created when the field is initialised. The first constructor initialises it; the second
     * replaces it with the supplied context.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketWithoutCertFactory(KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Verifies certificate chains against the platform's trusted CAs
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public SSLSocketWithoutCertFactory(SSLContext ctx)
            throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super((KeyStore) null);
        sslContext = ctx;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(
                socket, host, port, autoClose);
        // The inherited verifier throws IOException when the host does not match the certificate,
        // so a mismatching socket is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
