/*
 * Every public call picks a path and a Parser: router calls go through routerCall, which asks
 * isLocal for the route, while account and update calls use cloudCall with a base the caller
 * names. Both build the form with params, post through send, and pass the result, success or
 * failure, to PostCheckError with the session. send turns transport failures and empty or
 * unreadable bodies into errors before a parser result can reach the caller. The two DLNA calls
 * instead hand a callback to the DLNA service and block in await. isLocal's cache is the only
 * changing state, shared with shutDown under this object's lock.
 */
package com.baidu.routerapi;

import android.content.Context;

import com.baidu.routerapi.internal.DLNAServiceManager;
import com.baidu.routerapi.internal.http.HttpParameter;
import com.baidu.routerapi.internal.http.RequestMethod;
import com.baidu.routerapi.internal.message.DispatcherResponse;
import com.baidu.routerapi.internal.message.MessageDispatcher;
import com.baidu.routerapi.internal.message.MessageParser;
import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.routerapi.model.AppUpgradeInfo;
import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.baidu.routerapi.model.CloudSafeStatus;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.PluginStatus;
import com.baidu.routerapi.model.RouterID;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.UpgradeInfo;
import com.baidu.routerapi.model.VideoInfo;
import com.baidu.routerapi.model.WifiInfo;
import com.baidu.routerapi.util.Configuration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The router client. Every call is a form POST of "xlink/&lt;call&gt;" with the router's id
 * (device_id), the account session (bduss), the admin sign (sign) and the call's own fields, and
 * the answer is the JSON the routerapi.internal.message classes read: {type, deviceId, body:
 * {responseCode, errorCode, errorMessage, description}}.
 * <p>
 * A router call goes straight to the router (its own address, the one getDeviceId asks) when the
 * phone is on that router's network, otherwise through the cloud relay (Configuration's remote
 * address); account calls (binding, bound routers, vendors, updates) always go to the cloud.
 */
public class BaiduRouterImpl implements BaiduRouter {

    /**
     * Log tag for the line send writes when an answer cannot be parsed.
     */
    private static final String TAG = "BaiduRouterImpl";
    /** The router's own address on its network (the one MessageDispatcher.getDeviceID asks). */
    private static final String LOCAL_BASE = "http://x.du:8090/";
    /** How long the answer "which router is on this network" is reused, in ms. */
    private static final long LOCAL_CHECK_INTERVAL = 10 * 1000;

    /**
     * Only used to reach the DLNA service manager for the two media calls.
     */
    private final Context context;
    /**
     * The router id last found on the phone's network, or null when none answered.
     */
    private String localDeviceId;
    /**
     * When localDeviceId was last fetched; 0 means nothing is cached, so the next isLocal asks
     * again.
     */
    private long localCheckTime;

    BaiduRouterImpl(Context context) {
        this.context = context;
    }

    // ---- transport ----

    /** Whether the router routerId is the one on the phone's network. */
    private synchronized boolean isLocal(String routerId) {
        // The cache check and the network lookup run under this object's lock, so concurrent calls
        // wait for one lookup instead of each asking.
        long now = System.currentTimeMillis();
        // Example: a lookup at 1000 ms is reused by a call at 11000 (10000 is not over the
        // interval) but not by one at 11001.
        if (localCheckTime == 0 || now - localCheckTime > LOCAL_CHECK_INTERVAL) {
            RouterID id = MessageDispatcher.getDeviceID();
            localDeviceId = id == null ? null : id.deviceId;
            localCheckTime = now;
        }
        // The comparison ignores case; with no router found, or a null routerId, the call goes
        // through the cloud.
        return routerId != null && routerId.equalsIgnoreCase(localDeviceId);
    }

    /**
     * Fields go in a fixed order: device_id, bduss, sign, then the extra pairs as given, with null
     * account fields left out.
     */
    private static HttpParameter[] params(String routerId, String bduss, String sign, String... extra) {
        List<HttpParameter> list = new ArrayList<HttpParameter>();
        if (routerId != null) {
            list.add(new HttpParameter("device_id", routerId));
        }
        if (bduss != null) {
            list.add(new HttpParameter("bduss", bduss));
        }
        if (sign != null) {
            list.add(new HttpParameter("sign", sign));
        }
        // extra is read as key, value pairs: ("mac", m, "dev_name", n) gives two fields, and a
        // trailing key without a value is dropped.
        for (int i = 0; i + 1 < extra.length; i += 2) {
            list.add(new HttpParameter(extra[i], extra[i + 1]));
        }
        return list.toArray(new HttpParameter[list.size()]);
    }

