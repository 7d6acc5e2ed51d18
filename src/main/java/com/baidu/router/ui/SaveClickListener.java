/*
 * Save button of QosBandModify: a click only calls showAlertDialog on the activity and saves
 * nothing itself.
 */
package com.baidu.router.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    private final QosBandModify activity;

    SaveClickListener(QosBandModify activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertDialog();
    }
}
