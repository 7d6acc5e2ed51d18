/*
 * Handles the router's answer to a QoS band save for QosBandModify, and runs every reaction
 * through the activity's mMainHandler. Both outcomes first close the progress dialog. A true
 * answer returns the bands to the caller and finishes. A false answer only shows a toast and
 * leaves the screen open. An error is converted and passed to the activity's common request-result
 * handling.
 */
package com.baidu.router.ui;

import android.content.Intent;

import com.baidu.router.R;
import com.baidu.router.service.CommonConvertSdkError;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.QoSModeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.QoSModeStatus;

/**
 * Result of saving the bands in QosBandModify. On success the screen returns result code 10 with
 * the "upband" and "downband" extras that QosModeActivity reads.
 */
class SetQosModeCallback implements QoSModeListener {

    private final QosBandModify activity;

    SetQosModeCallback(QosBandModify activity) {
        this.activity = activity;
    }

    @Override
    public void onSetQoSMode(final boolean result) {
        // The dialog, toasts, setResult and finish are only touched inside the posted runnable, on
        // the thread that owns mMainHandler, not on the thread that delivers the answer.
        activity.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dimissProgressDialog();
                if (result) {
                    ToastUtil.getInstance().showToast(R.string.qos_band_save_succeed);
                    Intent data = new Intent();
                    data.putExtra("upband", activity.mUpBand);
                    data.putExtra("downband", activity.mDownBand);
                    activity.setResult(10, data);
                    activity.finish();
                } else {
                    // The screen stays open with the entered bands, so the user can save again.
                    ToastUtil.getInstance().showToast(R.string.qos_switch_mode_fail);
                }
            }
        });
    }

    @Override
    public void onError(final RouterError error) {
        activity.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dimissProgressDialog();
                // CommonConvertSdkError maps the SDK's RouterError to the value that
                // processRequestResult takes.
                activity.processRequestResult(new CommonConvertSdkError().convert(error));
            }
        });
    }

    /**
     * The remaining callbacks do nothing; this listener reacts only to the set-mode answer and to
     * errors.
     */
    @Override
    public void onSetQoSOnOff(boolean result) {
    }

    @Override
    public void onStartQoSMeasureBand(boolean result) {
    }

    @Override
    public void onGetCurrQoSStatus(QoSModeStatus result) {
    }
}
