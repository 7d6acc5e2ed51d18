/*
 * Supplies image streams to Universal Image Loader over HttpURLConnection, with a separate path
 * for the pcs.baidu.com host. For that host it adds the account credential depending on
 * AccountUtils.authType: an access_token query parameter or a BDUSS cookie. It fails the load with
 * IOException when the response headers lack x-bs-client-ip. Any other host gets a plain request
 * with connect and read timeouts, wrapped in FlushedInputStream.
 */
package com.baidu.router.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.account.AccountUtils.AuthType;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 处理预览大图的下载 对pcs.baidu.com的预览大图请求处理
 * 
 */
public class ImagePreviewDefaultImageDownloader extends BaseImageDownloader {
    public ImagePreviewDefaultImageDownloader(Context context) {
        super(context);
    }

    /**
     * Case-insensitive substring test over the whole header map's toString, so the name counts as
     * present if it appears in any key or value.
     */
    private boolean lacksClientIpHeader(String conn) {
        return !conn.toLowerCase().contains("x-bs-client-ip");
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = new URL(imageUri);
        String domain = url.getAuthority();
        HttpURLConnection connection = null;
        // getAuthority includes any explicit port, so a URI with pcs.baidu.com:443 takes the
        // generic branch.
        if (!TextUtils.isEmpty(domain) && domain.equals("pcs.baidu.com")) {
            String newImageUri = imageUri;
            if (AuthType.AccessToken == AccountUtils.authType) {
                if (imageUri != null) {
                    // Appended with &, so the incoming URI is expected to carry a query string
                    // already; the value is percent-encoded by Uri.encode.
                    newImageUri = imageUri + "&access_token=" + Uri.encode(AccountUtils.getInstance().getBduss());
                }
            }

            URL newUrl = new URL(newImageUri);
            connection = (HttpURLConnection) newUrl.openConnection();
            if (AuthType.BDUSS == AccountUtils.authType) {
                connection.setRequestProperty("Cookie", "BDUSS=" + AccountUtils.getInstance().getBduss());
            }

            connection.setRequestProperty("User-Agent", RouterUtil.getUserAgent());
            connection.setConnectTimeout(10000);
            // The request body is streamed in 1024-byte chunks; only a connect timeout is set on
            // this branch.
            connection.setChunkedStreamingMode(1024);
            connection.connect();
            if (connection.getHeaderFields() != null) {
                String conn = connection.getHeaderFields().toString();
                RouterLog.d("ImagePreviewDefaultImageDownloader", "connHeaderField = " + conn);
                // When the header is absent, the connection is closed and this load fails with
                // IOException instead of returning a stream.
                if (lacksClientIpHeader(conn)) {
                    RouterLog.e("ImagePreviewDefaultImageDownloader", "mobile net");
                    connection.disconnect();
                    throw new IOException();
                }
            }
            InputStream in = connection.getInputStream();
            return new BufferedInputStream(in);
        } else {
            // For other hosts the connection gets 10 seconds to connect and 20 to read, and
            // FlushedInputStream lets decoding skip bytes reliably on streams that deliver data
            // slowly.
            connection = (HttpURLConnection) new URL(imageUri).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("User-Agent", RouterUtil.getUserAgent());
            return new FlushedInputStream(new BufferedInputStream(connection.getInputStream()));
        }
    }
}
