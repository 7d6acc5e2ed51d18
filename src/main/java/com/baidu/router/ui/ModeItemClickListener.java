package com.baidu.router.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on a mode other than the shown one asks for confirmation, unless a switch is pending.
 */
class ModeItemClickListener implements AdapterView.OnItemClickListener {

    private final QosModeActivity activity;

    ModeItemClickListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mSwitchingInProgress || position == activity.mDisplayedSelectedMode) {
            return;
        }
        activity.mPostion = position;
        activity.showChangeModeDialog();
    }
}
