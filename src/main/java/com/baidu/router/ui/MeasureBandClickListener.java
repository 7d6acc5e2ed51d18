package com.baidu.router.ui;

import android.content.Intent;
import android.view.View;

/**
 * The measured-bandwidth area opens QosBandModify, which returns the bands entered by hand
 * (result code 10, see QosModeActivity.onActivityResult).
 */
class MeasureBandClickListener implements View.OnClickListener {

    private final QosModeActivity activity;

    MeasureBandClickListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, QosBandModify.class), 0);
    }
}
