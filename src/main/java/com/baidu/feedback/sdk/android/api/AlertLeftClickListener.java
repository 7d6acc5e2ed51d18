package com.baidu.feedback.sdk.android.api;

import android.app.AlertDialog;
import android.view.View;

/**
 * The OK button of the feedback screen's message dialog closes it.
 */
class AlertLeftClickListener implements View.OnClickListener {
    final FeedbackFragmen fragment;
    final AlertDialog dialog;

    AlertLeftClickListener(FeedbackFragmen fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
