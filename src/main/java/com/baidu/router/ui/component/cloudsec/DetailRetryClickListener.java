/*
 * Button handler for the detail screen's load-failure dialog: the right button retries loading,
 * and the left one does nothing here.
 */
package com.baidu.router.ui.component.cloudsec;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleMsgTwoBtn.OnButtonClickListener;

class DetailRetryClickListener implements OnButtonClickListener {
    final CloudSecurityDetailFragment fragment;

    DetailRetryClickListener(CloudSecurityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRightClick(View v) {
        // Reruns the source choice, so it may redraw data from the arguments or the cache instead
        // of fetching again.
        fragment.doGetCloudSateStatus();
    }

    @Override
    public void onLeftClick(View v) {

    }
}
