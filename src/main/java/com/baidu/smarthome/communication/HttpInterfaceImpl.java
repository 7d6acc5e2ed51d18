/*
 * Sends smart-home requests through MessageDispatcher.httpDispatch and turns each JSON reply into
 * a ResultResponse. Cloud calls go to SmartHomeApiUtil.getServerHost() with the BDUSS value in a
 * Cookie entry of the extra map and a sign from the caller. LAN calls go to the router host for an
 * IP and are signed on each pass by SmartHomeApiUtil.makeSign from the centre ID, centre code,
 * token and endpoint name. LAN calls fetch a centre ID through getCenterId when none is given, and
 * get a new token from refreshLanToken when the router rejects the current one. Batch rule methods
 * call the GET helper operateSmartMode or the POST helper postRulesRequest once per rule, and
 * delete rules through deleteSmartModeRules when a step fails. The class has no fields, so calls
 * share no state.
 */
package com.baidu.smarthome.communication;

import android.text.TextUtils;

import com.baidu.router.util.encryption.Base64;
import com.baidu.routerapi.internal.message.DispatcherResponse;
import com.baidu.routerapi.model.RouterID;
import com.baidu.smarthome.communication.internal.http.HttpParameter;
import com.baidu.smarthome.communication.internal.http.RequestMethod;
import com.baidu.smarthome.communication.internal.message.BaseResponse;
import com.baidu.smarthome.communication.internal.message.BrowserDeviceListResponse;
import com.baidu.smarthome.communication.internal.message.GetCenterIDResponse;
import com.baidu.smarthome.communication.internal.message.GetDeviceListResponse;
import com.baidu.smarthome.communication.internal.message.GetDeviceStatusResponse;
import com.baidu.smarthome.communication.internal.message.GetSsidInfoResponse;
import com.baidu.smarthome.communication.internal.message.GetTokenResponse;
import com.baidu.smarthome.communication.internal.message.MessageDispatcher;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.communication.model.CenterIDInfo;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.communication.model.SsidInfo;
import com.baidu.smarthome.communication.util.SmartHomeApiUtil;
import com.baidu.smarthome.smartmode.bean.OperateSmartModeResponse;
import com.baidu.smarthome.smartmode.bean.SmartMode;
import com.baidu.smarthome.smartmode.bean.SmartModeInsert;
import com.baidu.smarthome.smartmode.bean.SmartModeRecipe;
import com.baidu.smarthome.util.AESEncryption;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.router.VirtualBaiduRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpInterface over MessageDispatcher. Every method reports failure through
 * ResultResponse.error and does not throw. APP_INVALID_PARAM means a required argument was empty,
 * and no request is made. APP_JSON_PARSE_EXCEPTION means the reply was not valid JSON. An empty
 * reply passes on the dispatcher's own error code and message.
 */
public class HttpInterfaceImpl implements HttpInterface {

    @Override
    public ResultResponse<?> addSmartModeRules(String bduss, String deviceId, String sign,
            String method, List<SmartModeInsert> rules) {
        boolean isSuccess = true;
        ResultResponse<?> response = null;
        List<String> ruleIds = new ArrayList<String>();
        // Each rule is serialized with Gson and sent as its own insert request, so three rules
        // make three round trips. The loop stops at the first error and leaves that error in
        // response.
        for (SmartModeInsert rule : rules) {
            String body = new Gson().toJson(rule);
            response = postRulesRequest(bduss, deviceId, sign, "insert", body);
            if (response.error == null) {
                // The cast holds because postRulesRequest puts a parsed OperateSmartModeResponse
                // into a successful result. The ruleId collected here is what a later rollback
                // deletes.
                ruleIds.add(((OperateSmartModeResponse) response.result).ruleId);
            } else {
                isSuccess = false;
                break;
            }
        }
        // Only rules inserted before the failure are rolled back. The value returned is still
        // the insert error. An empty rule list returns null.
        if (!isSuccess && ruleIds.size() > 0) {
            // The delete result is not read. The caller sees only the insert error kept in
            // response.
            deleteSmartModeRules(bduss, deviceId, sign, "delete", ruleIds);
        }
        return response;
    }

