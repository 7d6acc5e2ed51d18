/*
 * Handles the two buttons of the bandwidth save confirmation shown by QosBandModify.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.R;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * Bandwidth save confirmation: the right button sends the entered bands.
 */
class AlertDialogButtonListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {

    private final QosBandModify activity;

    AlertDialogButtonListener(QosBandModify activity) {
        this.activity = activity;
    }

    /**
     * The left button takes no action here.
     */
    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        // The progress dialog goes up before the request, which sends the activity's current
        // mUpBand and mDownBand values.
        activity.showProgressDialog(activity.getString(R.string.qos_band_saving));
        activity.doSetQosMode(activity.mUpBand, activity.mDownBand);
    }
}
