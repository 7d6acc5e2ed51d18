/*
 * Handles a click on the detail screen's back control by finishing the hosting activity.
 * getActivity() is not null-checked, so the fragment must be attached when the click arrives.
 */
package com.baidu.router.ui.component.connectdevice;

import android.view.View;

class ConnectDeviceDetailBackListener implements View.OnClickListener {

    final ConnectDeviceDetailFragment fragment;

    ConnectDeviceDetailBackListener(ConnectDeviceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }

}
