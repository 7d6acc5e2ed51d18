/*
 * Acts on the result of the certificate check for RouterActivity. A failure blocks the app with a
 * dialog whose only button exits. Success builds the router screen and records the current device
 * as the last used one.
 */
package com.baidu.router.ui;

import android.app.AlertDialog;

import com.baidu.bdcvf.CertVerifier;
import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.model.DeviceData;
import com.baidu.router.model.startup.LoginStateMachine;

class RouterVerifyResultListener implements CertVerifier.ResultListener {
    
    final RouterActivity activity;
    
    RouterVerifyResultListener(RouterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerifyFail(int errcode) {
        // Not cancelable, so neither back nor an outside tap dismisses it, and exiting is the only
        // way on.
        new AlertDialog.Builder(activity)
            .setTitle(R.string.verify_failed_dialog_title)
            .setMessage(R.string.verify_failed_dialog_text)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button_exit,
                new ExitAppClickListener(this))
            .show();
    }

    @Override
    public void onVerifyOK() {
        activity.setContentView(R.layout.activity_router);
        LoginStateMachine.getInstance().dump();
        // Without device info, both the last-used device record and the stat event are skipped.
        DeviceData.DeviceInfo info = LoginStateMachine.getInstance().getDeviceInfo();
        if (info != null) {
            DeviceData.getInstance().setLastUsedDeviceInfo(info.getDeviceId(), info.getDeviceName());
            StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "router_device_id", "deviceId: " + info.getDeviceId());
        }
    }

}
