/*
 * Fetches the router status through the async router SDK. It uses the device and admin sign from
 * LoginStateMachine and the account's BDUSS, and it posts every answer to the main looper before
 * onStatus reads it. A plain answer is spread over the IRouterAdapterListener callbacks and, while
 * polling is on, queues the next request. A checking answer skips both and is turned into a list
 * of CheckingStateMachine problems for an IRouterAdapterChecking listener. onCreate fills the
 * plug-in count that getExtAppsNumber returns, and onDestroy ends polling and drops the listener.
 */
package com.baidu.router.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.AdminData;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.json.ExtAppJson;
import com.baidu.router.model.startup.LoginStateMachine;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RouterLog;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.RouterStatInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the current router's status for the main screen. getRouterStatus asks the router at once
 * and then every POLL_INTERVAL ms until stopGetRouterStatus; each answer reaches the listener on
 * the main thread. startCheckingStatus runs the status check step by step for a listener that
 * also implements IRouterAdapterChecking.
 */
public class RouterAdapter implements IRouterAdapter {

    /**
     * The router's answer, one value at a time.
     */
    public interface IRouterAdapterListener {
        void onConnectedRouter();

        void onDisconnectedRouter();

        void onDeviceName(String deviceName);

        void onDownloadNumber(int downloadNumber);

        void onSpeed(long speed);

        void onRemoteOrLocalStatus(boolean isRemote);

        void onConnectedDevice(int connectedDevice);

        void onDiskInfo(boolean readonly, long total, long used);

        void onRouterInstalledExtApp(int extApps);

        void onReady();
    }

    /**
     * Check results. The int value travels in intents (CheckRouterStatusAbnormalActivity.STATE_KEY).
     */
    public enum CheckingStateMachine {
        /**
         * The numbers are given in the constructor rather than taken from the ordinal, so
         * reordering the constants keeps the values that travel in intents.
         */
        SUCCESS(0), CONNECT_FAIL(1), NET_CONFIG_ERROR(2), WAN_DISCONNECT(3), INTERNET_FAIL(4), DISK_FAIL(5);

        private final int mValue;

        CheckingStateMachine(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * This overloads the built-in valueOf(String). An int with no matching constant, such as
         * 9, falls back to SUCCESS instead of throwing.
         */
        public static CheckingStateMachine valueOf(int value) {
            for (CheckingStateMachine state : values()) {
                if (state.mValue == value) {
                    return state;
                }
            }
            return SUCCESS;
        }
    }

    /**
     * Delay in milliseconds from one plain answer to the next poll request.
     */
    private static final long POLL_INTERVAL = 5000;

    /**
     * Bound to the main looper, so posted SDK answers, the poll runnable and onReady all run on
     * the main thread, whichever thread calls in.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IRouterAdapterListener mListener;
    /**
     * Set by getRouterStatus and cleared by stopGetRouterStatus. onStatus only reschedules while
     * it is true, so an answer that arrives after a stop does not restart polling.
     */
    private boolean mPolling;
    /**
     * Stays at 0 until onCreate reads the bundled plug-in list.
     */
    private int mExtAppsNumber;

