package com.baidu.router.ui;

import android.view.View;

/**
 * The edit button of the installed tab switches the uninstall mode on and off; its tag is false
 * while no installed plug-in can be uninstalled, and then it does nothing.
 */
class EditButtonClickListener implements View.OnClickListener {
    private final ExtAppsActivity activity;

    EditButtonClickListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Boolean.TRUE.equals(v.getTag())) {
            activity.triggerInsalledViewMode(false);
        }
    }
}
