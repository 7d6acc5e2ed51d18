package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.R;

/**
 * Buttons of the plug-in detail screen: retry reloads the detail, the main button installs,
 * opens or updates the plug-in, and the second button (shown while an update waits) opens the
 * installed version's configuration.
 */
class ActionButtonClickListener implements View.OnClickListener {
    private final ExtAppDetailActivity activity;

    ActionButtonClickListener(ExtAppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.extapp_detail_retry_button:
                activity.loadAppDetail();
                break;
            case R.id.extapp_detail_first_button:
                activity.startAppConfigActivity();
                break;
            default:
                activity.handleButtonOnClick();
                break;
        }
    }
}