    /**
     * Each run sends one plain request. The next run is queued only from onStatus once the answer
     * arrives, so the interval counts from the answer, not from the request.
     */
    private final Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            requestStatus(false);
        }
    };

    /**
     * The activity is not kept.
     */
    public RouterAdapter(Activity activity, IRouterAdapterListener listener) {
        mListener = listener;
    }

    public void setListener(IRouterAdapterListener listener) {
        mListener = listener;
    }

    public void getRouterStatus() {
        mPolling = true;
        // Dropping any queued poll first means this fresh request restarts the chain instead of
        // adding a second one.
        mHandler.removeCallbacks(mPollRunnable);
        requestStatus(false);
    }

    public void stopGetRouterStatus() {
        mPolling = false;
        mHandler.removeCallbacks(mPollRunnable);
    }

    @Override
    public void startCheckingStatus() {
        if (mListener instanceof IRouterAdapterChecking) {
            ((IRouterAdapterChecking) mListener).onBeginCheckConnectRouter();
        }
        // The answer takes onStatus's checking path, which neither calls the plain callbacks nor
        // queues a poll.
        requestStatus(true);
    }

    private void requestStatus(final boolean checking) {
        DeviceData.DeviceInfo device = LoginStateMachine.getInstance().getDeviceInfo();
        // With no logged-in device, the result is reported at once, without a request or a post,
        // as a missing status. That gives onDisconnectedRouter, or CONNECT_FAIL with FAIL when
        // checking.
        if (device == null) {
            onStatus(null, null, checking);
            return;
        }
        AdminData.AdminInfo adminInfo = LoginStateMachine.getInstance().getAdminInfo();
        // An empty sign is sent when no admin info is held.
        String sign = adminInfo != null ? adminInfo.getSign() : "";
        AsyncBaiduRouterFactory.getInstance(RouterApplication.getInstance()).getRouterStatus(
                device.getDeviceId(), AccountUtils.getInstance().getBduss(), sign,
                new BaiduRouterAdapter() {
                    @Override
                    public void onGetRouterStatus(final RouterStatInfo stat) {
                        // Posting to mHandler runs onStatus on the main thread, whatever thread
                        // the SDK answers on.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                onStatus(stat, null, checking);
                            }
                        });
                    }

                    @Override
                    public void onError(final RouterError error) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The SDK error is turned into a RequestResult, but only the
                                // checking path uses it; the plain path sees just a null status.
                                onStatus(null, new CommonConvertSdkError().convert(error), checking);
                            }
                        });
                    }
                });
    }

    private void onStatus(RouterStatInfo stat, RequestResult error, boolean checking) {
        if (checking) {
            reportCheck(stat, error);
            return;
        }
        // Rescheduling happens before the listener check, so polling goes on even while no
        // listener is set. Removing the callback first keeps a single poll queued.
        if (mPolling) {
            mHandler.removeCallbacks(mPollRunnable);
            mHandler.postDelayed(mPollRunnable, POLL_INTERVAL);
        }
        IRouterAdapterListener listener = mListener;
        if (listener == null) {
            return;
        }
        if (stat == null) {
            listener.onDisconnectedRouter();
            return;
        }
        listener.onConnectedRouter();
        listener.onDeviceName(stat.deviceName);
        // isLocal false means the router is reached remotely, so it is negated to fit
        // onRemoteOrLocalStatus(isRemote).
        listener.onRemoteOrLocalStatus(!stat.isLocal);
        listener.onConnectedDevice(stat.deviceNum);
        listener.onDownloadNumber(stat.taskNum);
        listener.onSpeed(stat.currentSpeed);
        // Any non-zero diskReadonly counts as read-only. The sizes pass through in the SDK's
        // units.
        listener.onDiskInfo(stat.diskReadonly != 0, stat.totalSize, stat.usedSize);
        listener.onRouterInstalledExtApp(stat.pluginNumber);
    }

    /**
     * network 0: the router is not set up for the internet; 1: set up but offline; wan 0: no
     * cable on the WAN port; diskReadonly other than 0: the disk is faulty.
     */
    private void reportCheck(RouterStatInfo stat, RequestResult error) {
        // A checking answer is dropped if the listener cannot take check steps.
        if (!(mListener instanceof IRouterAdapterChecking)) {
            return;
        }
        IRouterAdapterChecking checking = (IRouterAdapterChecking) mListener;
        List<CheckingStateMachine> states = new ArrayList<CheckingStateMachine>();
        if (stat == null) {
            states.add(CheckingStateMachine.CONNECT_FAIL);
            // The converted SDK error is passed when there is one; the missing-device case has
            // none and reports FAIL.
            checking.onCheckFinished(error != null ? error : RequestResult.FAIL, states);
            return;
        }
        checking.onBeginCheckInternet();
        // At most one internet problem is recorded, and a missing WAN cable hides the network
        // state: wan 0 with network 0 gives only WAN_DISCONNECT. Network values other than 0 and 1
        // add nothing.
        if (stat.wan == 0) {
            states.add(CheckingStateMachine.WAN_DISCONNECT);
        } else if (stat.network == 0) {
            states.add(CheckingStateMachine.NET_CONFIG_ERROR);
        } else if (stat.network == 1) {
            states.add(CheckingStateMachine.INTERNET_FAIL);
        }
        checking.onBeginCheckDisk();
        // Example: wan 1, network 1 and diskReadonly 1 give [INTERNET_FAIL, DISK_FAIL] with
        // SUCCESS. An empty list with SUCCESS means no problem was found.
        if (stat.diskReadonly != 0) {
            states.add(CheckingStateMachine.DISK_FAIL);
        }
        // The speed step only signals its start and tests nothing. All the begin callbacks fire in
        // one synchronous pass.
        checking.onBeginCheckSpeed();
        checking.onCheckFinished(RequestResult.SUCCESS, states);
    }

    @Override
    public int getExtAppsNumber() {
        return mExtAppsNumber;
    }

    @Override
    public String getUserName() {
        // The account uid serves as the user name.
        return AccountUtils.getInstance().getUid();
    }

    @Override
    public boolean isDirect() {
        return LoginStateMachine.getInstance().isDirect();
    }

    /**
     * Counts the plug-ins that ship with the app (the "localExtApp" asset), then calls onReady.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(activity.getAssets().open("localExtApp"));
            // The count is the length of the JSON array in the asset. On an IOException it keeps
            // its earlier value, which is 0 on first use.
            mExtAppsNumber = new Gson().fromJson(reader, ExtAppJson[].class).length;
        } catch (IOException e) {
            RouterLog.e("RouterAdapter", "localExtApp: io exception for " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RouterLog.e("RouterAdapter", "localExtApp: close failed for " + e.getMessage());
                }
            }
        }
        // onReady is posted, so it runs after onCreate returns; the null check covers an onDestroy
        // that runs in between.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onReady();
                }
            }
        });
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Stops polling and drops the listener, so any answers still in flight reach no one.
        stopGetRouterStatus();
        mListener = null;
    }
}
