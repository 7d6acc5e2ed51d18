/*
 * Finishes the connected-device list's activity with a fade transition when the invalid-BDUSS
 * prompt is dismissed. ConnectDeviceDetailAdapterListener creates one of these on each failed
 * refresh.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;

import com.baidu.router.R;
import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBdussInvalidateListener;

class ConnectDeviceBdussListener implements IOnProcessBdussInvalidateListener {

    final ConnectDeviceDetailAdapterListener outerListener;
    final ConnectDeviceListFragment fragment;

    ConnectDeviceBdussListener(ConnectDeviceDetailAdapterListener outerListener, ConnectDeviceListFragment fragment){
        this.outerListener = outerListener;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // overridePendingTransition follows finish so that the fade animations replace the
            // default exit animation.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