    /** Posts to url; an HTTP failure comes back as its error, else the body goes to the parser. */
    private static BaiduResponse<?> send(String url, HttpParameter[] parameters, Parser parser) {
        // No extra headers are sent.
        DispatcherResponse dr = MessageDispatcher.httpDispatchX(url, parameters, RequestMethod.POST,
                new HashMap<String, String>());
        // A transport failure keeps the dispatcher's own code and message, and the parser never
        // runs.
        if (dr.errorCode != 0) {
            return BaiduResponse.error(new RouterError(dr.errorCode, dr.errorMsg));
        }
        // An empty body gets the same -20 code as an unreadable one, so callers cannot tell them
        // apart.
        if (dr.responseStr == null || dr.responseStr.length() == 0) {
            return BaiduResponse.error(new RouterError(-20, "JSON invalidate"));
        }
        // Gson errors, wrong JSON shapes and nulls met while parsing all surface as
        // RuntimeException here and become -20.
        try {
            return parser.parse(dr.responseStr);
        } catch (RuntimeException e) {
            NetDiskLog.e(TAG, "bad answer from " + url + ": " + e.getMessage());
            return BaiduResponse.error(new RouterError(-20, "JSON invalidate"));
        }
    }

    /** A call to the router: straight to it on its network, else through the cloud relay. */
    private BaiduResponse<?> routerCall(String call, String routerId, String bduss, String sign,
            Parser parser, String... extra) {
        // The route is decided per call, so a phone that changes network switches path once the
        // cached answer expires.
        boolean local = isLocal(routerId);
        String base = local ? LOCAL_BASE : Configuration.CURRENT_REMOTE;
        BaiduResponse<?> rsp = send(base + "xlink/" + call, params(routerId, bduss, sign, extra), parser);
        // The session check runs on errors too, including transport failures from send.
        return PostCheckError.postCheckBaiduNotLogin(rsp, bduss);
    }

    /** A call answered by the cloud itself. */
    private static BaiduResponse<?> cloudCall(String base, String call, String routerId, String bduss,
            String sign, Parser parser, String... extra) {
        // base is joined directly to xlink/, so it must end in a slash; the update calls add one
        // to CURRENT_ROM_UPDATE, while CURRENT_REMOTE and CURRENT_PLUGIN are used as they are.
        BaiduResponse<?> rsp = send(base + "xlink/" + call, params(routerId, bduss, sign, extra), parser);
        return PostCheckError.postCheckBaiduNotLogin(rsp, bduss);
    }

    /**
     * Turns an answer body into a response; any RuntimeException it throws is caught in send.
     */
    interface Parser {
        BaiduResponse<?> parse(String json);
    }

    /**
     * Stateless, so one instance is shared by every call whose answer only needs to be read as
     * success or error.
     */
    private static final Parser STRING = new Parser() {
        @Override
        public BaiduResponse<?> parse(String json) {
            return MessageParser.createStringResponse(json);
        }
    };