    @Override
    public ResultResponse<?> bindDevice(String bduss, String deviceId, String sign) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[2];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);

        // Checked after the parameters are built but before any request. Any empty value returns
        // APP_INVALID_PARAM without network traffic.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        // BDUSS goes in the extra map under Cookie, not among the query parameters. Every cloud
        // call in this class sends it the same way.
        extra.put("Cookie", "BDUSS=" + bduss);
        // The request is a GET to the server host joined with the path bind, carrying deviceId and
        // sign.
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "bind", parameters, RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                // Only errorCode and errorMessage are read from the parsed BaseResponse.
                BaseResponse baseResponse = new Gson().fromJson(result.responseStr,
                        BaseResponse.class);
                // SERVER_DEVICE_ALREADY_BIND_TO_YOUR_ACCOUNT is accepted as success alongside 0.
                // Any other code is passed back with the server's message.
                if (baseResponse.errorCode == CommunicationError.SUCCESS ||
                        baseResponse.errorCode == CommunicationError.SERVER_DEVICE_ALREADY_BIND_TO_YOUR_ACCOUNT) {
                    response = ResultResponse.success(true);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, baseResponse.errorMessage));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> browserDeviceList(String ip, String centerId, String centerCode,
                                               String token) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[4];
        // An empty ip falls back to SmartHomeApiUtil.getIP(). That one address then picks the
        // router host for both the centre ID lookup and the device list request.
        if (TextUtils.isEmpty(ip)) {
            ip = SmartHomeApiUtil.getIP();
        }
        int retryTimes = 0;
        // The loop runs until a response is set. Error ROUTER_INVALID_CENTER_CODE retries the same
        // request and ROUTER_INVALID_TOKEN fetches a new LAN token first. Both share one counter
        // capped at 3, so at most 4 requests go out, and a fourth failure returns its error code.
        while (true) {
            if (response != null) {
                break;
            }
            // When no centre ID is supplied, one is fetched on each pass until a lookup succeeds.
            // If getCenterId fails, centerId and centerCode keep their incoming values and the
            // request still goes out with them.
            if (TextUtils.isEmpty(centerId)) {
                ResultResponse<?> cid = getCenterId(ip);
                if (cid.result != null) {
                    centerId = ((CenterIDInfo) cid.result).centerId;
                    centerCode = ((CenterIDInfo) cid.result).centerCode;
                }
            }
            // An empty token, whether passed in or returned by refreshLanToken, is replaced by
            // SmartHomeApiUtil.getDefaultToken() before it is used in the sign.
            if (TextUtils.isEmpty(token)) {
                token = SmartHomeApiUtil.getDefaultToken();
            }
            parameters[0] = new HttpParameter("ip", ip);
            parameters[1] = new HttpParameter("centerId", centerId);
            parameters[2] = new HttpParameter("centerCode", centerCode);
            // The parameters are rebuilt on every pass because the sign covers the token, which may
            // change after a ROUTER_INVALID_TOKEN refresh. The last argument is the endpoint name
            // and must match the path requested below.
            parameters[3] = new HttpParameter("sign", SmartHomeApiUtil.makeSign(centerId, token,
                    centerCode,
                    "browseDeviceList"));

            // LAN requests carry no BDUSS cookie, so the extra map stays empty.
            Map<String, Object> extra = new HashMap<String, Object>();
            DispatcherResponse result = MessageDispatcher.httpDispatch(SmartHomeApiUtil.getRouterHost(ip)
                    + "browseDeviceList", parameters, RequestMethod.GET, extra);
            if (TextUtils.isEmpty(result.responseStr)) {
                response = ResultResponse.error(new CommunicationError(result.errorCode,
                        result.errorMsg));
            } else {
                try {
                    BrowserDeviceListResponse baseResponse = new Gson().fromJson(
                            result.responseStr, BrowserDeviceListResponse.class);
                    if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                        // Arrays.asList returns a fixed-size list backed by the reply array, so
                        // callers cannot add or remove devices from it.
                        List<SmartDevice> list = Arrays.asList(baseResponse.devices);
                        response = ResultResponse.success(list);
                    } else if (baseResponse.errorCode == CommunicationError.ROUTER_INVALID_CENTER_CODE
                            && retryTimes < 3) {
                        retryTimes = retryTimes + 1;
                        // Here continue acts the same as falling through to the loop head. The
                        // response is still null, so the next pass resends with the same values.
                        continue;
                    } else if (baseResponse.errorCode == CommunicationError.ROUTER_INVALID_TOKEN
                            && retryTimes < 3) {
                        AndroidLog.d("auth token failed", "reGetLanToken");
                        // The new token is keyed by the current centerId. If the centre ID lookup
                        // never succeeded, the incoming centerId value is what is passed.
                        token = refreshLanToken(centerId);
                        retryTimes = retryTimes + 1;
                    } else {
                        // Router errors reach the caller with an empty message, so only the code
                        // tells them apart.
                        response = ResultResponse.error(new CommunicationError(
                                baseResponse.errorCode, ""));
                    }

                } catch (JsonSyntaxException e) {
                    response = ResultResponse.error(new CommunicationError(
                            CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
                } catch (JsonParseException e) {
                    response = ResultResponse.error(new CommunicationError(
                            CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
                }

            }
        }

        return response;
    }

    @Override
    public ResultResponse<?> checkIsLan(String deviceId) {
        // MessageDispatcher.getDeviceID() is polled up to five times, with a one-second sleep
        // before each check and a final sleep after a hit or after the fifth attempt. Example: a
        // router found on the second attempt costs three sleeps, about three seconds. No router at
        // all costs six sleeps.
        RouterID routerID = null;
        int i = 0;
        while (true) {
            try {
                // An interrupted sleep is printed and the poll carries on. It does not end early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (i >= 5 || routerID != null) {
                break;
            }
            routerID = MessageDispatcher.getDeviceID();
            i++;
        }
        AndroidLog.e("chaekIsLan", "routerID==" + (routerID == null ? "" : routerID.toString()));

        // The result is always a success. It holds true only when a router ID was found and its
        // deviceId equals the argument, so a null argument gives false.
        return ResultResponse.success(routerID != null && routerID.deviceId.equals(deviceId) ? true
                : false);
    }

    @Override
    public ResultResponse<?> checkIsLanFast(String deviceId) {
        // This uses the same comparison as checkIsLan, but with one immediate lookup and no wait.
        // A router that is not yet known gives false at once.
        RouterID routerID = MessageDispatcher.getDeviceID();
        AndroidLog.e("chaekIsLan", "routerID==" + (routerID == null ? "" : routerID.toString()));
        return ResultResponse.success(routerID != null && routerID.deviceId.equals(deviceId) ? true
                : false);
    }

    @Override
    public ResultResponse<?> controlDevice(String bduss, String centerId, String deviceId,
            String value,
            int type, String sign) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[3];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);
        // value is sent unchanged as capabilitySet and is not checked for emptiness.
        parameters[2] = new HttpParameter("capabilitySet", value);

        // Only bduss, deviceId and sign are required. Any empty one returns APP_INVALID_PARAM
        // before any request.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse
                result =
                MessageDispatcher.httpDispatch(SmartHomeApiUtil.getServerHost()
                        + "controlDevice",
                        parameters, RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                BaseResponse baseResponse = new Gson().fromJson(result.responseStr,
                        BaseResponse.class);
                // Success carries only true. The device state is not read back from the reply.
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    response = ResultResponse.success(true);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, baseResponse.errorMessage));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> deleteSmartModeRules(String bduss, String deviceId, String sign,
            String method, List<String> ruleIds) {
        JSONObject object = null;
        ResultResponse<?> response = null;
        // Rules are deleted one request at a time. Error ROUTER_RULE_ID_EXIST_STRING does not stop
        // the loop, but any other error does. The response of the last request made is returned,
        // and null for an empty list.
        for (String ruleId : ruleIds) {
            // A fresh JSONObject per rule gives a body of the form {"ruleId":"r1"}, so each
            // request names exactly one rule.
            object = new JSONObject();
            try {
                object.put("ruleId", ruleId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // method is passed through to operateSmartMode, which sends it as the method parameter
            // on a GET to rules. Callers in this class pass delete. Example: for r1, r2 and r3,
            // where r2 fails with ROUTER_RULE_ID_EXIST_STRING, r3 is still sent and its result is
            // returned.
            response = operateSmartMode(bduss, deviceId, sign, method, object.toString());
            // When the last rule fails with ROUTER_RULE_ID_EXIST_STRING, that error is still what
            // gets returned.
            if (response.error != null
                    && response.error.errorCode != CommunicationError.ROUTER_RULE_ID_EXIST_STRING) {
                break;
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> getBindedDeviceList(String bduss, String sign, String centerId,
            String tag) {
        ResultResponse<?> response = null;
        // tag is required here while centerId is not checked. An empty centerId is sent as it is.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(tag)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }
        final HttpParameter[] parameters = new HttpParameter[3];
        parameters[0] = new HttpParameter("sign", sign);
        parameters[1] = new HttpParameter("centerId", centerId);
        parameters[2] = new HttpParameter("tag", tag);

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        // GET to getDeviceList on the server host with sign, centerId and tag, plus the BDUSS
        // cookie.
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "getDeviceList", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                GetDeviceListResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetDeviceListResponse.class);

                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    // The device array is wrapped by Arrays.asList, which gives a fixed-size list.
                    List<SmartDevice> list = Arrays.asList(baseResponse.devices);
                    response = ResultResponse.success(list);
                } else {
                    // Server errors keep only the code. The server message is replaced by an empty
                    // string.
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> getBindedDeviceListWithState(String bduss, String sign, int state,
            String tag) {
        return null;
    }

    @Override
    public ResultResponse<?> getCenterId(String ip) {
        ResultResponse<?> response = null;
        // No login is needed. Only the ip is sent, to the router host derived from it, and nothing
        // is signed.
        final HttpParameter[] parameters = new HttpParameter[1];
        if (TextUtils.isEmpty(ip)) {
            ip = SmartHomeApiUtil.getIP();
        }
        parameters[0] = new HttpParameter("ip", ip);

        Map<String, Object> extra = new HashMap<String, Object>();
        DispatcherResponse result = MessageDispatcher.httpDispatch(SmartHomeApiUtil.getRouterHost(ip)
                + "getCenterId", parameters, RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                GetCenterIDResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetCenterIDResponse.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    // The body is what browserDeviceList and getSSIDInfo cast to CenterIDInfo to
                    // read centerId and centerCode.
                    response = ResultResponse.success(baseResponse.body);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> getDeviceStatus(String bduss, String centerId, String deviceId,
            int type, String sign) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[3];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);
        // capabilitySet is fixed at the text [0] for status reads. controlDevice sends the
        // caller's value in the same slot.
        parameters[2] = new HttpParameter("capabilitySet", "[0]");

        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "getDeviceStatus",
                parameters, RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                GetDeviceStatusResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetDeviceStatusResponse.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    // The parsed body is returned whole on success. Errors keep only the code.
                    response = ResultResponse.success(baseResponse.body);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> getLanToken(String bduss, String centerId, String sign) {
        ResultResponse<?> response = null;
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(centerId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }
        final HttpParameter[] parameters = new HttpParameter[2];
        parameters[0] = new HttpParameter("centerId", centerId);
        parameters[1] = new HttpParameter("sign", sign);

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        // This is a cloud call, unlike the router calls. The server issues the token for centerId
        // against BDUSS and the caller's sign.
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "getLanToken", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                GetTokenResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetTokenResponse.class);

                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    // Only the token field is returned on success, and errors keep the server
                    // message.
                    response = ResultResponse.success(baseResponse.token);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, baseResponse.errorMessage));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> getSSIDInfo(String ip, String centerId, String centerCode, String token) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[4];
        // An empty ip falls back to SmartHomeApiUtil.getIP(), and that address is used for every
        // pass of the loop below.
        if (TextUtils.isEmpty(ip)) {
            ip = SmartHomeApiUtil.getIP();
        }
        int retryTimes = 0;
        // The loop runs until a response is set. Error ROUTER_INVALID_CENTER_CODE retries the same
        // request and ROUTER_INVALID_TOKEN fetches a new LAN token first. Both share one counter
        // capped at 3, so at most 4 requests go out, and a fourth failure returns its error code.
        while (true) {
            if (response != null) {
                break;
            }
            // A missing centre ID is fetched on each pass until a lookup succeeds. A failed lookup
            // leaves centerId and centerCode as given.
            if (TextUtils.isEmpty(centerId)) {
                ResultResponse<?> cid = getCenterId(ip);
                if (cid.result != null) {
                    centerId = ((CenterIDInfo) cid.result).centerId;
                    centerCode = ((CenterIDInfo) cid.result).centerCode;
                }
            }
            if (TextUtils.isEmpty(token)) {
                token = SmartHomeApiUtil.getDefaultToken();
            }
            parameters[0] = new HttpParameter("ip", ip);
            parameters[1] = new HttpParameter("centerId", centerId);
            parameters[2] = new HttpParameter("centerCode", centerCode);
            // The parameters are rebuilt on every pass because the sign covers the token, which may
            // change after a ROUTER_INVALID_TOKEN refresh. The last argument is the endpoint name
            // and must match the path requested below.
            parameters[3] = new HttpParameter("sign", SmartHomeApiUtil.makeSign(centerId, token,
                    centerCode, "getSSIDInfo"));

            Map<String, Object> extra = new HashMap<String, Object>();
            // The request goes to the router host as a GET to getSSIDInfo, carrying no cookie.
            DispatcherResponse result = MessageDispatcher.httpDispatch(SmartHomeApiUtil.getRouterHost(ip) +
                    "getSSIDInfo", parameters, RequestMethod.GET, extra);
            if (TextUtils.isEmpty(result.responseStr)) {
                response = ResultResponse.error(new CommunicationError(result.errorCode,
                        result.errorMsg));
            } else {
                try {
                    GetSsidInfoResponse baseResponse = new Gson().fromJson(result.responseStr,
                            GetSsidInfoResponse.class);
                    if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                        // Each password arrives Base64 encoded and encrypted. It is decoded and
                        // overwritten in place on the SsidInfo objects that are returned.
                        List<SsidInfo> list = Arrays.asList(baseResponse.body);
                        for (SsidInfo ssidInfo : list) {
                            byte[] encodePwd = Base64.decode(ssidInfo.password);
                            // The decryption takes the first 16 characters of the token used for
                            // the request that succeeded, which is the new one after a refresh,
                            // plus the default token.
                            String password = AESEncryption.decrypt(encodePwd,
                                    token.substring(0, 16), SmartHomeApiUtil.getDefaultToken());
                            // The plaintext is cut at the first '\0'. If the decrypted text holds
                            // no '\0', it is kept whole.
                            int end = password.indexOf('\0');
                            password = end >= 0 ? password.substring(0, end) : password;
                            ssidInfo.password = password;
                        }
                        response = ResultResponse.success(list);
                    } else if (baseResponse.errorCode == CommunicationError.ROUTER_INVALID_CENTER_CODE
                            && retryTimes < 3) {
                        // Unlike browserDeviceList there is no continue, but the effect is the
                        // same: response stays null and the loop resends with the same values.
                        retryTimes = retryTimes + 1;
                    } else if (baseResponse.errorCode == CommunicationError.ROUTER_INVALID_TOKEN
                            && retryTimes < 3) {
                        AndroidLog.d("auth token failed", "reGetLanToken");
                        // The next pass signs with this token, and the same token later feeds
                        // password decryption.
                        token = refreshLanToken(centerId);
                        retryTimes = retryTimes + 1;
                    } else {
                        response = ResultResponse.error(new CommunicationError(
                                baseResponse.errorCode, ""));
                    }

                } catch (JsonSyntaxException e) {
                    response = ResultResponse.error(new CommunicationError(
                            CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
                } catch (JsonParseException e) {
                    response = ResultResponse.error(new CommunicationError(
                            CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
                }

            }

        }
        return response;
    }

    @Override
    public ResultResponse<?> getSmartMode(String bduss, String deviceId, String sign) {
        ResultResponse<?> response = null;
        // recipes stays null on every failure path, which keeps the cleanup below from running.
        List<SmartModeRecipe> recipes = null;
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        List<String> ruleIds = new ArrayList<String>();
        final HttpParameter[] parameters = new HttpParameter[3];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);
        // browse reads the rule list through the same rules endpoint that operateSmartMode drives
        // with other method values.
        parameters[2] = new HttpParameter("method", "browse");

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "rules", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                SmartMode baseResponse = new Gson().fromJson(result.responseStr,
                        SmartMode.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    // A missing recipe array becomes an empty list, so a device with no rules
                    // gives an empty success rather than an error.
                    if (baseResponse.recipe == null) {
                        recipes = new ArrayList<SmartModeRecipe>();
                    } else {
                        recipes = Arrays.asList(baseResponse.recipe);
                    }
                    response = ResultResponse.success(recipes);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                    recipes = null;
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        // Example: 3 recipes fails the size test, so all three ruleIds are deleted and, if that
        // works, an empty list is returned. Lists of 0 or 4 recipes are returned as they are.
        if (recipes != null && recipes.size() != 4 && recipes.size() != 0) {
            // 规则数量不为 4 时全部删除
            for (SmartModeRecipe recipe : recipes) {
                ruleIds.add(recipe.ruleId);
            }
            // The delete result replaces the browse result, so a failed delete is what the caller
            // sees.
            response = deleteSmartModeRules(bduss, deviceId, sign, "delete", ruleIds);
            if (response.error == null) {
                response = ResultResponse.success(new ArrayList<SmartModeRecipe>());
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> heartBeat(String deviceId, String sign, String bduss) {
        return null;
    }

    @Override
    public ResultResponse<?> operateSmartMode(String bduss, String deviceId, String sign, String method, String rulesID) {
        ResultResponse<?> response = null;
        // A rules action is sent as a GET with the body text in the query. postRulesRequest builds
        // the same parameters but sends them as POST.
        final HttpParameter[] parameters = new HttpParameter[4];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);
        parameters[2] = new HttpParameter("method", method);
        parameters[3] = new HttpParameter("body", rulesID);
        // The check runs after the parameters are filled. method and rulesID are not checked and
        // may go out empty.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "rules", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                OperateSmartModeResponse baseResponse = new Gson().fromJson(
                        result.responseStr, OperateSmartModeResponse.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    String rule = baseResponse.ruleId;
                    // The whole parsed reply is the result, so callers can read ruleId from it.
                    response = ResultResponse.success(baseResponse);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> unBindDevice(String bduss, String deviceId, String sign) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[2];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);

        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        // GET to unbind on the server host with deviceId and sign, plus the BDUSS cookie.
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "unbind", parameters, RequestMethod.GET,
                extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                BaseResponse baseResponse = new Gson().fromJson(result.responseStr,
                        BaseResponse.class);
                // Only SUCCESS counts here. Unlike bindDevice, no other code is taken as success.
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    response = ResultResponse.success(true);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, baseResponse.errorMessage));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> updateDeviceBasicInfo(String bduss, String deviceId, String sign,
            String newName, String newDesc, String capabilitySet, String extra) {
        return null;
    }

    @Override
    public ResultResponse<?> updateDeviceName(String bduss, String deviceId, String newName, String sign) {
        ResultResponse<?> response = null;
        // newName is required as well as bduss, deviceId and sign. Any empty value stops the call
        // before any request.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(newName) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }
        final HttpParameter[] parameters = new HttpParameter[3];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        // newName is sent under the parameter name deviceDesc.
        parameters[1] = new HttpParameter("deviceDesc", newName);
        parameters[2] = new HttpParameter("sign", sign);

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "updateDeviceName", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                // The reply is parsed as GetTokenResponse only to read errorCode and errorMessage.
                // Its token field is not used.
                GetTokenResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetTokenResponse.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    response = ResultResponse.success(true);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, baseResponse.errorMessage));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> updateSmartModeRules(String bduss, String deviceId,
            String sign, String method, List<SmartModeRecipe> rules) {
        boolean isSuccess = true;
        ResultResponse<?> response = null;
        List<String> ruleIds = new ArrayList<String>();
        // Each recipe is serialized with Gson and posted as an update through postRulesRequest.
        // The loop stops at the first error.
        for (SmartModeRecipe rule : rules) {
            String body = new Gson().toJson(rule);
            response = postRulesRequest(bduss, deviceId, sign, "update", body);
            if (response.error != null) {
                isSuccess = false;
                break;
            }
        }
        // On failure, every ruleId in the input list is deleted. That includes rules updated
        // before the failure and rules never reached. The update error is still the return
        // value. An empty list returns null.
        if (!isSuccess) {
            for (SmartModeRecipe recipe : rules) {
                ruleIds.add(recipe.ruleId);
            }
            if (ruleIds.size() > 0) {
                deleteSmartModeRules(bduss, deviceId, sign, "delete", ruleIds);
            }
        }
        return response;
    }

    @Override
    public ResultResponse<?> uploadPushid(String bduss, String sign) {
        ResultResponse<?> response = null;
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }
        final HttpParameter[] parameters = new HttpParameter[2];
        // The argument named sign is sent as pushId. The sign parameter is instead
        // SmartHomeUtil.md5 of bduss.
        parameters[0] = new HttpParameter("pushId", sign);
        parameters[1] = new HttpParameter("sign", SmartHomeUtil.md5(bduss));

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "uploadpushid", parameters,
                RequestMethod.GET, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                // GetDeviceListResponse is used only for its errorCode, and success carries only
                // true.
                GetDeviceListResponse baseResponse = new Gson().fromJson(result.responseStr,
                        GetDeviceListResponse.class);

                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    response = ResultResponse.success(true);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    /**
     * This takes the same parameters and validation as operateSmartMode but sends them as POST to
     * rules. addSmartModeRules and updateSmartModeRules call it once per rule, and the insert path
     * reads ruleId from the OperateSmartModeResponse it returns.
     */
    private ResultResponse<?> postRulesRequest(String bduss, String deviceId, String sign, String method, String body) {
        ResultResponse<?> response = null;
        final HttpParameter[] parameters = new HttpParameter[4];
        parameters[0] = new HttpParameter("deviceId", deviceId);
        parameters[1] = new HttpParameter("sign", sign);
        parameters[2] = new HttpParameter("method", method);
        parameters[3] = new HttpParameter("body", body);
        // Any empty bduss, deviceId or sign returns APP_INVALID_PARAM. The batch callers then
        // treat that as a failed step and start their delete cleanup.
        if (TextUtils.isEmpty(bduss) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(sign)) {
            response = ResultResponse.error(new CommunicationError(
                    CommunicationError.APP_INVALID_PARAM, "app invalid param"));
            return response;
        }

        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("Cookie", "BDUSS=" + bduss);
        DispatcherResponse result = MessageDispatcher.httpDispatch(
                SmartHomeApiUtil.getServerHost() + "rules", parameters,
                RequestMethod.POST, extra);
        if (TextUtils.isEmpty(result.responseStr)) {
            response = ResultResponse.error(new CommunicationError(result.errorCode,
                    result.errorMsg));
        } else {
            try {
                OperateSmartModeResponse baseResponse = new Gson().fromJson(
                        result.responseStr, OperateSmartModeResponse.class);
                if (baseResponse.errorCode == CommunicationError.SUCCESS) {
                    response = ResultResponse.success(baseResponse);
                } else {
                    response = ResultResponse.error(new CommunicationError(
                            baseResponse.errorCode, ""));
                }
            } catch (JsonSyntaxException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            } catch (JsonParseException e) {
                response = ResultResponse.error(new CommunicationError(
                        CommunicationError.APP_JSON_PARSE_EXCEPTION, "json 解析失败"));
            }
        }
        return response;
    }

    /**
     * A new LAN token is obtained through a VirtualBaiduRouter built with an empty first argument
     * and the given centerId, by calling getLanToken(true). The returned text becomes the token
     * for the next signed retry, and an empty return falls back to the default token on that pass.
     */
    private String refreshLanToken(String centerId) {
        AndroidLog.d("reGetToken", "reGetToken");
        VirtualBaiduRouter virtualDevice = new VirtualBaiduRouter("", centerId);
        return virtualDevice.getLanToken(true);
    }
}
