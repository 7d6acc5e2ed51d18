/*
 * Caches one LAN token per router device id in the "router" shared preferences and fetches a fresh
 * one from the server when the cache does not match. getLanToken blocks on an HTTP request.
 * asyncGetLanToken answers a cache hit at once on the caller's thread. Otherwise it passes a
 * LanTokenCallback to the async HTTP layer, whose result reaches the listener on the main thread.
 */
package com.baidu.smarthome.virtualDevice.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.HttpInterfaceImpl;
import com.baidu.smarthome.communication.ResultResponse;
import com.baidu.smarthome.communication.log.AndroidLog;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.attribute.Attribute;

public class VirtualBaiduRouter extends AbstractVirtualDevice implements IBaiduRouter {

    /**
     * LanTokenCallback posts its result tasks here, so network results reach listeners on the main
     * thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    public VirtualBaiduRouter(String uuid, String deviceId) {
        super(uuid, deviceId, -9999, -1, null);
    }

    @Override
    public String getLanToken(final boolean refresh) {
        SharedPreferences sharedPreferences = RouterApplication.getInstance()
                .getSharedPreferences("router", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("device_id", "");
        String token = sharedPreferences.getString("lantoken", "");

        // The cache counts only if it was stored for this same device id and the token is
        // non-empty; refresh=true skips it. Example: stored device_id "A" while mDeviceId is "B"
        // forces a server request.
        if (mDeviceId.equals(deviceId) && !TextUtils.isEmpty(token) && !refresh) {
            AndroidLog.i("VirtualBaiduRouter", "cache token");
        } else {
            String bduss = AccountUtils.getInstance().getBduss();
            String baseToken = SmartHomeUtil.md5(bduss);

            HttpInterfaceImpl httpInterface = new HttpInterfaceImpl();

            // The response is returned directly, so this call waits on the network in the calling
            // thread.
            ResultResponse<String> result = (ResultResponse<String>) httpInterface.getLanToken(bduss, mDeviceId,
                    baseToken);

            // A null error, or an error holding SUCCESS, counts as success; otherwise the token
            // read from preferences is returned unchanged, possibly empty.
            if (result.error == null || result.error != null
                    && result.error.errorCode == CommunicationError.SUCCESS) {
                token = result.result;
                storeLanToken(token);
                AndroidLog.i("VirtualBaiduRouter", "server token");
            }
        }
        return token;
    }

    @Override
    public void setAttribute(Attribute attribute) {

    }

    @Override
    public void getAllStatus(final AbstractVirtualDevice.IOnGetAllStatusListener l) {

    }

    @Override
    public void asyncGetLanToken(final IOnGetLanTokenListener l) {

        SharedPreferences sharedPreferences = RouterApplication.getInstance()
                .getSharedPreferences("router", Context.MODE_PRIVATE);
        String deviceId = sharedPreferences.getString("device_id", "");
        String token = sharedPreferences.getString("lantoken", "");

        // Unlike getLanToken there is no refresh flag: a matching, non-empty cached token is
        // always used and the listener is called directly on the caller's thread. A null l is
        // allowed on both paths.
        if (mDeviceId.equals(deviceId) && !TextUtils.isEmpty(token)) {
            AndroidLog.i("VirtualBaiduRouter", "asyncGetLanToken cache token");
            if (l != null) {
                l.onGetLanToken(new CommunicationError(CommunicationError.SUCCESS), token);
            }
        } else {
            String bduss = AccountUtils.getInstance().getBduss();
            String baseToken = SmartHomeUtil.md5(bduss);
            AsyncHttpInterfaceFactory.getInstance().getLanToken(bduss, mDeviceId, baseToken,
                    new LanTokenCallback(this, l));
        }
    }

    @Override
    public void clearLanToken() {
        SharedPreferences sharedPreferences = RouterApplication.getInstance()
                .getSharedPreferences("router", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Empty strings make both cache checks fail, so the next call goes to the server; commit
        // writes synchronously.
        editor.putString("device_id", "");
        editor.putString("lantoken", "");
        editor.commit();
    }

    @Override
    public void storeLanToken(String token) {
        SharedPreferences sharedPreferences = RouterApplication.getInstance()
                .getSharedPreferences("router", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saving the device id with the token ties the cache to this router, since both lookups
        // compare it with mDeviceId.
        editor.putString("device_id", mDeviceId);
        editor.putString("lantoken", token);
        editor.commit();
    }
}
