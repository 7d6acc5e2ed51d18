package com.baidu.router.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.router.model.startup.StartupData;

/**
 * Stores the direct and config flags of the debug screen and starts the app from its first
 * screen with them.
 */
class StartConfigClickListener implements View.OnClickListener {

    private final DebugStartConfigActivity activity;

    StartConfigClickListener(DebugStartConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartupData data = StartupData.getInstance();
        data.setDirectStatus(activity.mDirectCheckBox.isChecked());
        data.setConfigStatus(activity.mConfigCheckBox.isChecked());
        activity.startActivity(new Intent(activity, StartupActivity.class));
        activity.finish();
    }
}
