/*
 * Applies screen changes to DongleToNetActivity by message code, holding the activity weakly and
 * ignoring messages once it is gone or finishing. Link success and link failure go to dongleToNet,
 * a checkbox toggle flips password visibility, and a scan request turns wifi on, scans and starts
 * a WaitHomeApThread.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;

import java.lang.ref.WeakReference;

/**
 * Screen changes of DongleToNetActivity: link result, password shown or hidden, and the new wifi
 * scan after the phone could not rejoin the home network.
 */
class DongleToNetUiHandler extends Handler {
    private static final int LINK_SUC = 101;
    /**
     * The value 102 matches the code DongleConnectThread sends to the activity's uiHandler when
     * its 30-second wait ends.
     */
    private static final int LINK_FAIL = 102;
    private static final int TOGGLE_CHECKBOX = 103;
    private static final int SCAN = 1004;
    private static final int RELINK_WIFI_FAIL = 1005;
    private final WeakReference<DongleToNetActivity> mActivity;

    DongleToNetUiHandler(DongleToNetActivity activity) {
        mActivity = new WeakReference<DongleToNetActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        DongleToNetActivity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
        case LINK_SUC:
            activity.dongleToNet(true);
            break;
        case LINK_FAIL:
        // A failed rejoin of the home wifi is handled like a failed link.
        case RELINK_WIFI_FAIL:
            activity.dongleToNet(false);
            break;
        case TOGGLE_CHECKBOX:
            activity.showPwd = !activity.showPwd;
            // TYPE_CLASS_TEXT is combined with the variation because a password variation takes
            // effect only together with the text class.
            activity.netPWDTextView.setInputType(InputType.TYPE_CLASS_TEXT | (activity.showPwd
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            break;
        case SCAN:
            // Wifi is switched on before startScan because a scan needs it enabled; a new
            // WaitHomeApThread is then started for the activity.
            activity.wifiManager.setWifiEnabled(true);
            activity.wifiManager.startScan();
            new WaitHomeApThread(activity).start();
            break;
        }
    }
}
