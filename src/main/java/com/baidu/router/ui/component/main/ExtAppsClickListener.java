/*
 * Opens the extra-apps screen from the given FunctionFragment on click, with the open-screen
 * animation, and records a StatService event for it.
 */
package com.baidu.router.ui.component.main;

import android.content.Intent;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.ui.ExtAppsActivity;

class ExtAppsClickListener implements View.OnClickListener {
    final FunctionFragment fragment;

    ExtAppsClickListener(FunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), ExtAppsActivity.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.open_screen_enter,
                R.anim.open_screen_exit);
        // The event id and label are fixed strings, and the event is logged after the screen
        // launch is requested.
        StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "click_enter_extra_app",
                "click enter extra app activity");
    }
}
