/*
 * Keeps the list of network devices that are not yet bound to the current account, and tells
 * registered listeners when that list changes or when the Wi-Fi connection state changes. The
 * constructor registers a UDP listener and a connectivity receiver, so each instance needs a
 * matching exit. The router check must succeed first, because it stores the center info that
 * browse needs. After that, each join or leave event triggers another browse. Each browse result
 * replaces the whole unbound list instead of editing it, and that list is pushed to every
 * listener.
 */
package com.baidu.smarthome.devicemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.router.account.AccountUtils;
import com.baidu.smarthome.communication.AsyncHttpInterfaceFactory;
import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.communication.listener.CommonListener;
import com.baidu.smarthome.communication.model.CenterIDInfo;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.communication.udp.Join;
import com.baidu.smarthome.communication.udp.Leave;
import com.baidu.smarthome.communication.udp.UDPListener;
import com.baidu.smarthome.communication.udp.UDPMsgCenter;
import com.baidu.smarthome.devicemanager.listener.DeviceScannerListener;
import com.baidu.smarthome.ui.bean.UISmartDevice;
import com.baidu.smarthome.util.SmartHomeUtil;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;
import com.baidu.smarthome.virtualDevice.manager.VirtualDeviceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the smart devices on the router's network that the account has not added yet: it asks
 * the router for its center (a Baidu router has one), browses the router's device list, and
 * browses again whenever a device joins or leaves (UDP). Binding adds a device to the account and
 * to the local device list.
 */
public class SmartDeviceManager {

    /**
     * The same context registers the receiver in the constructor and unregisters it in exit, so it
     * has to stay the same object for the manager's lifetime.
     */
    final Context mContext;
    /**
     * Copy-on-write lets callbacks iterate over the listeners while a listener registers or
     * unregisters itself from inside a callback.
     */
    final CopyOnWriteArrayList<DeviceScannerListener> mListeners = new CopyOnWriteArrayList<DeviceScannerListener>();
    /**
     * Starts empty, so the getter never returns null before the first browse. It is volatile and
     * replaced whole, so a reader on another thread sees either the old list or the new one.
     */
    volatile List<SmartDevice> mUnBindedList = new ArrayList<SmartDevice>();
    /**
     * Stays null until the router check succeeds, and browse does nothing while it is null.
     */
    volatile CenterIDInfo mCenterInfo;

    /**
     * Only join and leave events matter here; both re-browse so the unbound list follows devices
     * coming and going.
     */
    private final UDPListener mUDPListener = new UDPListener() {
        @Override
        public void onEvent() {
        }

        @Override
        public void onJoin(Join join) {
            browse();
        }

        @Override
        public void onLeave(Leave leave) {
            browse();
        }
    };

    /**
     * Fires on every connectivity broadcast, including ones unrelated to Wi-Fi, and reports the
     * current Wi-Fi state each time.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // True only when Wi-Fi info exists and is connected. For example, a phone on mobile
            // data alone reports false.
            boolean isLan = info != null && info.isConnected();
            for (DeviceScannerListener listener : mListeners) {
                listener.onNetworkChanged(isLan);
            }
        }
    };

    public SmartDeviceManager(Context context) {
        mContext = context;
        UDPMsgCenter.getInstance().registerUDPListener(mUDPListener);
        UDPMsgCenter.getInstance().startUDPListener();
        mContext.registerReceiver(mNetworkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void registerDeviceListListener(DeviceScannerListener listener) {
        // Registering the same listener twice still gives it one callback per event.
        mListeners.addIfAbsent(listener);
    }

    public void unRegisterDeviceListListener(DeviceScannerListener listener) {
        mListeners.remove(listener);
    }

    public List<SmartDevice> getUnBindedDeviceList() {
        // Returns the list object itself. A later browse replaces the field, so a caller keeps the
        // snapshot it was given.
        return mUnBindedList;
    }

    /**
     * Tells the callback through onIdentify whether the router answers with its center; when it
     * does, the device list is browsed.
     */
    public void isBaiduRouter(final CommonListener callback) {
        AsyncHttpInterfaceFactory.getInstance().getCenterId("", new CommonListener() {
            @Override
            public void onGetCenterId(CenterIDInfo centerinfo) {
                // Stored before browse is called, because browse reads this field and would
                // otherwise return at once.
                mCenterInfo = centerinfo;
                callback.onIdentify(true);
                browse();
            }

            @Override
            public void onError(CommunicationError error) {
                // A failure leaves any earlier center info in place, so later UDP events can still
                // browse with it.
                callback.onIdentify(false);
            }
        });
    }

    /**
     * Reads the field once into a local, so the null check and the request both use the same
     * center info.
     */
    final void browse() {
        CenterIDInfo info = mCenterInfo;
        if (info == null) {
            return;
        }
        AsyncHttpInterfaceFactory.getInstance().browserDeviceList("", info.centerId,
                info.centerCode, "", new CommonListener() {
                    @Override
                    public void onBrowserDeviceList(List<SmartDevice> list) {
                        // Builds a fresh list on each call. A device counts as unbound when no
                        // added device of the current uid has the same id, ignoring case. For
                        // example, if the router lists AB12 and cd34 and the account has ab12, the
                        // unbound list is [cd34].
                        List<SmartDevice> unBinded = new ArrayList<SmartDevice>();
                        List<AbstractVirtualDevice> added = VirtualDeviceManager.getInstance()
                                .getDeviceList(AccountUtils.getInstance().getUid());
                        for (SmartDevice device : list) {
                            boolean isAdded = false;
                            for (AbstractVirtualDevice virtualDevice : added) {
                                if (virtualDevice != null
                                        && device.deviceId.equalsIgnoreCase(virtualDevice.mDeviceId)) {
                                    isAdded = true;
                                }
                            }
                            if (!isAdded) {
                                unBinded.add(device);
                            }
                        }
                        // Published before the listeners are notified, so a listener calling the
                        // getter gets the same list it was passed.
                        mUnBindedList = unBinded;
                        for (DeviceScannerListener listener : mListeners) {
                            listener.onUnBindedListChanged(unBinded);
                        }
                    }
                });
    }

    /**
     * Binds the device to the account; on success it joins the local device list. The callback
     * hears onBindDevice or onError.
     */
    public void bindDevice(final UISmartDevice device, final CommonListener callback) {
        // The session token is sent twice, once as it is and once hashed by the util's md5.
        String bduss = AccountUtils.getInstance().getBduss();
        AsyncHttpInterfaceFactory.getInstance().bindDevice(bduss, device.mSmartDevice.deviceId,
                SmartHomeUtil.md5(bduss), new CommonListener() {
                    @Override
                    public void onBindDevice(boolean success) {
                        if (success) {
                            // The device is added to the local list before the callback hears of
                            // success.
                            VirtualDeviceManager.getInstance().addVirtualDevice(
                                    AccountUtils.getInstance().getUid(), device);
                        }
                        callback.onBindDevice(success);
                    }

                    @Override
                    public void onError(CommunicationError error) {
                        callback.onError(error);
                    }
                });
    }

    /**
     * Undoes the constructor's three registrations. Android throws IllegalArgumentException when a
     * receiver that is not registered is unregistered, so exit may run only once per instance.
     */
    public void exit() {
        UDPMsgCenter.getInstance().unregisterUDPListener(mUDPListener);
        UDPMsgCenter.getInstance().endUDPListener();
        mContext.unregisterReceiver(mNetworkReceiver);
    }
}
