/*
 * Static helpers that each make one blocking HTTP call through a fresh HttpClientImpl. getDeviceID
 * fetches a fixed endpoint and parses the reply into a RouterID. httpDispatch sends a request
 * built from the caller's arguments and packs either the raw body or the HTTP error into a
 * DispatcherResponse. The two methods share no state, so calls need no particular order.
 */
package com.baidu.smarthome.communication.internal.message;

import android.text.TextUtils;

import com.baidu.routerapi.internal.message.DispatcherResponse;
import com.baidu.routerapi.internal.message.RouterIDMessage;
import com.baidu.routerapi.internal.message.RouterIDResponse;
import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.routerapi.model.RouterID;
import com.baidu.smarthome.communication.internal.http.HttpClient;
import com.baidu.smarthome.communication.internal.http.HttpClientImpl;
import com.baidu.smarthome.communication.internal.http.HttpException;
import com.baidu.smarthome.communication.internal.http.HttpParameter;
import com.baidu.smarthome.communication.internal.http.HttpRequest;
import com.baidu.smarthome.communication.internal.http.RequestMethod;
import com.baidu.smarthome.communication.log.AndroidLog;

import java.util.Map;

public final class MessageDispatcher {

    private MessageDispatcher() {

    }

    /**
     * Returns null if the HTTP call throws HttpException, the body is empty or the parsed error
     * code is nonzero; the HttpException is logged, not rethrown.
     */
    public static RouterID getDeviceID() {
        RouterID routerID = null;
        HttpRequest netdiskRequest = new HttpRequest(RequestMethod.GET,
                "http://router.example:8090/blink/getDeviceId", null, null);
        HttpClient httpClient = new HttpClientImpl();
        try {
            String resStr = httpClient.request(netdiskRequest).asString();
            if (resStr.indexOf("<html") == 0) {
            }
            // A body wrapped in quotes is unwrapped, so "{...}" becomes {...}, keeping what lies
            // between the first character and the last quote.
            if (resStr.indexOf("\"") == 0) {
                int last = resStr.lastIndexOf("\"");
                resStr = resStr.substring(1, last);
            }
            if (!TextUtils.isEmpty(resStr)) {
                RouterIDMessage message = RouterIDMessage.parseFromJson(resStr);
                RouterIDResponse rid = message.getBody();
                if (rid.getErrorCode() == 0) {
                    routerID = rid.getDescription();
                    // The device id is taken from the message envelope rather than the RouterID
                    // description, and is assigned over whatever the description held.
                    routerID.deviceId = message.getDeviceId();
                }
            }
        } catch (HttpException e) {
            NetDiskLog.e("MessageDispatcher", "exception:" + e.getErrorCode() + "=="
                    + e.getMessage());
        }
        return routerID;
    }

    /**
     * Always returns a non-null DispatcherResponse. On success this method sets only responseStr,
     * and on HttpException only errorCode and errorMsg. Any other exception is just logged and
     * sets nothing, so callers must check both.
     */
    public static DispatcherResponse httpDispatch(String urlString,
            HttpParameter[] parameters, RequestMethod requestMethod,
            Map headMap) {

        DispatcherResponse response = new DispatcherResponse();
        String resStr;
        HttpRequest netdiskRequest = new HttpRequest(requestMethod, urlString,
                parameters, headMap);
        HttpClient httpClient = new HttpClientImpl();
        try {
            resStr = httpClient.request(netdiskRequest).asString();
            AndroidLog.d("MessageDispatcher", "response resStr: " + resStr);
            response.responseStr = resStr;
        } catch (HttpException e) {
            response.errorCode = e.getErrorCode();
            response.errorMsg = e.getMessage();
            AndroidLog.d("SMARTHOME", "respnose error:" +response.errorCode + ", " +
                    response.errorMsg + ", exception: " + e.getMessage());
        } catch (Exception e) {
            AndroidLog.d("SMARTHOME", "fatal exception: " + e.getMessage());
        }
        return response;

    }

}
