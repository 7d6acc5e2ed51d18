/*
 * Sends the router the GetWifiOnTime and SetWifiOnTime commands as JSON and turns each reply into
 * a result object. Both methods follow one path: build {id, cmd, param}, pass its text to
 * ConnectionUtil.excuteCommonCmd, check the reply with the inherited parseBaseResponse, then read
 * the reply's param object for the plugin errorCode and any data fields. Each result starts with
 * success false and turns true only after every expected field has been read, so a failure at any
 * of these steps leaves it false.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginCmdBaseResponse;
import com.priviren.xcloud.domain.router.wifiswitch.RouterWifiSwitchTimeInfo;
import com.priviren.xcloud.type.router.RouterPluginResponseType;
import com.priviren.xcloud.type.router.RouterResponseType;

import org.json.JSONObject;

/**
 * 路由关闭wifi时间接口
 */
public class RouterWifiSwitchManager extends RouterBaseService {

    private RouterWifiSwitchManager() {
    }

    /**
     * Created on the first getInstance call and returned on every call after it; the class keeps
     * no other state.
     */
    private static RouterWifiSwitchManager instance;

    public static RouterWifiSwitchManager getInstance() {
        if (instance == null) {
            instance = new RouterWifiSwitchManager();
        }
        return instance;
    }

    /**
     * Reads the start and end times with a GetWifiOnTime command whose param is empty. An empty or
     * null reply gives FAILED_CANT_CONNECT. If the base check rejects the reply, its response type
     * and error message are copied over. Otherwise startTm, endTm and errorCode are read from the
     * reply's param.
     */
    public RouterWifiSwitchTimeInfo getWifiOnTime(int id) {
        RouterWifiSwitchTimeInfo routerWifiSwitchTimeInfo = new RouterWifiSwitchTimeInfo();
        routerWifiSwitchTimeInfo.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            // The id goes out as a string, so id 7 is sent as "7".
            data.put("id", String.valueOf(id));
            data.put("cmd", "GetWifiOnTime");

            JSONObject param = new JSONObject();
            data.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String resStr = ConnectionUtil.excuteCommonCmd(data.toString());
        if (!TextUtils.isEmpty(resStr)) {
            RouterBaseResponse rbr = parseBaseResponse(resStr);
            if (rbr.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(resStr);
                    // If param is missing or is not an object, the exception is caught below and
                    // success stays false.
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    String startTime = param.getString("startTm");
                    String endTime = param.getString("endTm");

                    routerWifiSwitchTimeInfo.setStartTime(startTime);
                    routerWifiSwitchTimeInfo.setEndTime(endTime);

                    // errorCode is stored and mapped to a plugin response type but not tested, so
                    // success becomes true whatever its value.
                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerWifiSwitchTimeInfo.setErrorCode(errorCode);
                    routerWifiSwitchTimeInfo.setRouterPluginResponseType(routerPluginResponseType);

                    routerWifiSwitchTimeInfo.setSuccess(true);
                    routerWifiSwitchTimeInfo.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    // Times set before a failing read stay on the result, while success remains
                    // false.
                    e.printStackTrace();
                }
            } else {
                routerWifiSwitchTimeInfo.setSuccess(false);
                routerWifiSwitchTimeInfo.setResponseType(rbr.getResponseType());
                routerWifiSwitchTimeInfo.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerWifiSwitchTimeInfo.setSuccess(false);
            routerWifiSwitchTimeInfo.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerWifiSwitchTimeInfo;
    }

    /**
     * Writes the times with a SetWifiOnTime command whose param holds startTm and endTm exactly as
     * given; only errorCode is read back from the reply.
     */
    public RouterPluginCmdBaseResponse setWiFiOnTime(int id, String startTime, String endTime) {
        RouterPluginCmdBaseResponse routerGetWifiTimeResponse = new RouterPluginCmdBaseResponse();
        routerGetWifiTimeResponse.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "SetWifiOnTime");

            JSONObject param = new JSONObject();
            // param is attached before it is filled. This works because the JSONObject is held by
            // reference and the text is only produced at the send below.
            data.put("param", param);

            param.put("startTm", startTime);
            param.put("endTm", endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String resStr = ConnectionUtil.excuteCommonCmd(data.toString());
        if (!TextUtils.isEmpty(resStr)) {
            RouterBaseResponse rbr = parseBaseResponse(resStr);
            if (rbr.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(resStr);
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);
                    routerGetWifiTimeResponse.setErrorCode(errorCode);
                    routerGetWifiTimeResponse.setRouterPluginResponseType(routerPluginResponseType);
                    routerGetWifiTimeResponse.setSuccess(true);
                    routerGetWifiTimeResponse.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerGetWifiTimeResponse.setSuccess(false);
                routerGetWifiTimeResponse.setResponseType(rbr.getResponseType());
                routerGetWifiTimeResponse.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerGetWifiTimeResponse.setSuccess(false);
            routerGetWifiTimeResponse.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerGetWifiTimeResponse;
    }

}
