/*
 * Drives the dongle setup of DongleToNetActivity by numbered message codes. 105 starts the
 * dongle's scan, 203 fetches the scan result once the answer is "done", and 204 fills the network
 * spinner. A 205 answer of "ok" reports success, while any other 205 answer, or a 299, reports
 * failure. The activity is held weakly, and messages are dropped once it is gone or finishing.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * Takes the dongle's answers for DongleToNetActivity: once the phone is on the dongle's wifi
 * (105) the dongle scans for home networks, the list fills the network form, and the link answer
 * moves the phone back to the chosen home network.
 */
class DongleToNetHttpHandler extends Handler {
    /**
     * The weak reference keeps pending or delayed messages from holding a finished activity alive.
     */
    private final WeakReference<DongleToNetActivity> mActivity;

    DongleToNetHttpHandler(DongleToNetActivity activity) {
        mActivity = new WeakReference<DongleToNetActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(final Message msg) {
        final DongleToNetActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case 105:
            activity.httpThread.startScan();
            break;
        // Both 202 and a 203 answer other than "done" lead to dongleSuc.
        case 202:
            activity.dongleSuc();
            break;
        case 203:
            // Only the exact string "done" fetches the scan result; any other value calls
            // dongleSuc again after 1000 ms.
            if ("done".equals(msg.obj)) {
                activity.httpThread.getScanResult();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.dongleSuc();
                    }
                }, 1000);
            }
            break;
        case 204:
            // msg.obj must be a Map<String, Integer>; the spinner lists its keys in the map's
            // iteration order.
            activity.ssidMap = (Map<String, Integer>) msg.obj;
            activity.ssidList = new ArrayList<String>(activity.ssidMap.keySet());
            activity.networkSpinner.setAdapter(new ArrayAdapter<String>(activity,
                    android.R.layout.simple_spinner_item, activity.ssidList));
            // initApList runs only after the spinner adapter and ssidList are set.
            activity.initApList();
            break;
        case 205:
            if ("ok".equals(msg.obj)) {
                activity.linkNetWorkSuc();
            } else {
                activity.dongleToNet(false);
            }
            break;
        // 299 ends the setup with the same failure path as a non-ok link answer.
        case 299:
            activity.dongleToNet(false);
            break;
        }
    }
}
