/*
 * Retry handler for the result dialog: it dismisses the dialog, passes mTextView to the optional
 * listener's router-upgrade callback, and then calls upgradeRouter.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class ResultRetryListener implements View.OnClickListener {
    final DialogFragmentUpgradeRouterResultRetry retry;

    ResultRetryListener(DialogFragmentUpgradeRouterResultRetry retry) {
        this.retry = retry;
    }

    @Override
    public void onClick(View v) {
        retry.dismiss();
        if (retry.mOnClickListener != null) {
            retry.mOnClickListener.onUpgradeRouterButtonClick(retry.mTextView);
        }
        retry.upgradeRouter();
    }
}
