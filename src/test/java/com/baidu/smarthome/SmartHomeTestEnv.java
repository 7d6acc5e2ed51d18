package com.baidu.smarthome;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.baidu.router.model.DeviceData.DeviceInfo;
import com.baidu.router.model.startup.BaiduBindRouterReady;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.smarthome.communication.model.Capability;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.communication.util.Configuration;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

import standin.smarthome.SmartHomeStandIn;

/**
 * What the smart-home screens find on a phone of a signed-in user whose router is bound: the
 * account's session, the router's Wi-Fi (gateway 127.0.0.1) and the smart-home service (the
 * stand-in on a free port, set as the environment's smart-home address).
 */
public final class SmartHomeTestEnv {
    public final SmartHomeStandIn standIn;
    public final String uid;
    public final String bduss;

    public SmartHomeTestEnv(String uid) throws IOException {
        this.uid = uid;
        this.bduss = "bduss-" + uid;
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sapi_stand_in_session", Context.MODE_PRIVATE).edit()
                .putString("uid", uid).putString("displayname", "user" + uid)
                .putString("bduss", bduss).commit();
        // the account has bound its router
        LoginStateMachine.getInstance().setState(new BaiduBindRouterReady(LoginStateMachine.getInstance(),
                new DeviceInfo("router-" + uid, "Router"), null));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        standIn = new SmartHomeStandIn(0);
        standIn.start();
        Configuration.setEnvironment("http://127.0.0.1:" + standIn.getPort() + "/ihome/");
    }

    /** A device of this account: on the network, bound to the account and in the local list. */
    public SmartHomeStandIn.Device ownDevice(String deviceId, int type, String name) {
        SmartHomeStandIn.Device device = standIn.addDevice(deviceId, type);
        device.owner = bduss;
        device.deviceDesc = name;
        SmartDevice smartDevice = new SmartDevice();
        smartDevice.deviceId = deviceId;
        smartDevice.deviceType = type;
        smartDevice.deviceDesc = name;
        smartDevice.capabilitySet = new Capability[0];
        VirtualDeviceManager.getInstance().addVirtualDevice(uid, smartDevice);
        return device;
    }

    public String sign() {
        return SmartHomeUtil.md5(bduss);
    }

    public void stop() {
        standIn.stop();
    }

    /**
     * Runs the main looper's due tasks until the condition holds (the requests run on worker
     * threads). A few tasks a step: once the air cleaner is on its fan turns for good, and its
     * frames keep tasks due.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            for (int i = 0; i < 50 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }
}
