/*
 * Singleton that serves the router calls made by the stub callables. It fetches device lists,
 * device details and basic status over HTTP as parsed JSON, and answers the permission and light
 * calls locally without any request. Each network method catches parse and I/O exceptions, prints
 * the stack trace and returns a fallback value. Callers therefore never see these exceptions and
 * must check for empty or null results instead.
 */
package com.baidu.router.stub;

import com.baidu.router.model.ConnectDevice;
import com.baidu.router.model.ConnectDeviceDetail;
import com.baidu.router.model.IRouterFileManager;
import com.baidu.router.model.IRouterStatusManager;
import com.baidu.router.model.Status;
import com.baidu.router.util.HttpUtil;
import com.baidu.router.util.RouterLog;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * route service request StubRouter
 */
public class StubRouter implements IRouterFileManager, IRouterStatusManager {

    /**
     * Lazy holder idiom: StubRouterHolder is initialized on the first call, and JVM
     * class-initialization locking makes the single instance thread-safe without explicit
     * synchronization.
     */
    public static StubRouter getInstance() {
        return StubRouterHolder.sInstance;
    }

    static class StubRouterHolder {
        public static final StubRouter sInstance = new StubRouter();

        private StubRouterHolder() {

        }
    }

    private static final String TAG = "StubRouter";

    /**
     * get router connect device list
     */
    public List<ConnectDevice> getConnectDeviceList() {
        // Created before the request so that any failure returns this empty list instead of null.
        List<ConnectDevice> deviceList = new ArrayList<ConnectDevice>();

        try {
            ConnectDeviceJson json = HttpUtil
                    .executeForJsonObject(
                            new HttpGet(
                                    "http://router-test.example:8765/app_test/"
                                            + "GetAttachDeviceList?device_id=xxxx&ak=xxx&sign=XXX"),
                            ConnectDeviceJson.class);
            // Guards each level of the reply, so a missing body or description leaves the list
            // empty. Example: a reply with three descriptions yields three ConnectDevice objects
            // in the same order.
            if (json != null && json.body != null && json.body.description != null) {
                for (ConnectDeviceJson.Description description : json.body.description) {
                    ConnectDevice device = new ConnectDevice(description);
                    deviceList.add(device);

                }
            }
            RouterLog.d(TAG, "connectDevicejson ");

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return deviceList;
    }

    /**
     * get connect device detail
     * 
     * @param deviceId
     */
    public ConnectDeviceDetail getConnectDeviceDetail(String deviceId) {
        // Stays null unless a reply arrives with error_code 0. deviceId is not placed in the
        // request URL; it is only handed to the ConnectDeviceDetail constructor.
        ConnectDeviceDetail connectDeviceDetail = null;

        try {
            ConnectDeviceDetailJson json = HttpUtil
                    .executeForJsonObject(
                            new HttpGet("http://router-test.example:8765/app_test/"
                                    + "GetAttachDeviceDetail?device_id=xxxx&ak=xxx&sign=XXX&mac=XXX"),
                            ConnectDeviceDetailJson.class);
            if (json.error_code == 0) {
                connectDeviceDetail = new ConnectDeviceDetail(deviceId, json);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return connectDeviceDetail;
    }

    /**
     * internet access permission (stub, always succeeds)
     * @param mac
     * @param enable
     */
    public boolean accessInternet(String mac, boolean enable) {
        return true;
    }
    /**
     * Access SDcard power (stub, always succeeds)
     * @param mac
     * @param enable
     */
    public boolean accessDisk(String mac, boolean enable) {
        return true;
    }

    @Override
    public boolean getLightStatus() {

        // Fixed false; setLightStatus below does nothing.
        return false;
    }

    @Override
    public void setLightStatus() {

    }

    @Override
    public final Status getBasicStatus() {

        // Null is returned when the request or parsing throws.
        Status status = null;

        try {
            status = HttpUtil.executeForJsonObject(new HttpGet(
                    "http://status.example/status.php"), Status.class);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return status;

    }

}
