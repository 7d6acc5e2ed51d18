/*
 * Handles the first step of the asynchronous device-list fetch by waiting for the router's
 * LAN-token result and then asking the server for the bound-device list. On success it calls
 * getBindedDeviceList with the uid, an MD5 digest of it, the login device id and the source type.
 * It passes itself to a BindedDeviceListListener, which reads routerId, manager and callback from
 * it. On failure the error is posted to the main thread.
 */
package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.communication.AsyncHttpInterfaceImpl;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.router.IOnGetLanTokenListener;

class LanTokenListener implements IOnGetLanTokenListener {
    @Override
    public void onGetLanToken(final CommunicationError error, String token) {
        if (error.errorCode == CommunicationError.SUCCESS) {
            // The request carries an MD5 of the uid, and the received token is not passed on.
            final String md5Token = SmartHomeUtil.md5(uid);
            ((AsyncHttpInterfaceImpl) AsyncHttpInterfaceFactory.getInstance()).getBindedDeviceList(uid, md5Token, deviceId, sourceType, new BindedDeviceListListener(this));
        } else {
            manager.handler.post(new LanTokenErrorRunnable(this, error));
        }
    }
    final String uid;
    final VirtualDeviceManager manager;
    final String deviceId;
    final String sourceType;
    final VirtualDeviceManager.IOnGetVirtualDeviceList callback;
    final String routerId;
    LanTokenListener(VirtualDeviceManager manager, String uid, String deviceId, String sourceType,
                     String routerId, VirtualDeviceManager.IOnGetVirtualDeviceList callback) {
        this.manager = manager;
        this.uid = uid;
        this.deviceId = deviceId;
        this.sourceType = sourceType;
        this.routerId = routerId;
        this.callback = callback;
    }
}
