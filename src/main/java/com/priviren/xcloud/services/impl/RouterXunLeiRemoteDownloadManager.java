/*
 * Drives a remote-download plugin on the router through JSON commands: four reads (GetActCode,
 * GetBindStatus, GetSpeedLimit, GetTaskLimit) and two writes (SetConfig, SetUnbind). Each method
 * builds {id, cmd, param}, sends its text through ConnectionUtil.excuteCommonCmd and sorts the
 * reply three ways. An empty reply becomes FAILED_CANT_CONNECT. A reply rejected by the inherited
 * parseBaseResponse keeps its own response type and message. An accepted reply's param object
 * supplies errorCode plus the command's data fields. Reads fill a RouterXunLeiRemoteInfo, writes a
 * RouterPluginCmdBaseResponse, and each reports success true only after every field it expects was
 * parsed.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import com.priviren.xcloud.correspondence.ConnectionUtil;
import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.pluginmanager.RouterPluginCmdBaseResponse;
import com.priviren.xcloud.domain.router.xlremotedownload.RouterXunLeiRemoteConfig;
import com.priviren.xcloud.domain.router.xlremotedownload.RouterXunLeiRemoteInfo;
import com.priviren.xcloud.type.router.RouterPluginResponseType;
import com.priviren.xcloud.type.router.RouterResponseType;

import org.json.JSONObject;

/**
 * 路由远程下载（远程下载）类
 */
public class RouterXunLeiRemoteDownloadManager extends RouterBaseService {

    private RouterXunLeiRemoteDownloadManager() {
    }

    /**
     * Created on the first getInstance call and reused after that. No other state is kept, so the
     * commands do not depend on the order in which they are called.
     */
    private static RouterXunLeiRemoteDownloadManager instance = null;

    public static RouterXunLeiRemoteDownloadManager getInstance() {
        if (instance == null) {
            instance = new RouterXunLeiRemoteDownloadManager();
        }
        return instance;
    }

    /**
     * Fetches the actCode string with a GetActCode command sent with an empty param.
     */
    public RouterXunLeiRemoteInfo getActCode(int id) {
        RouterXunLeiRemoteInfo routerXunLeiRemoteInfo = new RouterXunLeiRemoteInfo();
        routerXunLeiRemoteInfo.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "GetActCode");

            JSONObject param = new JSONObject();
            data.put("param", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty reply string means there is no usable answer, so the result is marked
        // FAILED_CANT_CONNECT without any parsing.
        String resStr = ConnectionUtil.excuteCommonCmd(data.toString());
        if (!TextUtils.isEmpty(resStr)) {
            RouterBaseResponse rbr = parseBaseResponse(resStr);
            // Only when the base check passes is the reply parsed again as JSON to reach its param
            // object; otherwise its response type and error message are copied over.
            if (rbr.isSuccess()) {
                try {
                    JSONObject jsonObject = new JSONObject(resStr);
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    // getString throws if actCode is absent, and the catch below then leaves
                    // success false.
                    String actCode = param.getString("actCode");

                    routerXunLeiRemoteInfo.setActCode(actCode);

                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerXunLeiRemoteInfo.setErrorCode(errorCode);
                    routerXunLeiRemoteInfo.setRouterPluginResponseType(routerPluginResponseType);

                    // success becomes true whatever errorCode holds, so callers read the plugin
                    // outcome from errorCode or its mapped response type.
                    routerXunLeiRemoteInfo.setSuccess(true);
                    routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerXunLeiRemoteInfo.setSuccess(false);
                routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                routerXunLeiRemoteInfo.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerXunLeiRemoteInfo.setSuccess(false);
            routerXunLeiRemoteInfo.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerXunLeiRemoteInfo;
    }

    /**
     * Fetches bindStatus as an int with GetBindStatus and stores it as sent, with no range check
     * here.
     */
    public RouterXunLeiRemoteInfo getBindStatus(int id) {
        RouterXunLeiRemoteInfo routerXunLeiRemoteInfo = new RouterXunLeiRemoteInfo();
        routerXunLeiRemoteInfo.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "GetBindStatus");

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
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    // getInt also accepts a numeric string such as "1", because org.json coerces
                    // it; other values throw and leave success false.
                    int bindStatus = param.getInt("bindStatus");

                    routerXunLeiRemoteInfo.setBindStatus(bindStatus);

                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerXunLeiRemoteInfo.setErrorCode(errorCode);
                    routerXunLeiRemoteInfo.setRouterPluginResponseType(routerPluginResponseType);

                    routerXunLeiRemoteInfo.setSuccess(true);
                    routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerXunLeiRemoteInfo.setSuccess(false);
                routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                routerXunLeiRemoteInfo.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerXunLeiRemoteInfo.setSuccess(false);
            routerXunLeiRemoteInfo.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerXunLeiRemoteInfo;
    }

    /**
     * Fetches upRate and downRate with GetSpeedLimit and stores them as longs on the upload and
     * download speed fields.
     */
    public RouterXunLeiRemoteInfo getSpeedLimit(int id) {
        RouterXunLeiRemoteInfo routerXunLeiRemoteInfo = new RouterXunLeiRemoteInfo();
        routerXunLeiRemoteInfo.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "GetSpeedLimit");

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
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    // Both rates are read before either is stored, so if downRate is missing
                    // neither rate is set.
                    long upRate = param.getLong("upRate");
                    long downRate = param.getLong("downRate");

                    routerXunLeiRemoteInfo.setUploadSpeedRate(upRate);
                    routerXunLeiRemoteInfo.setDownloadSpeedRate(downRate);

                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerXunLeiRemoteInfo.setErrorCode(errorCode);
                    routerXunLeiRemoteInfo.setRouterPluginResponseType(routerPluginResponseType);

                    routerXunLeiRemoteInfo.setSuccess(true);
                    routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerXunLeiRemoteInfo.setSuccess(false);
                routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                routerXunLeiRemoteInfo.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerXunLeiRemoteInfo.setSuccess(false);
            routerXunLeiRemoteInfo.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerXunLeiRemoteInfo;
    }

    /**
     * Fetches taskLimit with GetTaskLimit, using the same three-way reply handling as the other
     * reads.
     */
    public RouterXunLeiRemoteInfo getTaskLimit(int id) {
        RouterXunLeiRemoteInfo routerXunLeiRemoteInfo = new RouterXunLeiRemoteInfo();
        routerXunLeiRemoteInfo.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "GetTaskLimit");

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
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    int taskLimit = param.getInt("taskLimit");

                    routerXunLeiRemoteInfo.setTaskLimit(taskLimit);

                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerXunLeiRemoteInfo.setErrorCode(errorCode);
                    routerXunLeiRemoteInfo.setRouterPluginResponseType(routerPluginResponseType);

                    routerXunLeiRemoteInfo.setSuccess(true);
                    routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerXunLeiRemoteInfo.setSuccess(false);
                routerXunLeiRemoteInfo.setResponseType(rbr.getResponseType());
                routerXunLeiRemoteInfo.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerXunLeiRemoteInfo.setSuccess(false);
            routerXunLeiRemoteInfo.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerXunLeiRemoteInfo;
    }

