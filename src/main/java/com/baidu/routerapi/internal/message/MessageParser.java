/*
 * Turns JSON replies from the router or the cloud into SDK responses. handle parses a
 * RouterMessage and routes it by type to ResponseHandler. Each create...Response method parses one
 * message class with Gson and maps it to a BaiduResponse: when the error code is 0 it succeeds
 * with the body's description, or with a list copied from the description array, and otherwise it
 * wraps the code and message in a RouterError. Several methods report -10000 "unknown error" when
 * an expected payload is absent, and -20 "JSON invalidate" when parsing fails. The methods hold no
 * state and can be called in any order.
 */
package com.baidu.routerapi.internal.message;

import android.text.TextUtils;

import com.baidu.routerapi.BaiduResponse;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.log.NetDiskLog;
import com.baidu.routerapi.model.BindedBaiduUidInfo;
import com.baidu.routerapi.model.DeviceInfo;
import com.baidu.routerapi.model.DeviceVendorInfo;
import com.baidu.routerapi.model.DiskInfo;
import com.baidu.routerapi.model.DownloadInfo;
import com.baidu.routerapi.model.InitializedStatus;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.model.PluginInfo;
import com.baidu.routerapi.model.RouterInfo;
import com.baidu.routerapi.model.RouterStatInfo;
import com.baidu.routerapi.model.WifiInfo;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式字符串解析成对应的字对象
 */
public final class MessageParser {
    private static final String TAG = MessageParser.class.getName();

    private MessageParser() {

    }

    /**
     * 处理路由器返回的消息
     *
     * @param message 路由器返回的json字符串
     * @return 最终的响应对象
     */
    public static Response handle(String message) {
        NetDiskLog.e("handle", "handle");
        // parseMessage swallows parse errors and returns null, so a malformed string gives a null
        // Response instead of an exception.
        RouterMessage msg = parseMessage(message);
        if (msg != null)
            return handleMessage(msg);
        return null;
    }

