/*
 * Static helpers that send HTTP requests to the router and turn the results into SDK values.
 * getDeviceID fetches the router's identity and maps a successful JSON reply into a RouterID.
 * getDeviceIP looks for a discovered DLNA server whose uid matches a device id and asks the DLNA
 * manager for that server's IP. httpDispatchX performs any request and wraps either the body or
 * the HTTP error in a DispatcherResponse. Each call builds its own HttpClientImpl, so calls share
 * no state, and failures are logged and returned as null or as error fields rather than thrown.
 */
package com.baidu.routerapi.internal.message;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.routerapi.internal.DLNAServiceManager;
import com.baidu.routerapi.internal.http.HttpClient;
import com.baidu.routerapi.internal.http.HttpClientImpl;
import com.baidu.routerapi.internal.http.HttpException;
import com.baidu.routerapi.internal.http.HttpParameter;
import com.baidu.routerapi.internal.http.HttpRequest;
import com.baidu.routerapi.internal.http.RequestMethod;
import com.baidu.routerapi.log.AndroidLog;
import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.routerapi.model.RouterID;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    private MessageDispatcher() {
    }

    /**
     * Returns a RouterID only when the reply parses and its body has errorCode 0 and a non-null
     * description. An HTTP failure, a JSON syntax error or an empty reply all yield null.
     */
    public static RouterID getDeviceID() {
        HttpRequest request = new HttpRequest(RequestMethod.GET,
                "http://x.du:8090/xlink/getDeviceId",
                null, null);
        HttpClient client = new HttpClientImpl();
        RouterID routerID = null;
        try {
            String result = client.request(request).asString();
            AndroidLog.d("routersdk", "getDeviceId: " + result);
            if (!TextUtils.isEmpty(result)) {
                XRouterIdMessage xRouterIdMessage =
                        new Gson().fromJson(result, XRouterIdMessage.class);
                if (xRouterIdMessage != null && xRouterIdMessage.body != null
                        && xRouterIdMessage.body.errorCode == 0
                        && xRouterIdMessage.body.description != null) {
                    routerID = new RouterID();
                    // The device id comes from the outer envelope, while the name and model come
                    // from the body's description.
                    routerID.deviceId = xRouterIdMessage.deviceId;
                    routerID.deviceName = xRouterIdMessage.body.description.deviceName;
                    routerID.modelName = xRouterIdMessage.body.description.modelName;
                }
            }
        } catch (HttpException e) {
            NetDiskLog.e(TAG, "exception:" + e.getErrorCode() + "==" + e.getMessage());
            AndroidLog.d("routersdk", "exception:" + e.getErrorCode() + "==" + e.getMessage());
        } catch (JsonSyntaxException e) {
            NetDiskLog.e(TAG, "JsonException");
            AndroidLog.d("routersdk", "JsonException");
        }
        return routerID;
    }

    /**
     * Scans the DLNA server map for a key whose uid, after the prefix is stripped and the text
     * lowercased, equals deviceId ignoring case. For example, key "uuid:AB12" becomes "ab12" and
     * matches "AB12". Returns null if nothing matches or if any exception is thrown.
     */
    public static String getDeviceIP(String deviceId, Context context) {
        DLNAServiceManager manager = DLNAServiceManager.getInstance(context);
        try {
            Map<String, String> map = manager.getServerList();
            if (map != null) {
                Iterator<String> iter = map.keySet().iterator();
                while (iter.hasNext()) {
                    String serverUid = iter.next();
                    if (!TextUtils.isEmpty(serverUid)) {
                        // keys may carry a "uuid:" prefix
                        String uid = serverUid;
                        // Any key that contains "uuid" anywhere has its first five characters
                        // removed, which is the length of "uuid:".
                        if (uid.indexOf("uuid") >= 0) {
                            uid = uid.substring("uuid:".length(), uid.length());
                        }
                        uid = uid.toLowerCase();
                        if (uid.equalsIgnoreCase(deviceId)) {
                            // The manager receives the original map key, prefix included, not the
                            // stripped uid.
                            return manager.getDeviceIP(serverUid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Never returns null. On success responseStr holds the body. On HttpException errorCode and
     * errorMsg are set and responseStr is left unset. On any other exception only a log line is
     * written, and the response keeps its default values.
     */
    public static DispatcherResponse httpDispatchX(String url, HttpParameter[] httpParameters,
                                                   RequestMethod requestMethod,
                                                   HashMap<String, String> headers) {
        DispatcherResponse dispatcherResponse = new DispatcherResponse();
        HttpRequest request = new HttpRequest(requestMethod, url, httpParameters, headers);
        HttpClient client = new HttpClientImpl();
        try {
            String result = client.request(request).asString();
            NetDiskLog.d(TAG, "response resStr: " + result);
            AndroidLog.d("routersdk", "response resStr: " + result);
            dispatcherResponse.responseStr = result;
        } catch (HttpException e) {
            dispatcherResponse.errorCode = e.getErrorCode();
            dispatcherResponse.errorMsg = e.getMessage();
            AndroidLog.d("routersdk", "respnose error:" + dispatcherResponse.errorCode
                    + ", " + dispatcherResponse.errorMsg + ", exception: " + e.getMessage());
        } catch (Exception e) {
            AndroidLog.d("routersdk", "fatal exception: " + e.getMessage());
        }

        return dispatcherResponse;
    }

}
