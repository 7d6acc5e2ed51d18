/*
 * Picks the HTTP transport for the logged-in router. It reads the router's device id from
 * LoginStateMachine and asks the shared HttpInterfaceFactory whether the router is reachable over
 * the LAN. It returns a RouterHttpImp bound to that id when it is. An error or a false result
 * falls back to HttpInterfaceImpl. A new object and a fresh LAN check come with every call.
 */
package com.baidu.smarthome.virtualDevice.channel;

import android.text.TextUtils;

import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.util.Assert;
import com.baidu.smarthome.communication.HttpInterface;
import com.baidu.smarthome.communication.HttpInterfaceFactory;
import com.baidu.smarthome.communication.HttpInterfaceImpl;
import com.baidu.smarthome.communication.ResultResponse;
import com.baidu.smarthome.communication.RouterHttpImp;

/**
 * <p>Title: ChannelFactory</p>
 * 
 */
public class ChannelFactory {

    public static HttpInterface createChannel() {
        String deviceId = LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
        Assert.assertTrue(!TextUtils.isEmpty(deviceId), "router device id is empty");
        HttpInterface httpInterface = null;
        HttpInterface factory = HttpInterfaceFactory.getInstance();
        ResultResponse lanResponse = factory.checkIsLanFast(deviceId);
        if (lanResponse.error == null) {
            // When error is null, result must hold a Boolean, which this cast unboxes.
            boolean isLan = (Boolean) lanResponse.result;
            if (isLan) {
                LoginStateMachine.getInstance().getDeviceInfo().getDeviceId();
                httpInterface = new RouterHttpImp(deviceId);
            } else {
                httpInterface = new HttpInterfaceImpl();
            }
        } else {
            httpInterface = new HttpInterfaceImpl();
        }

        return httpInterface;
    }
}