    /**
     * Sends SetConfig with only the settings the config marks as set, so a partial change leaves
     * the other settings out of the request.
     */
    public RouterPluginCmdBaseResponse setConfig(int id, RouterXunLeiRemoteConfig routerXunLiRemoteConfig) {
        RouterPluginCmdBaseResponse routerSetConfigResponse = new RouterPluginCmdBaseResponse();
        routerSetConfigResponse.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "SetConfig");

            JSONObject param = new JSONObject();
            data.put("param", param);

            // With isSetTaskLimit true and isSetRate false, param becomes {"taskLimit": n} only.
            // With neither flag set it stays {} and the command is still sent.
            if (routerXunLiRemoteConfig.isSetTaskLimit()) {
                param.put("taskLimit", routerXunLiRemoteConfig.getTaskLimit());
            }

            // The two rates travel as a pair, because one flag decides both upRate and downRate.
            if (routerXunLiRemoteConfig.isSetRate()) {
                param.put("upRate", routerXunLiRemoteConfig.getUploadRate());
                param.put("downRate", routerXunLiRemoteConfig.getDownloadRate());
            }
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
                    // Only errorCode is read from a write reply; no config value is echoed back.
                    int errorCode = param.getInt("errorCode");

                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);

                    routerSetConfigResponse.setErrorCode(errorCode);
                    routerSetConfigResponse.setRouterPluginResponseType(routerPluginResponseType);

                    // success and the base response type are set last, after errorCode is parsed,
                    // so any exception before them leaves the default false.
                    routerSetConfigResponse.setSuccess(true);
                    routerSetConfigResponse.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerSetConfigResponse.setSuccess(false);
                routerSetConfigResponse.setResponseType(rbr.getResponseType());
                routerSetConfigResponse.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerSetConfigResponse.setSuccess(false);
            routerSetConfigResponse.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerSetConfigResponse;
    }

    /**
     * Sends SetUnbind with an empty param and reports the router's answer the same way SetConfig
     * does.
     */
    public RouterPluginCmdBaseResponse setUnbind(int id) {
        RouterPluginCmdBaseResponse routerUnBindResponse = new RouterPluginCmdBaseResponse();
        routerUnBindResponse.setSuccess(false);

        JSONObject data = new JSONObject();
        try {
            data.put("id", String.valueOf(id));
            data.put("cmd", "SetUnbind");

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
                    JSONObject param = (JSONObject) jsonObject.get("param");
                    // A reply without an integer errorCode throws here, so success stays false
                    // even though the base check passed.
                    int errorCode = param.getInt("errorCode");
                    RouterPluginResponseType routerPluginResponseType = RouterPluginResponseType.getResponseTypeByValue(errorCode);
                    routerUnBindResponse.setErrorCode(errorCode);
                    routerUnBindResponse.setRouterPluginResponseType(routerPluginResponseType);
                    routerUnBindResponse.setSuccess(true);
                    routerUnBindResponse.setResponseType(rbr.getResponseType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                routerUnBindResponse.setSuccess(false);
                routerUnBindResponse.setResponseType(rbr.getResponseType());
                routerUnBindResponse.setErrorMsg(rbr.getErrorMsg());
            }
        } else {
            routerUnBindResponse.setSuccess(false);
            routerUnBindResponse.setResponseType(RouterResponseType.FAILED_CANT_CONNECT);
        }

        return routerUnBindResponse;
    }
}