    /** For answers no MessageParser method reads: body.errorCode, then body.description as type. */
    private static Parser description(final Class<?> type) {
        return new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                // With no body member this yields null and the next line throws, which send
                // reports as -20.
                JsonObject body = new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("body");
                // Example: a body with errorCode 3 and a null errorMessage gives error(3, "");
                // errorCode 0 with description true and Boolean.class gives success(true).
                int errorCode = body.has("errorCode") ? body.get("errorCode").getAsInt() : 0;
                if (errorCode != 0) {
                    String msg = body.has("errorMessage") && !body.get("errorMessage").isJsonNull()
                            ? body.get("errorMessage").getAsString() : "";
                    return BaiduResponse.error(new RouterError(errorCode, msg));
                }
                JsonElement description = body.get("description");
                // A success without a description is reported as -10000 rather than an empty
                // success.
                if (description == null || description.isJsonNull()) {
                    return BaiduResponse.error(new RouterError(-10000, "unknown error"));
                }
                return BaiduResponse.success(new Gson().fromJson(description, type));
            }
        };
    }

    /**
     * Serializes a model object into one form field value, such as the wifi, task or file fields.
     */
    private static String json(Object o) {
        return new Gson().toJson(o);
    }

    // ---- admin, status, binding ----

    @Override
    public BaiduResponse<?> checkAdminPwd(final String routerId, String sign, String bduss) {
        // Only the error matters here; the body is not read, and success returns a new RouterInfo
        // holding just the asked deviceId.
        BaiduResponse<?> rsp = routerCall("checkAdminPwd", routerId, bduss, sign, STRING);
        if (rsp.error != null) {
            return rsp;
        }
        RouterInfo info = new RouterInfo();
        info.deviceId = routerId;
        return BaiduResponse.success(info);
    }

    @Override
    public BaiduResponse<?> updateRouterAdminPWD(String routerId, String bduss, String newPwd, String oldPwd,
            String sign) {
        // The method takes the new password before the old one, but the form sends old_pwd first.
        return routerCall("updateAdminPwd", routerId, bduss, sign, STRING, "old_pwd", oldPwd, "new_pwd", newPwd);
    }

    @Override
    public BaiduResponse<?> getConfigStatus(String routerId, String bduss, String sign) {
        return routerCall("getConfigStatus", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createConfigStatusResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> resetRouter(String routerId, String bduss, String sign) {
        return routerCall("resetRouter", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> restartRouter(String routerId, String bduss, String sign) {
        return routerCall("restartRouter", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> shutDownRouter(String routerId, String bduss, String sign) {
        return routerCall("shutDownRouter", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> getRouterHardwareVersion(String routerId, String bduss, String sign) {
        return routerCall("getHardwareVersion", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createHardwareResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> getRouterStatus(String routerId, String bduss, String sign) {
        // Fetched up front and kept final so the anonymous status parser can pass it on as its
        // first argument.
        final boolean local = isLocal(routerId);
        return routerCall("getRouterStatus", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createRouterStatResponse(local, json);
            }
        });
    }

    @Override
    public BaiduResponse<?> getRouterStatusWithCheckMatchRom(String routerId, String bduss, String sign) {
        // Status is fetched first and hardware second; the first error met is returned as it is,
        // so a status failure skips the hardware call.
        BaiduResponse<?> rsp = getRouterStatus(routerId, bduss, sign);
        if (rsp.error != null) {
            return rsp;
        }
        BaiduResponse<?> hw = getRouterHardwareVersion(routerId, bduss, sign);
        if (hw.error != null) {
            return hw;
        }
        // The shared checker is given the latest hardware answer before both checks, replacing
        // what it held.
        HWInfoChecker checker = HWInfoChecker.getInstance();
        checker.setHardWareInfo((com.baidu.routerapi.model.HardWareInfo) hw.result);
        if (!checker.checkHWVersion()) {
            // -10 when the app and firmware versions do not fit; -11 below when the editions do
            // not.
            return BaiduResponse.error(new RouterError(-10, "app does not match the firmware version"));
        }
        if (!checker.checkVersionType()) {
            return BaiduResponse.error(new RouterError(-11, "app does not match the firmware edition"));
        }
        // On success the caller gets the status response, not the hardware one.
        return rsp;
    }

    @Override
    public BaiduResponse<?> updateRouterHardwareVersion(String routerId, String bduss, String sign) {
        return routerCall("updateHardwareVersion", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> getBindedRouterList(String bduss) {
        // Only the session is sent: no device_id and no sign.
        return cloudCall(Configuration.CURRENT_REMOTE, "getBindedRouterList", null, bduss, null, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createBindedRouterResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> getUnBindedRouterList() {
        // Sent with no account fields at all.
        return cloudCall(Configuration.CURRENT_REMOTE, "getUnBindedRouterList", null, null, null, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                // Read with the bound-router parser, then each RouterInfo in the list is marked as
                // unbound.
                BaiduResponse<?> rsp = MessageParser.createBindedRouterResponse(json);
                if (rsp.result != null) {
                    for (Object o : (List<?>) rsp.result) {
                        ((RouterInfo) o).type = RouterInfo.UNBINED_ROUTER;
                    }
                }
                return rsp;
            }
        });
    }

    @Override
    public BaiduResponse<?> getBindedBaiduUid(String routerId, String bduss, String sign) {
        return routerCall("getBindedBaiduUid", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createBindedBaiduUidResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> doBindingRouter(String routerId, String bduss, String sign) {
        // Binding goes to the cloud even when the router is local, and carries the admin sign.
        return cloudCall(Configuration.CURRENT_REMOTE, "bind", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createBindResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> doUnBindingRouter(String routerId, String bduss) {
        // Unbinding sends no sign.
        return cloudCall(Configuration.CURRENT_REMOTE, "unbind", routerId, bduss, null, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createUnBindResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> isRouterOnLine(String routerId, String bduss, String sign) {
        // Success carries a Boolean from body.description.
        return cloudCall(Configuration.CURRENT_REMOTE, "isRouterOnline", routerId, bduss, sign,
                description(Boolean.class));
    }

    // ---- updates ----

    @Override
    public BaiduResponse<?> checkUpgrade(String routerId, String bduss, String sign, int routerFlag, String appVer,
            int envFlag, String auevId, int verType, int mergeFlag) {
        // Numeric fields are sent as their decimal strings.
        return cloudCall(Configuration.CURRENT_ROM_UPDATE + "/", "checkUpgrade", routerId, bduss, sign,
                description(UpgradeInfo.class), "router_flag", String.valueOf(routerFlag), "app_ver", appVer,
                "env_flag", String.valueOf(envFlag), "auev_id", auevId, "ver_type", String.valueOf(verType),
                "merge_flag", String.valueOf(mergeFlag));
    }

    /** Asks the update server whether an app newer than versionName/versionCode is out (200: yes, 304: no). */
    @Override
    public BaiduResponse<?> checkAppUpgrade(String routerId, String pkgName, String versionName, int versionCode) {
        return cloudCall(Configuration.CURRENT_ROM_UPDATE + "/", "checkAppUpgrade", routerId, null, null,
                new Parser() {
                    @Override
                    public BaiduResponse<?> parse(String json) {
                        // Reads the whole answer rather than its body; Gson returns null for a
                        // JSON null literal.
                        AppUpgradeInfo info = new Gson().fromJson(json, AppUpgradeInfo.class);
                        if (info == null) {
                            return BaiduResponse.error(new RouterError(-10000, "unknown error"));
                        }
                        // Both 200 and 304 count as success, so callers tell update from no update
                        // by info.error_code.
                        if (info.error_code != 200 && info.error_code != 304) {
                            return BaiduResponse.error(new RouterError(info.error_code, info.error_msg));
                        }
                        return BaiduResponse.success(info);
                    }
                }, "package", pkgName, "version_name", versionName, "version_code", String.valueOf(versionCode));
    }

    @Override
    public BaiduResponse<?> getLatestedVersion(String routerId, String bduss, String sign, String fwBranch) {
        return cloudCall(Configuration.CURRENT_ROM_UPDATE + "/", "getLatestVersion", routerId, bduss, sign,
                new Parser() {
                    @Override
                    public BaiduResponse<?> parse(String json) {
                        return MessageParser.createLatestedHWVersionResponse(json);
                    }
                }, "fw_branch", fwBranch);
    }

    @Override
    public BaiduResponse<?> checkPluginListUpdate(String routerId, String bduss, String sign, int bsVer, int ssVer) {
        // Plug-in list updates use the plug-in server base as it is.
        return cloudCall(Configuration.CURRENT_PLUGIN, "checkPluginListUpdate", routerId, bduss, sign,
                new Parser() {
                    @Override
                    public BaiduResponse<?> parse(String json) {
                        return MessageParser.createPluginListUpdateResponse(json);
                    }
                }, "bs_ver", String.valueOf(bsVer), "ss_ver", String.valueOf(ssVer));
    }

    // ---- wifi ----

    @Override
    public BaiduResponse<?> setSSIDHide(String routerId, String bduss, WifiInfo wifi, String sign) {
        // The single WifiInfo is sent as one JSON object in the wifi field.
        return routerCall("setSsidHide", routerId, bduss, sign, STRING, "wifi", json(wifi));
    }

    @Override
    public BaiduResponse<?> updateWifiInfo(String routerId, String bduss, WifiInfo[] wifi, String sign) {
        // The array is sent as a JSON array in the same wifi field.
        return routerCall("updateWifiInfo", routerId, bduss, sign, STRING, "wifi", json(wifi));
    }

    @Override
    public BaiduResponse<?> getWifiInfo(String routerId, String bduss, String sign) {
        return routerCall("getWifiInfo", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createWifiInfoResponse(json);
            }
        });
    }

    // ---- remote downloads ----

    private static final Parser DOWNLOAD_LIST = new Parser() {
        @Override
        public BaiduResponse<?> parse(String json) {
            return MessageParser.createDownloadResponse(json);
        }
    };

    @Override
    public BaiduResponse<?> getDownloadingTask(String routerId, String bduss, String sign) {
        // Running tasks and finished files share one list parser.
        return routerCall("getDownloadingTasks", routerId, bduss, sign, DOWNLOAD_LIST);
    }

    @Override
    public BaiduResponse<?> getDownloadedFiles(String routerId, String bduss, String sign) {
        return routerCall("getDownloadedFiles", routerId, bduss, sign, DOWNLOAD_LIST);
    }

    @Override
    public BaiduResponse<?> startDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign) {
        // Start, stop and delete send the whole DownloadInfo as JSON in the task field.
        return routerCall("startDownload", routerId, bduss, sign, STRING, "task", json(info));
    }

    @Override
    public BaiduResponse<?> stopDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign) {
        return routerCall("stopDownload", routerId, bduss, sign, STRING, "task", json(info));
    }

    @Override
    public BaiduResponse<?> deleteDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign) {
        return routerCall("deleteDownloading", routerId, bduss, sign, STRING, "task", json(info));
    }

    @Override
    public BaiduResponse<?> addDownloadingTask(String routerId, DownloadInfo info, String bduss, String sign) {
        // Adding a task, unlike the other task calls, has its own parser.
        return routerCall("addDownload", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createAddDownloadResponse(json);
            }
        }, "task", json(info));
    }

    @Override
    public BaiduResponse<?> deleteDownloadedFile(String routerId, VideoInfo video, String bduss, String sign) {
        // The video is sent as JSON in the file field.
        return routerCall("deleteDownloaded", routerId, bduss, sign, STRING, "file", json(video));
    }

    // ---- QoS ----

    @Override
    public BaiduResponse<?> startQoSMeasureBand(String routerId, String bduss, String sign) {
        return routerCall("startQosMeasureBand", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> setQoSOnOff(String routerId, String bduss, String sign, int onOff) {
        // Sent as the integer's decimal string; the value is not checked here.
        return routerCall("setQosOnOff", routerId, bduss, sign, STRING, "on_off", String.valueOf(onOff));
    }

    @Override
    public BaiduResponse<?> setQoSMode(String routerId, String bduss, String sign, int mode, int upbandLimit,
            int downbandLimit) {
        // Both band limits are sent with every mode change.
        return routerCall("setQosMode", routerId, bduss, sign, STRING, "mode", String.valueOf(mode),
                "up_band", String.valueOf(upbandLimit), "down_band", String.valueOf(downbandLimit));
    }

    @Override
    public BaiduResponse<?> getCurrQoSStatus(String routerId, String bduss, String sign) {
        return routerCall("getQosStatus", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createQoSModeResponse(json);
            }
        });
    }

    // ---- devices ----

    @Override
    public BaiduResponse<?> getDevList(String routerId, String bduss, String sign) {
        return routerCall("getDevList", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createDeviceListResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> getDevDetail(String routerId, String bduss, String sign, String mac) {
        return routerCall("getDevDetail", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createDeviceDetailResponse(json);
            }
        }, "mac", mac);
    }

    @Override
    public BaiduResponse<?> updateDevName(String routerId, String bduss, String mac, String sign, String name) {
        return routerCall("updateDevName", routerId, bduss, sign, STRING, "mac", mac, "dev_name", name);
    }

    @Override
    public BaiduResponse<?> updateDevRouterAccessable(String routerId, String bduss, DeviceInfo devInfo, String sign,
            int isRouterAccessable) {
        // The mac travels both on its own and inside the device JSON.
        return routerCall("updateDevRouterAccess", routerId, bduss, sign, STRING, "mac", devInfo.mac,
                "device", json(devInfo), "access", String.valueOf(isRouterAccessable));
    }

    @Override
    public BaiduResponse<?> getDeviceVendorInfo(String routerId, String sign, Set<String> macList) {
        // A null set is sent as an empty JSON array; the order of macs follows the set's iteration
        // order.
        List<String> macs = new ArrayList<String>(macList == null ? Collections.<String>emptySet() : macList);
        // A cloud call with the sign but no session.
        return cloudCall(Configuration.CURRENT_REMOTE, "getDeviceVendor", routerId, null, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createDeviceVendorResponse(json);
            }
        }, "macs", json(macs));
    }

    // ---- cloud security ----

    @Override
    public BaiduResponse<?> getCloudSafeStatus(String routerId, String bduss, String sign) {
        return routerCall("getCloudSafeStatus", routerId, bduss, sign, description(CloudSafeStatus.class));
    }

    @Override
    public BaiduResponse<?> enableCloudSafe(String routerId, String bduss, String sign, boolean enable) {
        return routerCall("enableCloudSafe", routerId, bduss, sign, STRING, "enable", enable ? "1" : "0");
    }

    @Override
    public BaiduResponse<?> getCloudSafeBlockInfo(String routerId, String bduss, String sign) {
        // Success carries a CloudSafeBlockInfo array parsed from body.description.
        return routerCall("getCloudSafeBlockInfo", routerId, bduss, sign, description(CloudSafeBlockInfo[].class));
    }

    // ---- disk ----

    @Override
    public BaiduResponse<?> getDiskInfo(String routerId, String bduss, String sign) {
        return routerCall("getDiskInfo", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createDiskInfoResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> formatDisk(String routerId, String bduss, String sign, String fileSystem) {
        return routerCall("formatDisk", routerId, bduss, sign, STRING, "file_system", fileSystem);
    }

    @Override
    public BaiduResponse<?> unMountDisk(String routerId, String bduss, String sign) {
        return routerCall("unmountDisk", routerId, bduss, sign, STRING);
    }

    // ---- plug-ins ----

    @Override
    public BaiduResponse<?> getPluginList(String routerId, String bduss, String sign, int pluginType, int tabId) {
        return routerCall("getPluginList", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createPluginListResponse(json);
            }
        }, "plugin_type", String.valueOf(pluginType), "tab_id", String.valueOf(tabId));
    }

    @Override
    public BaiduResponse<?> getPluginDetail(String routerId, String bduss, String sign, int pluginId) {
        return routerCall("getPluginDetail", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createPluginDetailResponse(json);
            }
        }, "plugin_id", String.valueOf(pluginId));
    }

    @Override
    public BaiduResponse<?> getInstalledPlugins(String routerId, String bduss, String sign) {
        return routerCall("getInstalledPlugins", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createInstalledPluginsResponse(json);
            }
        });
    }

    @Override
    public BaiduResponse<?> getInstallStatus(String routerId, String bduss, String sign, int pluginId) {
        // Install status is read from body.description into a PluginStatus.
        return routerCall("getInstallStatus", routerId, bduss, sign, description(PluginStatus.class),
                "plugin_id", String.valueOf(pluginId));
    }

    @Override
    public BaiduResponse<?> getPluginStatus(String routerId, String bduss, String sign, int pluginId) {
        return routerCall("getPluginStatus", routerId, bduss, sign, new Parser() {
            @Override
            public BaiduResponse<?> parse(String json) {
                return MessageParser.createPluginStatusResponse(json);
            }
        }, "plugin_id", String.valueOf(pluginId));
    }

    /**
     * Shared by the six plug-in actions, which differ only in the call name and all send
     * plugin_id.
     */
    private BaiduResponse<?> pluginAction(String call, String routerId, String bduss, String sign, int pluginId) {
        return routerCall(call, routerId, bduss, sign, STRING, "plugin_id", String.valueOf(pluginId));
    }

    @Override
    public BaiduResponse<?> updatePlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("updatePlugin", routerId, bduss, sign, pluginId);
    }

    @Override
    public BaiduResponse<?> installPlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("installPlugin", routerId, bduss, sign, pluginId);
    }

    @Override
    public BaiduResponse<?> startPlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("startPlugin", routerId, bduss, sign, pluginId);
    }

    @Override
    public BaiduResponse<?> stopPlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("stopPlugin", routerId, bduss, sign, pluginId);
    }

    @Override
    public BaiduResponse<?> recoverPlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("recoverPlugin", routerId, bduss, sign, pluginId);
    }

    @Override
    public BaiduResponse<?> uninstallPlugin(String routerId, String bduss, String sign, int pluginId) {
        return pluginAction("uninstallPlugin", routerId, bduss, sign, pluginId);
    }

    // ---- network type ----

    @Override
    public BaiduResponse<?> setPPPOE(String routerId, String bduss, String sign, String user, String pwd) {
        // User and password are sent as plain form fields.
        return routerCall("setPppoe", routerId, bduss, sign, STRING, "user", user, "pwd", pwd);
    }

    @Override
    public BaiduResponse<?> setDHCP(String routerId, String bduss, String sign) {
        return routerCall("setDhcp", routerId, bduss, sign, STRING);
    }

    @Override
    public BaiduResponse<?> setStaticIP(String routerId, String bduss, String sign, String staticIP, String gateway,
            String netMask, String dns) {
        return routerCall("setStaticIp", routerId, bduss, sign, STRING, "ip", staticIP, "gateway", gateway,
                "netmask", netMask, "dns", dns);
    }

    // ---- DLNA (the router's media server, through the DLNA service) ----

    @Override
    public BaiduResponse<?> selectDLNADevice(String routerId, String renderId) {
        // response and lock are shared with the callback, which fills the one and sets the other.
        BaiduResponse<?> response = new BaiduResponse<Object>();
        AtomicBoolean lock = new AtomicBoolean(false);
        DLNAServiceManager manager = DLNAServiceManager.getInstance(context);
        String serverId = null;
        java.util.Map<String, String> servers = manager.getServerList();
        if (servers != null) {
            for (String key : servers.keySet()) {
                // A server matches when its key ends with the router id, ignoring case; if several
                // match, the last one in iteration order wins.
                if (key.toLowerCase().endsWith(String.valueOf(routerId).toLowerCase())) {
                    serverId = key;
                }
            }
        }
        if (serverId == null) {
            // No request is made when no server matches.
            return BaiduResponse.error(new RouterError(-1000, "media server not found"));
        }
        manager.selectServerDevice(serverId, renderId, new SelectDlnaDeviceCallback(this, response, lock));
        return await(response, lock);
    }

    @Override
    public BaiduResponse<?> scanDiskVideo(String routerId, String user) {
        BaiduResponse<?> response = new BaiduResponse<Object>();
        AtomicBoolean lock = new AtomicBoolean(false);
        // Nothing from the arguments is sent; the DLNA service browses and the callback fills
        // response.
        DLNAServiceManager.getInstance(context).browseFileItem(new BrowseFileItemsCallback(this, response, lock));
        return await(response, lock);
    }

    /** Waits up to 20 s for a DLNA callback to fill response. */
    private static BaiduResponse<?> await(BaiduResponse<?> response, AtomicBoolean lock) {
        // The deadline is fixed once, so wakeups that find lock still false only wait out the time
        // left.
        long end = System.currentTimeMillis() + 20 * 1000;
        synchronized (lock) {
            // The callback has to set lock true and should notify on it; a set without a notify is
            // only seen when the wait times out.
            while (!lock.get()) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    // Example: a callback at 5 s returns its response then; no callback by 20 s
                    // gives -52.
                    return BaiduResponse.error(new RouterError(-52, "socket time out"));
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored for the caller before returning -51.
                    Thread.currentThread().interrupt();
                    return BaiduResponse.error(new RouterError(-51, "interrupted"));
                }
            }
        }
        // The same object the callback filled, not a copy.
        return response;
    }

    @Override
    public void shutDown(boolean clean) {
        synchronized (this) {
            // Clearing the cache under the lock isLocal uses makes the next router call ask afresh
            // which router is local.
            localCheckTime = 0;
            localDeviceId = null;
        }
    }
}
