/*
 * Click handler for the hold screen's panel button; it opens the detail activity with the current
 * totals.
 */
package com.baidu.router.ui.component.cloudsec;

import android.view.View;

class HoldDetailClickListener implements View.OnClickListener {
    final CloudSecurityHoldFragment fragment;

    HoldDetailClickListener(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toDetailActivity();
    }
}
