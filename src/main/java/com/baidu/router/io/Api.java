/*
 * Base for request builders: each request gets a BDUSS cookie, and each URL gets a fixed set of
 * client query parameters. Subclasses pass the session token to the constructor and then call
 * buildGetRequest or buildPostRequest, both of which route the URL through getHttpUrl. getHttpUrl
 * appends device id, client type, channel, version and a random log id, then any caller pairs,
 * then the cuid string. For POST, the caller's pairs stay out of the URL and go in the body:
 * form-encoded when there is no payload, or as multipart text parts beside a byte-array part when
 * there is.
 */
package com.baidu.router.io;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.router.util.Common;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ServerURL;
import com.baidu.router.util.Setting;
import com.baidu.router.util.encryption.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public abstract class Api {

    private static final String TAG = "Api";

    public static final String CLIENT_TYPE = "1";

    /**
     * Built once at class load from the OS release and device model, so it may contain spaces;
     * URLEncodedUtils.format encodes it when it is added to the query.
     */
    public static final String CHANNEL =
            "android_" + Build.VERSION.RELEASE + "_" + Build.MODEL + "_bd-netdisk_" + Common.CHANNEL_NUM;

    /**
     * Session cookie value, sent as BDUSS=<token> on every request; string concatenation turns a
     * null token into BDUSS=null.
     */
    protected final String TOKEN;

    protected Api(String bduss) {
        TOKEN = bduss;
    }

    protected HttpUriRequest buildGetRequest(String url) {
        return buildGetRequest(url, null);
    }

    protected HttpUriRequest buildGetRequest(String url,
                                             List<NameValuePair> pairs) {
        // For GET, the caller's pairs land in the query string after the default parameters.
        url = getHttpUrl(url, pairs);
        RouterLog.d(TAG, "buildGetRequest");
        HttpUriRequest request = new HttpGet(url);
        request.addHeader("Cookie", "BDUSS=" + TOKEN);
        return request;
    }

    protected HttpUriRequest buildPostRequest(String url,
                                              List<NameValuePair> pairs) {
        return buildPostRequest(url, pairs, null);
    }

    protected HttpUriRequest buildPostRequest(String url,
                                              List<NameValuePair> pairs,
                                              byte[] data) {

        // Null pairs here means only the default parameters go in the URL; the caller's pairs are
        // placed in the body below.
        url = getHttpUrl(url, null);
        RouterLog.d(TAG, "buildPostRequest");
        HttpPost request = new HttpPost(url);
        request.addHeader("Cookie", "BDUSS=" + TOKEN);
        // With no data and null pairs, the POST is sent with no entity at all.
        if (data == null) {
            if (pairs != null) {
                final int pairsSize = pairs.size();
                for (int i = 0; i < pairsSize; ++i) {
                    final NameValuePair pair = pairs.get(i);
                    RouterLog.d(TAG, "post param:" + pair.getName() + "="
                            + pair.getValue());
                }
                try {
                    request.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported
                }
            }
        } else {
            MultipartEntity multipartEntity = new MultipartEntity();
            if (pairs != null) {
                final int pairsSize = pairs.size();
                for (int i = 0; i < pairsSize; ++i) {
                    final NameValuePair pair = pairs.get(i);
                    // Part names are URI-encoded, while values go in unchanged as UTF-8 text
                    // parts.
                    String name = Uri.encode(pair.getName());
                    String value = pair.getValue();
                    try {
                        StringBody sBody = new StringBody(value, Charset.forName("UTF-8"));
                        multipartEntity.addPart(name, sBody);
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always supported
                    }
                    RouterLog.d(TAG, "post param:" + name + "=" + value);
                }
            }
            final String filename = "file";
            ByteArrayBody dataBody = new ByteArrayBody(data, filename);
            // The payload is added after all text parts, with field name and file name both
            // "file".
            multipartEntity.addPart("file", dataBody);
            request.setEntity(multipartEntity);
        }
        return request;
    }

    protected String getHttpUrl(String url, List<NameValuePair> pairs) {
        // Capacity is the caller's pair count plus five defaults, counting channel even though it
        // is added conditionally.
        List<NameValuePair> defaultPairs = new ArrayList<NameValuePair>((pairs == null ? 0 : pairs.size()) + 5);

        defaultPairs.add(new BasicNameValuePair("devuid", Common.UID));
        defaultPairs.add(new BasicNameValuePair("clienttype", Api.CLIENT_TYPE));
        if (!TextUtils.isEmpty(CHANNEL)) {
            defaultPairs.add(new BasicNameValuePair("channel", CHANNEL));
        }
        defaultPairs.add(new BasicNameValuePair("version", Common.VERSION_DEFINED));
        // A new random log id is made on each call, so two URLs built from the same input differ.
        defaultPairs.add(new BasicNameValuePair("logid", Base64.encode(Setting.getRandomString())));

        if (pairs != null) {
            defaultPairs.addAll(pairs);
        }

        final StringBuilder sb = new StringBuilder(url);
        // Example: "host/list" becomes "host/list?devuid=…", while "host/list?shareid=1" becomes
        // "host/list?shareid=1&devuid=…".
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        String query = URLEncodedUtils.format(defaultPairs, "UTF-8");
        url = sb.append(query).toString();
        // Appended after encoding with no separator added here, so the returned string is joined
        // directly to the last parameter.
        url += ServerURL.getCuid();
        return url;
    }
}