    /**
     * 解析json字符串，得到路由器消息对象
     *
     * @param message 路由器消息
     * @return json字符串对应的对象
     */
    public static RouterMessage parseMessage(String message) {
        RouterMessage msg = null;
        try {
            // Any exception from parsing is caught, not only JSON syntax errors; it is logged
            // together with the raw json and turned into a null result.
            msg = RouterMessage.parseFromJson(message);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "parse json error : " + e.getMessage() + ", json = " + message);
        }
        return msg;
    }

    /**
     * 根据路由器消息对象，得到响应对象
     *
     * @param msg 路由器消息对象
     * @return 响应对象
     */
    private static Response handleMessage(RouterMessage msg) {
        NetDiskLog.e("type", "type:" + msg.getType());
        Response response = null;
        // Only TYPE_RESPONSE is routed to ResponseHandler; every other type yields null.
        switch (msg.getType()) {
            case RouterMessage.TYPE_RESPONSE:
                response = ResponseHandler.handle(msg);
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * 绑定请求的响应
     */
    public static BaiduResponse<?> createBindResponse(String result) {
        BaiduResponse<?> response;
        BindMessage bindMessage = BindMessage.parseFromJson(result);
        // error_no 0 means success, reported as success(true) with no payload.
        if (bindMessage.error_no == 0)
            response = BaiduResponse.success(true);
        else {
            // Error number 2 is reported to callers as 1008, so 2 becomes RouterError(1008,
            // error_msg). Every other nonzero number passes through unchanged.
            if (bindMessage.error_no == 2)
                bindMessage.error_no = 1008;
            response = BaiduResponse.error(
                    new RouterError(
                            bindMessage.error_no, bindMessage.error_msg));
        }
        return response;
    }

    /**
     * 插件详情
     */
    public static BaiduResponse<?> createPluginDetailResponse(String result) {
        BaiduResponse<?> response;
        PluginDetailMessage message = PluginDetailMessage.parseFromJson(result);
        // Expects the parsed message to have a body. On error code 0 the description is passed
        // through as is, with no null check.
        PluginDetailResponse bodyResponse = message.getBody();
        if (bodyResponse.getErrorCode() == 0) {
            response = BaiduResponse.success(bodyResponse.getDescription());
        } else {
            response = BaiduResponse.error(new RouterError(
                    bodyResponse.getErrorCode(), bodyResponse.getErrorMsg()));
        }
        return response;
    }

    /**
     * 插件更新
     */
    public static BaiduResponse<?> createPluginListUpdateResponse(String result) {
        BaiduResponse<?> response;

        PluginListIncrUpdateMessage message = PluginListIncrUpdateMessage.parseFromJson(result);
        PluginListIncUpdateResponse bodyResponse = message.getBody();
        // Same mapping as the plugin detail reply: the PluginUpdateInfo description on code 0,
        // otherwise the body's code and message.
        if (bodyResponse.getErrorCode() == 0) {
            response = BaiduResponse.success(bodyResponse.getDescription());
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 插件开启关闭
     */
    public static BaiduResponse<?> createPluginStatusResponse(String result) {
        BaiduResponse<?> response;

        PluginStatusMessage message = PluginStatusMessage.parseFromJson(result);

        PluginStatusResponse bodyResponse = message.getBody();

        // On code 0 the PluginStatus description becomes the success payload; otherwise the body's
        // code and message form the error.
        if (bodyResponse.getErrorCode() == 0) {
            response = BaiduResponse.success(bodyResponse.getDescription());
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 已安装插件列表
     */
    public static BaiduResponse<?> createInstalledPluginsResponse(String result) {
        BaiduResponse<?> response;
        InstalledPluginMessage message = InstalledPluginMessage.parseFromJson(result);
        PluginListResponse bodyResponse = message.getBody();
        if (bodyResponse.getErrorCode() == 0) {

            PluginInfo[] list = bodyResponse.getDescription();
            ArrayList<PluginInfo> plugins = new ArrayList<PluginInfo>();
            // A null description array still counts as success and yields an empty list. The
            // device-list and wifi replies instead report -10000 in this case.
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    PluginInfo plugin = list[i];
                    plugins.add(plugin);
                }
            }
            response = BaiduResponse.success(plugins);
        } else {
            response = BaiduResponse.error(new RouterError(
                    bodyResponse.getErrorCode(), bodyResponse.getErrorMsg()));
        }
        return response;
    }

    /**
     * 插件列表
     */
    public static BaiduResponse<?> createPluginListResponse(String result) {
        BaiduResponse<?> response;
        PluginListMessage message = PluginListMessage.parseFromJson(result);
        PluginListResponse bodyResponse = message.getBody();
        if (bodyResponse.getErrorCode() == 0) {

            PluginInfo[] list = bodyResponse.getDescription();
            // Copies the array element by element into a new ArrayList; a null array gives an
            // empty success list.
            ArrayList<PluginInfo> plugins = new ArrayList<PluginInfo>();
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    PluginInfo plugin = list[i];
                    plugins.add(plugin);
                }
            }
            response = BaiduResponse.success(plugins);
        } else {
            response = BaiduResponse.error(new RouterError(
                    bodyResponse.getErrorCode(), bodyResponse.getErrorMsg()));
        }
        return response;
    }

    /**
     * 获取QOS模式
     */
    public static BaiduResponse<?> createQoSModeResponse(String result) {

        BaiduResponse<?> response;
        QoSModeStatusMessage message = QoSModeStatusMessage.parseFromJson(result);
        QoSModeStatusResponse bodyResponse = message.getBody();
        // The QoS mode description is returned unchanged on code 0, even if it is null.
        if (bodyResponse.getErrorCode() == 0) {

            response = BaiduResponse.success(bodyResponse.getDescription());
        } else {
            response = BaiduResponse.error(new RouterError(bodyResponse.getErrorCode(),
                    bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 获取路由器云安全状态
     */
    public static BaiduResponse<?> createCloudSafeStatusResponse(String result) {

        BaiduResponse<?> response;
        CloudSafeStatusMessage message = CloudSafeStatusMessage.parseFromJson(result);

        CloudSafeStatusResponse bodyResponse = message.getBody();
        // The cloud safety description is returned unchanged on code 0; any other code becomes a
        // RouterError.
        if (bodyResponse.getErrorCode() == 0) {
            response = BaiduResponse.success(bodyResponse.getDescription());
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse
                            .getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 获取绑定的路由器列表
     */
    public static BaiduResponse<?> createBindedRouterResponse(String result) {

        BaiduResponse<?> response;
        BindedRouterMessage message = BindedRouterMessage.parseFromJson(result);

        // This reply has no body or error code, so success depends only on whether the devices
        // array is present. An empty array gives an empty success list, and a missing one gives
        // -10000.
        if (message.devices != null) {
            ArrayList<RouterInfo> infos = new ArrayList<RouterInfo>();
            for (int i = 0; i < message.devices.length; ++i) {
                RouterInfo info = new RouterInfo();
                // Copies the snake_case device fields into RouterInfo; cloud_push_id becomes
                // deviceUserid.
                info.createTime = message.devices[i].create_time;
                info.updateTime = message.devices[i].update_time;
                info.deviceId = message.devices[i].device_id;
                info.deviceName = message.devices[i].device_name;
                info.deviceUserid = message.devices[i].cloud_push_id;
                // Every router from this list is tagged BINDED_ROUTER.
                info.type = RouterInfo.BINDED_ROUTER;
                infos.add(info);
            }

            return BaiduResponse.success(infos);
        } else {
            response = BaiduResponse.error(
                    new RouterError(-10000, "unknown error"));
        }

        return response;
    }

    /**
     * 获取绑定的百度账号信息
     */
    public static BaiduResponse<?> createBindedBaiduUidResponse(String result) {
        BaiduResponse<?> response;
        BindedBaiduUidMessage message = BindedBaiduUidMessage.parseFromJson(result);
        BindedBaiduUidResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {

            BindedBaiduUidInfo info = bodyResponse.getDescription();
            if (info != null) {
                // isExist is set here, not by the JSON, so a returned account is marked as
                // existing.
                info.isExist = true;
                response = BaiduResponse.success(info);
            } else {
                response = BaiduResponse.error(
                        new RouterError(-10000, "unknown error"));
            }
        } else {
            // Error code 49 is treated as a normal answer meaning no account is bound, and returns
            // success with isExist false. For example, errorCode 49 gives success(info with
            // isExist=false), while errorCode 5 gives RouterError(5, msg).
            if (bodyResponse.getErrorCode() == 49) {
                BindedBaiduUidInfo info = new BindedBaiduUidInfo();
                info.isExist = false;
                response = BaiduResponse.success(info);
            } else {
                response = BaiduResponse.error(
                        new RouterError(bodyResponse.getErrorCode(),
                                bodyResponse.getErrorMsg()));
            }
        }

        return response;
    }

    /**
     * 获取设备列表
     */
    public static BaiduResponse<?> createDeviceListResponse(String result) {
        BaiduResponse<?> response;
        DeviceListMessage message = DeviceListMessage.parseFromJson(result);
        DeviceListResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {

            DeviceInfo[] array = bodyResponse.getDescription();
            ArrayList<DeviceInfo> infos = new ArrayList<DeviceInfo>();
            // Unlike the plugin lists, a null array with error code 0 is an error (-10000) rather
            // than an empty list.
            if (array != null) {
                for (int i = 0; i < array.length; ++i) {
                    DeviceInfo info = array[i];
                    infos.add(info);
                }
                response = BaiduResponse.success(infos);
            } else {
                response = BaiduResponse.error(
                        new RouterError(-10000, "unknown error"));
            }
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }
        return response;
    }

    /**
     * 获取设备详情
     */
    public static BaiduResponse<?> createDeviceDetailResponse(String result) {
        BaiduResponse<?> response;

        DeviceDetailMessage message = DeviceDetailMessage.parseFromJson(result);
        DeviceDetailResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {

            DeviceInfo info = bodyResponse.getDescription();
            // A null description with code 0 is reported as -10000 rather than as success with
            // null.
            if (info != null) {
                response = BaiduResponse.success(info);
            } else {
                response = BaiduResponse.error(
                        new RouterError(-10000, "unknown error"));
            }
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 获取设备厂商信息
     */
    public static BaiduResponse<?> createDeviceVendorResponse(String result) {
        BaiduResponse<?> response;
        DeviceVendorMessage message = DeviceVendorMessage.parseFromJson(result);
        DeviceVendorResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {
            DeviceVendorInfo[] array = bodyResponse.getDescription();
            ArrayList<DeviceVendorInfo> infos = new ArrayList<DeviceVendorInfo>();
            // A null vendor array gives an empty success list, the same as the plugin lists.
            if (array != null) {
                for (int i = 0; i < array.length; ++i) {
                    DeviceVendorInfo info = array[i];
                    infos.add(info);
                }
            }
            response = BaiduResponse.success(infos);
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }
        return response;
    }

    /**
     * 获取路由器初始化信息
     */
    public static BaiduResponse<?> createConfigStatusResponse(String result) {

        BaiduResponse<?> response;
        RouterNetConfigStatusMessage message = RouterNetConfigStatusMessage.
                parseFromJson(result);

        RouterNetConfigStatusResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {

            InitializedStatus status = bodyResponse.getDescription();

            NetDiskLog.e(TAG, "createConfigStatusResponse: ok, info: " + status);

            if (status != null) {
                response = BaiduResponse.success(status);
            } else {
                response = BaiduResponse.error(
                        new RouterError(-10000, "unknown error"));
            }
        } else {
            // This body type exposes getErrorMessage rather than getErrorMsg. Its code and message
            // are both logged after the error is built.
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMessage()));

            NetDiskLog.e(TAG, "createConfigStatusResponse: error code "
                    + bodyResponse.getErrorCode() + ", error msg "
                    + bodyResponse.getErrorMessage());
        }
        return response;
    }

    /**
     * 获取下载列表
     */
    public static BaiduResponse<?> createDownloadResponse(String result) {
        ArrayList<DownloadInfo> downloadInfo = new ArrayList<DownloadInfo>();

        DownloadRouterMessage message = DownloadRouterMessage.parseFromJson(result);
        DownloadResponse response = message.getBody();

        // Unlike the other replies, the error code and message come from the outer message, not
        // the body. They are used whenever the body or its description array is missing. A present
        // array counts as success and no error code is checked.
        if (response == null || response.getDescription() == null)
            return BaiduResponse.error(
                    new RouterError(message.getErrorCode(), message.getErrorMsg()));

        final DownloadInfo[] arr = response.getDescription();
        for (int i = 0; i < arr.length; ++i) {
            DownloadInfo info = arr[i];
            downloadInfo.add(info);
        }

        return BaiduResponse.success(downloadInfo);
    }

    /**
     * 获取路由器wifi信息
     */
    public static BaiduResponse<?> createWifiInfoResponse(String result) {

        BaiduResponse<?> baiduResponse;
        WifiInfoMessage message = WifiInfoMessage.parseFromJson(result);
        WifiInfoResponse bodyResponse = message.getBody();

        if (bodyResponse.getErrorCode() == 0) {
            WifiInfo[] array = bodyResponse.getDescription();
            ArrayList<WifiInfo> infoArr = new ArrayList<WifiInfo>();
            // A null array with error code 0 is reported as -10000; an empty array is a success
            // with an empty list.
            if (array == null) {
                baiduResponse = BaiduResponse.error(new RouterError(-10000, "unknown error"));
            } else {
                for (int i = 0; i < array.length; ++i) {
                    WifiInfo info = array[i];
                    infoArr.add(info);
                }
                baiduResponse = BaiduResponse.success(infoArr);
            }
        } else {
            baiduResponse = BaiduResponse
                    .error(new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }
        return baiduResponse;
    }

    /**
     * 获取磁盘信息
     */
    public static BaiduResponse<?> createDiskInfoResponse(String result) {

        BaiduResponse<?> response;
        DiskRouterMessage message = DiskRouterMessage.parseFromJson(result);

        // The body's error code is not checked here; the outcome depends only on whether a
        // description is present.
        DiskInfo info = message.getBody().getDescription();
        if (info != null) {
            response = BaiduResponse.success(info);
        } else {
            response = BaiduResponse.error(
                    new RouterError(-10000, "unknown error"));
        }

        return response;
    }

    /**
     * 只返回操作结果的响应
     */
    public static BaiduResponse<?> createStringResponse(String result) {
        BaiduResponse<?> baiduResponse;
        StringRouterMessage message = StringRouterMessage.parseFromJson(result);
        StringResponse response = message.getBody();
        // Used for operations that return no data, so success carries only true.
        if (response.getErrorCode() == 0) {
            baiduResponse = BaiduResponse.success(true);
        } else {
            baiduResponse = BaiduResponse
                    .error(new RouterError(response.getErrorCode(), response.getErrorMsg()));
        }
        return baiduResponse;
    }

    /**
     * 获取硬件信息
     */
    public static BaiduResponse<?> createHardwareResponse(String result) {
        BaiduResponse<?> response;

        HardwareInfoMessage message = HardwareInfoMessage.parseFromJson(result);
        HardwareInfoResponse bodyResponse = message.getBody();
        if (bodyResponse.getErrorCode() == 0) {
            if (bodyResponse.getDescription() != null) {
                response = BaiduResponse.success(bodyResponse.getDescription());
            } else {
                response = BaiduResponse.error(
                        new RouterError(-10000, "unknown error")
                );
            }
        } else {
            response = BaiduResponse.error(
                    new RouterError(bodyResponse.getErrorCode(),
                            bodyResponse.getErrorMsg()));
        }

        return response;
    }

    /**
     * 添加新下载任务
     */
    public static BaiduResponse<?> createAddDownloadResponse(String result) {

        BaiduResponse<?> baiduResponse;
        try {
            // Parsed with org.json rather than Gson. Both keys must be present, otherwise getInt
            // or getString throws JSONException.
            JSONObject jsonObject = new JSONObject(result);
            int error_code = jsonObject.getInt("error_code");
            String error_msg = jsonObject.getString("error_msg");

            // Success is decided by error_msg alone: an empty message means success whatever
            // error_code holds. For example, {"error_code":3,"error_msg":""} gives success(true),
            // and {"error_code":0,"error_msg":"busy"} gives RouterError(0, "busy").
            if (TextUtils.isEmpty(error_msg))
                baiduResponse = BaiduResponse.success(true);
            else
                baiduResponse = BaiduResponse.error(new RouterError(error_code, error_msg));

        } catch (JSONException e) {
            // A malformed body or a missing key is reported as invalid JSON.
            baiduResponse = BaiduResponse.error(
                    new RouterError(-20, "JSON invalidate"));
            e.printStackTrace();
        }
        return baiduResponse;
    }

    /**
     * 请求解绑
     */
    public static BaiduResponse<?> createUnBindResponse(String result) {

        BaiduResponse<?> baiduResponse;
        UnBindMessage message = UnBindMessage.parseFromJson(result);
        // This reply uses the field errno, not error_code or error_no; 0 means success.
        if (message.errno == 0)
            baiduResponse = BaiduResponse.success(true);
        else
            baiduResponse = BaiduResponse.error(
                    new RouterError(message.errno, message.error_msg));

        return baiduResponse;
    }

    /**
     * 获取最新的路由器硬件升级信息
     */
    public static BaiduResponse<?> createLatestedHWVersionResponse(String result) {
        BaiduResponse<?> baiduResponse;
        LatestedHWVersionMessage message = LatestedHWVersionMessage.parseFromJson(result);
        // Gson returns null for empty input, which is reported as -10000.
        if (message != null) {
            // Both 200 and 304 count as success, and the code is copied into the info so callers
            // can see which one was returned. Any other code becomes a RouterError with the
            // server's message.
            if (message.error_code == 200 || message.error_code == 304) {
                LatestedHWVersionInfo info = new LatestedHWVersionInfo();
                info.error_code = message.error_code;
                info.error_msg = message.error_msg;

                info.feature = message.feature;
                info.length = message.length;
                info.md5 = message.md5;
                info.timestamp = message.timestamp;
                info.url = message.url;
                info.version = message.version;
                baiduResponse = BaiduResponse.success(info);
            } else {
                baiduResponse = BaiduResponse.error(
                        new RouterError(message.error_code, message.error_msg));
            }
        } else {
            baiduResponse = BaiduResponse.error(
                    new RouterError(-10000, "unknown error"));
        }

        return baiduResponse;
    }

    /**
     * 获取路由器状态
     */
    public static BaiduResponse<?> createRouterStatResponse(boolean isLocal, String result) {
        // Only JsonSyntaxException is caught here. It and a null message both map to -20 "JSON
        // invalidate".
        try {
            RouterStatMessage message = RouterStatMessage.parseFromJson(result);

            if (message != null) {
                RouterStatResponse bodyResponse = message.getBody();
                if (bodyResponse.getErrorCode() == 0) {

                    RouterStatInfo info = bodyResponse.getDescription();
                    if (info != null) {
                        // isLocal is not part of the reply; it is set from the caller's argument
                        // before the info is returned.
                        info.isLocal = isLocal;
                        return BaiduResponse.success(info);
                    } else {
                        return BaiduResponse.error(
                                new RouterError(-10000, "unknown error"));
                    }
                } else {
                    return BaiduResponse.error(
                            new RouterError(
                                    bodyResponse.getErrorCode(),
                                    bodyResponse.getErrorMsg()));
                }
            } else {
                return BaiduResponse.error(
                        new RouterError(-20, "JSON invalidate"));
            }

        } catch (JsonSyntaxException e) {
            return BaiduResponse.error(
                    new RouterError(-20, "JSON invalidate"));
        }
    }

}
