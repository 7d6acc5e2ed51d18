/*
 * When the not-logged-in prompt is dismissed, posts a ConnectDeviceFinishTask to the fragment's UI
 * handler to run 500 ms later, instead of finishing the activity at once.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBaiduAccountNotLoginListener;

class ConnectDeviceLoginListener implements IOnProcessBaiduAccountNotLoginListener {

    final ConnectDeviceDetailAdapterListener outerListener;
    final ConnectDeviceListFragment fragment;

    ConnectDeviceLoginListener(ConnectDeviceDetailAdapterListener outerListener, ConnectDeviceListFragment fragment) {
        this.outerListener = outerListener;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.mUiHandler.postDelayed(new ConnectDeviceFinishTask(this), 500L);
    }
}
