/*
 * Opens the connected-device manager screen from the given FunctionFragment when its view is
 * clicked, and logs the visit as a StatService event.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.ui.ConnectedDeviceManagerActivity;

class DeviceControlClickListener implements View.OnClickListener {
    final FunctionFragment fragment;

    DeviceControlClickListener(FunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ConnectedDeviceManagerActivity.class);
        fragment.startActivity(intent);
        // The transition is set right after startActivity so it applies to that launch; the
        // fragment must still have an activity at this point.
        fragment.getActivity().overridePendingTransition(R.anim.open_screen_enter,
                R.anim.open_screen_exit);
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "click_enter_device_control",
                "click enter device control activity");
    }
}
