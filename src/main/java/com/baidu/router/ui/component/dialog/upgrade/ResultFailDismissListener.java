/*
 * Button handler for the result-fail dialog that only dismisses it, with no listener callback and
 * no further action.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class ResultFailDismissListener implements View.OnClickListener {
    final DialogFragmentUpgradeRouterResultFail fail;

    ResultFailDismissListener(DialogFragmentUpgradeRouterResultFail fail) {
        this.fail = fail;
    }

    @Override
    public void onClick(View v) {
        fail.dismiss();
    }
}
