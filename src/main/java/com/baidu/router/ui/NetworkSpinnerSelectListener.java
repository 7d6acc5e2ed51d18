package com.baidu.router.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Home network choice on DongleToNetActivity: an open network (type 1) needs no password, so the
 * password field is enabled only for the others.
 */
class NetworkSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    private final DongleToNetActivity activity;

    NetworkSpinnerSelectListener(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Integer type = activity.ssidMap.get(activity.ssidList.get(position));
        activity.netPWDTextView.setEnabled(type == null || type.intValue() != 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
